/*
 * Shows a music screen with two top tabs, audio and MV, and header buttons for search, all
 * channels and app lock. Each tab has a child fragment in mMains, created when its tab is first
 * needed. setFragmentPosition swaps the fragments by hiding and showing them in the child fragment
 * manager. performClick moves the selected look from the old tab to the new one. initView wires
 * the buttons, marks the audio tab selected and queues the first switch, and onDestroyView drops
 * the view references.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;

import cn.jzvd.Jzvd;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.AppLockActivity;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

public class MusicMainFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * AUDIO and MV are also indexes into mGroups and mMains, so they must stay 0 and 1 in the
     * order initView fills mGroups.
     */
    public static final int AUDIO = 0;
    public static final int MV = 1;
    private String mParam1;
    private String mParam2;
    private TextView mAudio, mMv;
    /**
     * Holds the tab view that currently looks selected. performClick clears it before selecting
     * another, so only one tab looks selected at a time.
     */
    private View mOldSelect;
    private final View[] mGroups = new View[2];
    /**
     * Holds one child fragment per tab, indexed by AUDIO and MV. An entry stays null until
     * initView or onClick creates it.
     */
    final Fragment[] mMains = new Fragment[2];
    /**
     * lastFragment is the fragment shown by the previous switch, and the next switch hides it.
     */
    private Fragment currentFragment, lastFragment;
    private long clickTime = 0L;


    public MusicMainFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings are stored in the arguments Bundle, so they are kept when the system re-creates
     * the fragment; onCreate reads them back.
     */
    public static MusicMainFragment newInstance(String param1, String param2) {
        MusicMainFragment fragment = new MusicMainFragment();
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
        View view = inflater.inflate(R.layout.fragment_music_main, container, false);
        // This runs each time the view is inflated, before any tab is built.
        AdsManager.entryModel(requireActivity(), AdsManager.MODEL.MUSIC);
        initView(view);
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initView(View view) {
        view.findViewById(R.id.search_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap within 1000 ms of the last accepted tap is ignored: taps at 0 ms and 600
                // ms navigate once. The same timestamp guards both header buttons.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    NavHostFragment.findNavController(MusicMainFragment.this)
                            .navigate(R.id.action_nav_main_page_to_nav_music_audio_search_suggest);
                    DataReportUtils.postReport("SEARCH", "MUSIC", null, 0, 0L, null);
                }
            }
        });
        view.findViewById(R.id.ib_all_channel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    NavHostFragment.findNavController(MusicMainFragment.this)
                            .navigate(R.id.action_nav_main_page_to_nav_music_audio_channel);
                }
            }
        });
        view.findViewById(R.id.iv_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLockActivity.startMe(requireActivity());
            }
        });

        mAudio = view.findViewById(R.id.tv_audio);
        mMv = view.findViewById(R.id.tv_mv);
        mGroups[0] = mAudio;
        mGroups[1] = mMv;
        // Both tab views route to this fragment's onClick.
        for (View group : mGroups) group.setOnClickListener(this);
        mAudio.setSelected(true);
        mOldSelect = mAudio;
        // Only the audio fragment is built up front; the MV fragment waits until its tab is
        // tapped.
        if (mMains[0] == null) mMains[0] = MusicAudioChannelFragment.newInstance();
        setFragmentPosition(AUDIO);
    }

    public void setFragmentPosition(int tag) {
        // Playback in the Jzvd video player is paused before the visible fragment changes.
        Jzvd.goOnPlayOnPause();

        Handler handler = new Handler(Looper.getMainLooper());
        // The switch is posted to the main looper, so it runs after this call returns.
        // currentFragment and the tab selection are not yet updated when setFragmentPosition
        // returns.
        handler.post(() -> {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            currentFragment = mMains[tag];
            // A tab with no fragment yet leaves both the display and the selection unchanged.
            if (currentFragment == null) return;
            if (lastFragment != null) ft.hide(lastFragment);
            // Hides every other child fragment, not only lastFragment, so the chosen fragment is
            // the only one left visible.
            for (Fragment fragment : fm.getFragments()) if (fragment != currentFragment) ft.hide(fragment);
            // A fragment that is not yet added is first removed in its own committed transaction,
            // then added to ll_frameLayout in ft.
            if (!currentFragment.isAdded()) {
                getChildFragmentManager().beginTransaction()
                        .remove(currentFragment).commitAllowingStateLoss();
                ft.add(R.id.ll_frameLayout, currentFragment);
            }
            lastFragment = currentFragment;
            ft.show(lastFragment);
            // commitAllowingStateLoss lets the switch go through even after state was saved, but
            // that change may then be lost on restore.
            ft.commitAllowingStateLoss();
            mGroups[tag].setEnabled(true);
            performClick(mGroups[tag]);
        });
    }


    /**
     * Changes only the selected state; it does not fire the view's click listener.
     */
    private void performClick(View v) {
        if (mOldSelect != null) {
            mOldSelect.setSelected(false);
        }
        mOldSelect = v;
        mOldSelect.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Any failure while switching is swallowed. performClick below still runs, so the tab can
        // look selected even if its fragment did not change.
        try {
            int vId = v.getId();
            if (vId == R.id.tv_audio) {
                if (mMains[AUDIO] == null) mMains[AUDIO] = MusicAudioChannelFragment.newInstance();
                setFragmentPosition(AUDIO);
                DataReportUtils.postReport("TOP_BUTTON", "MUSIC", null, 0, 0L, "audio");
            } else if (vId == R.id.tv_mv) {
                if (mMains[MV] == null) mMains[MV] = MVFragment.newInstance("", "");
                setFragmentPosition(MV);
                DataReportUtils.postReport("TOP_BUTTON", "MV", null, 0, 0L, "mv");
            }
        } catch (Throwable ignored) {
        }
        performClick(v);
    }

    @Override
    public void onDestroyView() {
        // Clears the tab and fragment references tied to the destroyed view; initView sets them
        // again when a new view is created.
        super.onDestroyView();
        mOldSelect = null;
        for (int i = 0; i < mGroups.length; i++) {
            mGroups[i] = null;
        }
        for (Fragment mMain : mMains) {
            mMain = null;
        }
        mAudio = null;
        mMv = null;
        currentFragment = null;
        lastFragment = null;
    }
}
