/*
 * Tab host for the history lists. Five text tabs map by index 0 to 4 (MOVIE through TV) to child
 * fragments that are created lazily into mMains. The index of the tab last shown is saved under
 * LAST_HISTORY_TYPE and restored when the view is built. setFragmentPosition records and saves the
 * index, then posts a main-thread task that hides every other child, adds the target if it is not
 * yet attached, shows it and marks its tab selected.
 */
package com.vallaria.freetubi.flimbox.modules.history.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.Jzvd;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;

public class HistoryMainFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public static final int MOVIE = 0;
    public static final int PORN = 1;
    public static final int MV = 2;
    public static final int MUSIC = 3;
    public static final int TV = 4;
    /**
     * Tab views in the same index order as the MOVIE..TV constants.
     */
    private final View[] mGroups = new View[5];

    /**
     * Child fragments indexed like mGroups. A slot stays null until its tab is first opened.
     */
    final Fragment[] mMains = new Fragment[5];
    private Fragment currentFragment;
    /**
     * The fragment shown by the previous switch, hidden at the next one.
     */
    private Fragment lastFragment;
    private long clickTime = 0L;
    private int lastFragmentType = 0;
    private ImageView mIvBack;
    private TextView mMovie,mPorn,mMv,mMusic,mTv;
    /**
     * The tab view currently marked selected, cleared by performClick before another is marked.
     */
    private View mOldSelect;

    public HistoryMainFragment() {
        // Required empty public constructor
    }

    public static HistoryMainFragment newInstance(String param1, String param2) {
        HistoryMainFragment fragment = new HistoryMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_favorite_main, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The back arrow routes through the activity's back handling rather than popping anything
        // here.
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });

        mMovie = view.findViewById(R.id.tv_movie);
        mPorn = view.findViewById(R.id.tv_porn);
        mMv = view.findViewById(R.id.tv_mv);
        mMusic = view.findViewById(R.id.tv_music);
        mTv = view.findViewById(R.id.tv_tv);

        mGroups[0] = mMovie;
        mGroups[1] = mPorn;
        mGroups[2] = mMv;
        mGroups[3] = mMusic;
        mGroups[4] = mTv;

        // Every tab routes to onClick below.
        for (View mGroup : mGroups) {
            mGroup.setOnClickListener(this);
        }

        // Any stored value outside 0 to 4 falls through to the final branch. For example, 7 opens
        // the movie tab.
        int lastType = MMKVUtils.get("LAST_HISTORY_TYPE");

        if (lastType==0){
            mMovie.setSelected(true);
            mOldSelect = mMovie;
            if (mMains[0] == null) {
                mMains[0] = HistoryMovieFragment.newInstance("", "");
            }
            setFragmentPosition(0);
        } else if (lastType==1){
            mPorn.setSelected(true);
            mOldSelect = mPorn;
            if (mMains[1] == null) {
                mMains[1] = HistoryVideoFragment.newInstance("", "");
            }
            setFragmentPosition(1);
        } else if (lastType==2){
            mMv.setSelected(true);
            mOldSelect = mMv;
            if (mMains[2] == null) {
                mMains[2] = HistoryMvFragment.newInstance("", "");
            }
            setFragmentPosition(2);
        } else if (lastType==3){
            mMusic.setSelected(true);
            mOldSelect = mMusic;
            if (mMains[3] == null) {
                mMains[3] = HistoryMusicFragment.newInstance("", "");
            }
            setFragmentPosition(3);
        } else if (lastType==4){
            mTv.setSelected(true);
            mOldSelect = mTv;
            if (mMains[4] == null) {
                mMains[4] = HistoryTvFragment.newInstance("", "");
            }
            setFragmentPosition(4);
        } else {
            mMovie.setSelected(true);
            mOldSelect = mMovie;
            if (mMains[0] == null) {
                mMains[0] = HistoryMovieFragment.newInstance("", "");
            }
            setFragmentPosition(0);
        }
    }

    public void setFragmentPosition(int position) {
        lastFragmentType = position;
        // Asks Jzvd to pause playback before the visible list changes.
        Jzvd.goOnPlayOnPause();
        // Posting defers the transaction until the current call returns. When called from
        // initView, it therefore runs after onCreateView has handed back the view that holds
        // ll_frameLayout.
        new Handler(Looper.getMainLooper())
                .post(
                        () -> {
                            final FragmentTransaction transaction =
                                    getChildFragmentManager().beginTransaction();
                            currentFragment = mMains[position];
                            // An empty slot leaves the screen unchanged, which is why every caller
                            // fills the slot first.
                            if (currentFragment == null) {
                                return;
                            }
                            if (lastFragment != null) {
                                transaction.hide(lastFragment);
                            }
                            // Every other attached child is hidden, not only lastFragment, which
                            // also covers children the fragment manager restored.
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment != currentFragment) {
                                    transaction.hide(fragment);
                                }
                            }
                            if (!currentFragment.isAdded()) {
                                getChildFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
                                transaction.add(R.id.ll_frameLayout, currentFragment);
                            }
                            lastFragment = currentFragment;
                            transaction.show(lastFragment);
                            // Allowing state loss keeps the commit from throwing if it runs after
                            // the host saved its state.
                            transaction.commitAllowingStateLoss();

                            mGroups[position].setEnabled(true);
                            performClick(mGroups[position]);
                        });
        // Runs before the posted task, so the saved index changes even if that task later returns
        // early.
        MMKVUtils.save("LAST_HISTORY_TYPE",lastFragmentType);
    }

    private void performClick(View v) {
        // Unselecting the previous tab keeps exactly one tab marked selected.
        if (mOldSelect != null) {
            mOldSelect.setSelected(false);
        }

        mOldSelect = v;
        mOldSelect.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.tv_movie) {
                if (mMains[0] == null) {
                    mMains[0] = HistoryMovieFragment.newInstance("", "");
                }
                setFragmentPosition(MOVIE);
            } else if (id == R.id.tv_porn) {
                if (mMains[1] == null) {
                    mMains[1] = HistoryVideoFragment.newInstance("", "");
                }
                setFragmentPosition(PORN);
            } else if (id == R.id.tv_mv) {
                if (mMains[2] == null) {
                    mMains[2] = HistoryMvFragment.newInstance("", "");
                }
                setFragmentPosition(MV);
            } else if (id == R.id.tv_music) {
                if (mMains[3] == null) {
                    mMains[3] = HistoryMusicFragment.newInstance("", "");
                }
                setFragmentPosition(MUSIC);
            } else if (id == R.id.tv_tv) {
                if (mMains[4] == null) {
                    mMains[4] = HistoryTvFragment.newInstance("", "");
                }
                setFragmentPosition(TV);
            }
        } catch (Throwable throwable) {

        }

        performClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the tab views and selection state so the fragment instance does not hold on to the
        // destroyed view hierarchy.
        for (int i = 0; i < mGroups.length; i++) {
            mGroups[i] = null;
        }
        mOldSelect = null;

        for (Fragment mMain : mMains) {
            mMain = null;
        }

        mMovie = null;
        mPorn = null;
        mMv = null;
        mMusic = null;
        mTv = null;
        currentFragment = null;
        lastFragment = null;
        mIvBack = null;
    }
}
