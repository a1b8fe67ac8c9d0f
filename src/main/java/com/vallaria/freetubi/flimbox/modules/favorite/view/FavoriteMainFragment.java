/*
 * Hosts the favorites screen: five tabs, each lazily backed by a child fragment stored in mMains
 * at the index given by the MOVIE to TV constants. initView restores the tab saved under
 * LAST_FAVORITE_TYPE, and tab clicks go through onClick. Both call setFragmentPosition, which
 * pauses video, saves the type and posts a child transaction to the main looper that hides every
 * other child and shows the chosen one. performClick keeps exactly one tab view selected through
 * mOldSelect. onDestroyView drops the view references.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.view;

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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FavoriteMainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FavoriteMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab indices into mGroups and mMains; each must stay below the arrays' length of 5.
     */
    public static final int MOVIE = 0;

    public static final int PORN = 1;

    public static final int MV = 2;

    public static final int MUSIC = 3;

    public static final int TV = 4;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Currently selected tab view, unselected when another tab is chosen.
     */
    private View mOldSelect;

    private ImageView mIvBack;

    private final View[] mGroups = new View[5];

    /**
     * Child fragments created on first use, so an index stays null until its tab is opened.
     */
    final Fragment[] mMains = new Fragment[5];

    /**
     * Type last passed to setFragmentPosition and saved as LAST_FAVORITE_TYPE.
     */
    private int lastFragmentType = MOVIE;

    private TextView mMovie;

    private TextView mPorn;

    private TextView mMv;

    private TextView mMusic;

    private TextView mTv;

    private Fragment currentFragment;

    /**
     * Fragment shown by the previous transaction, hidden by the next one.
     */
    private Fragment lastFragment;

    public FavoriteMainFragment() {
        // Required empty public constructor
    }

    /**
     *
     * @return A new instance of fragment FavoriteMainFragment.
     */
    public static FavoriteMainFragment newInstance(String param1, String param2) {
        FavoriteMainFragment fragment = new FavoriteMainFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favorite_main, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        mIvBack = view.findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireActivity().onBackPressed();
            }
        });
        // Each tab view goes into mGroups at its constant's index, so lookups by type reach the
        // matching tab.
        mGroups[MOVIE] = mMovie = view.findViewById(R.id.tv_movie);//电影
        mGroups[PORN] = mPorn = view.findViewById(R.id.tv_porn);//成人
        mGroups[MV] = mMv = view.findViewById(R.id.tv_mv);//MV
        mGroups[MUSIC] = mMusic = view.findViewById(R.id.tv_music);//music
        mGroups[TV] = mTv = view.findViewById(R.id.tv_tv);//tv

        for (View group : mGroups) {
            group.setOnClickListener(this);
        }
        // A stored value outside 0 to 4, for example 7, falls through to the final else and opens
        // the movie tab.
        int lastType = MMKVUtils.get("LAST_FAVORITE_TYPE");
        if (lastType == MOVIE) {
            mMovie.setSelected(true);
            mOldSelect = mMovie;
            if (mMains[MOVIE] == null) {
                mMains[MOVIE] = FavoriteMovieFragment.newInstance("", "");
            }
            setFragmentPosition(MOVIE);
        } else if (lastType == PORN) {
            mPorn.setSelected(true);
            mOldSelect = mPorn;
            if (mMains[PORN] == null) {
                mMains[PORN] = FavoriteVideoFragment.newInstance("", "");
            }
            setFragmentPosition(PORN);
        } else if (lastType == MV) {
            mMv.setSelected(true);
            mOldSelect = mMv;
            if (mMains[MV] == null) {
                mMains[MV] = FavoriteMvFragment.newInstance("", "");
            }
            setFragmentPosition(MV);
        } else if (lastType == MUSIC) {
            mMusic.setSelected(true);
            mOldSelect = mMusic;
            if (mMains[MUSIC] == null) {
                mMains[MUSIC] = FavoriteMusicFragment.newInstance("", "");
            }
            setFragmentPosition(MUSIC);
        } else if (lastType == TV) {
            mTv.setSelected(true);
            mOldSelect = mTv;
            if (mMains[TV] == null) {
                mMains[TV] = FavoriteTvFragment.newInstance("", "");
            }
            setFragmentPosition(TV);
        } else {
            mMovie.setSelected(true);
            mOldSelect = mMovie;
            if (mMains[MOVIE] == null) {
                mMains[MOVIE] = FavoriteMovieFragment.newInstance("", "");
            }
            setFragmentPosition(MOVIE);
        }
    }

    /**
     * The tab highlight and the saved type change at once, but the fragment swap runs later on the
     * main looper.
     */
    public void setFragmentPosition(int position) {
        lastFragmentType = position;
        //切换tab时暂停视频播放
        Jzvd.goOnPlayOnPause();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            //请务必使用getChildFragmentManager，来管理子级fragment.
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            currentFragment = mMains[position];
            // An index with no created fragment leaves the screen unchanged.
            if (currentFragment == null) {
                return;
            }
            if (lastFragment != null) {
                fragmentTransaction.hide(lastFragment);
            }
            // Hiding every other child, not just lastFragment, also covers fragments the child
            // manager restored on its own.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment != currentFragment) {
                    fragmentTransaction.hide(fragment);
                }
            }
            if (!currentFragment.isAdded()) {
                //先移除残留实例，再重新添加
                getChildFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
                fragmentTransaction.add(R.id.ll_frameLayout, currentFragment);
            }
            fragmentTransaction.show(currentFragment);
            lastFragment = currentFragment;
            // commitAllowingStateLoss lets the swap go through even after state is saved, at the
            // cost of losing it from that saved state.
            fragmentTransaction.commitAllowingStateLoss();
            mGroups[position].setEnabled(true);
            // The swap ends by reselecting the tab, so the highlight matches the shown fragment.
            performClick(mGroups[position]);
        });
        MMKVUtils.save("LAST_FAVORITE_TYPE", lastFragmentType);
    }

    /**
     * Clears the previous tab's selected state before marking the new one, so exactly one tab
     * stays highlighted.
     */
    private void performClick(View view) {
         if (mOldSelect != null) {
            mOldSelect.setSelected(false);
        }
        mOldSelect = view;
        view.setSelected(true);
    }

    @Override
    public void onClick(View view) {
        // Any failure while creating or switching is swallowed, and the clicked tab is still
        // marked selected below.
        try {
            int id = view.getId();
            if (id == R.id.tv_movie) {
                if (mMains[MOVIE] == null) {
                    mMains[MOVIE] = FavoriteMovieFragment.newInstance("", "");
                }
                setFragmentPosition(MOVIE);
            } else if (id == R.id.tv_porn) {
                if (mMains[PORN] == null) {
                    mMains[PORN] = FavoriteVideoFragment.newInstance("", "");
                }
                setFragmentPosition(PORN);
            } else if (id == R.id.tv_mv) {
                if (mMains[MV] == null) {
                    mMains[MV] = FavoriteMvFragment.newInstance("", "");
                }
                setFragmentPosition(MV);
            } else if (id == R.id.tv_music) {
                if (mMains[MUSIC] == null) {
                    mMains[MUSIC] = FavoriteMusicFragment.newInstance("", "");
                }
                setFragmentPosition(MUSIC);
            } else if (id == R.id.tv_tv) {
                if (mMains[TV] == null) {
                    mMains[TV] = FavoriteTvFragment.newInstance("", "");
                }
                setFragmentPosition(TV);
            }
        } catch (Throwable ignore) {
        }
        // Runs right away, so the highlight moves before the posted swap.
        performClick(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mOldSelect = null;
        for (int i = 0; i < mGroups.length; i++) {
            mGroups[i] = null;
        }
        for (Fragment main : mMains) {
        }
        this.mMovie = null;
        this.mPorn = null;
        this.mMv = null;
        this.mMusic = null;
        this.mTv = null;
        this.currentFragment = null;
        this.lastFragment = null;
    }
}
