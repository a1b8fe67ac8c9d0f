/*
 * Hosts a top tab bar of up to five text views that switch one shared container between child
 * fragments, with each tab's view and fragment kept at the same index in two parallel arrays.
 * onCreateView gets the view model and wires the views, and onViewCreated then observes and
 * requests the channel titles and shows index 0. A tab click creates that index's fragment on
 * first use, calls setFragmentPosition and posts a report. setFragmentPosition pauses the Jzvd
 * player and, unless PIPManager reports a float window, releases the "list" player, then posts a
 * transaction that hides every other added fragment and shows the chosen one.
 */
package com.vallaria.freetubi.flimbox.modules.video.view;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import cn.jzvd.Jzvd;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.SearchActivity;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.comics.view.ComicsChannelFragment;
import com.vallaria.freetubi.flimbox.modules.video.model.GlobalChannelInfo;
import com.vallaria.freetubi.flimbox.modules.video.viewmodel.AdultMainViewModel;
import com.vallaria.freetubi.flimbox.player.util.PIPManager;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;

import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PronMainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PronMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys under which newInstance stores its two string parameters.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private AdultMainViewModel mViewModel;
    /**
     * Tab views and their fragments share the index constants below, so index 2 is both the global
     * tab view and the global fragment.
     */
    private View[] mGroups = new View[5];
    private Fragment[] mMains = new Fragment[5];
    private long clickTime = 0L;

    /**
     * Tab indices run 0 to 4 (CHANNELS, ASIAN, GLOBAL, FEATURE, COMICS) and must stay below the
     * array length of 5.
     */
    public static final int CHANNELS = 0;
    public static final int ASIAN = 1;
    private static final int GLOBAL = ASIAN + 1;
    private static final int FEATURE = GLOBAL + 1;
    private static final int COMICS = FEATURE + 1;


    /**
     * Fragment chosen by the latest posted switch.
     */
    private Fragment currentFragment;

    /**
     * Fragment shown by the previous switch, hidden at the start of the next one.
     */
    private Fragment lastFragment;


    SensorManager mSensorManager;
    Jzvd.JZAutoFullscreenListener mSensorEventListener;

    private TextView mChannels;
    TextView mAsian;
    TextView mGlobal;
    private TextView mFeature;
    private TextView mComics;
    /**
     * Tab view currently marked selected, so performClick can clear it before selecting another.
     */
    private View mOldSelect;

    public PronMainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PronMainFragment.
     */
    public static PronMainFragment newInstance(String param1, String param2) {
        PronMainFragment fragment = new PronMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view model is created here, before initData observes it in onViewCreated.
        mViewModel = new ViewModelProvider(this).get(AdultMainViewModel.class);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pron_main, container, false);
        AdsManager.entryModel(requireActivity(), AdsManager.MODEL.VIDEO);
        initView(view);
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();

    }

    private void initView(View view) {
        mSensorManager = (SensorManager) requireActivity().getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new Jzvd.JZAutoFullscreenListener();
        // Each chained assignment stores the view in both its array slot and its named field.
        mGroups[CHANNELS] = mChannels = view.findViewById(R.id.tv_channels);
        mGroups[ASIAN] = mAsian = view.findViewById(R.id.tv_asian);
        mGroups[GLOBAL] = mGlobal = view.findViewById(R.id.tv_global);
        mGroups[FEATURE] = mFeature = view.findViewById(R.id.tv_feature);
        // The flag is read under "COMICS_IS_HIDE" with a default of true, and true makes the
        // comics tab visible. Both branches fill the COMICS slot, so the listener loop in initData
        // finds no null slot.
        boolean isShow = MMKVUtils.getBoolean("COMICS_IS_HIDE", true);
        if (isShow) {
            mGroups[COMICS] = mComics = view.findViewById(R.id.tv_comics);
            mComics.setVisibility(View.VISIBLE);
        } else {
            mGroups[COMICS] = mComics = view.findViewById(R.id.tv_comics);
            mComics.setVisibility(View.GONE);
        }
        ((ImageView) view.findViewById(R.id.search_icon)).setOnClickListener(this);

        // The dialog appears only when AppConfig reports the tip as not shown, and the flag is set
        // right after show(), whichever button is later pressed.
        if (!AppConfig.isShowPronTip()) {
            new MaterialDialog.Builder(requireContext())
                    .title(R.string.delete_pron)
                    .content(R.string.delete_porn_content)
                    .positiveText(R.string.agree)
                    .negativeText(android.R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Agreeing opens the settings destination with "isShowChoose" set to
                            // true.
                            NavController controller = NavHostFragment.findNavController(PronMainFragment.this);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isShowChoose", true);
                            controller.navigate(R.id.action_nav_main_page_to_nav_settings,bundle);
                        }
                    }).show();
            AppConfig.setShowPronTip();
        }

    }



    private void initData() {

        // The observer is tied to the view lifecycle, so it stops before onDestroyView nulls
        // mAsian and mGlobal; a null info leaves the titles unchanged.
        mViewModel.mGlobalChannelInfo.observe(getViewLifecycleOwner(), new Observer<GlobalChannelInfo>() {
            @Override
            public void onChanged(GlobalChannelInfo info) {
                if (info != null) {
                    mAsian.setText(info.asianTitle);
                    mGlobal.setText(info.globalTitle);
                }
            }
        });
        // Starts the title request, whose result arrives through the observer above.
        mViewModel.getGlobalChannelInfo();
        // Every slot must be non-null here, which initView ensures by filling all five.
        for (View view : mGroups) {
            view.setOnClickListener(this);
        }
        mChannels.setSelected(true);
        mOldSelect = mChannels;

        // Index 0 is created eagerly because it is the first tab shown.
        if (mMains[0] == null) {
            mMains[0] = AllChannelFragment.newInstance("", "");
        }
        setFragmentPosition(0);
        mViewModel.getAdData();

    }


    /**
     * Switches the container to the fragment at position, which the caller must already have
     * created in mMains; an empty slot leaves the display unchanged.
     */
    public void setFragmentPosition(int position) {
        Jzvd.goOnPlayOnPause();
        if (!PIPManager.getInstance().isStartFloatWindow()) {
            VideoViewManager.instance().releaseByTag("list");
        }
        // The transaction runs later on the main thread, and reads mMains[position] when it runs
        // rather than when it is posted.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            try {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                currentFragment = mMains[position];
                // With no fragment at this index, nothing is committed and the tab is not marked
                // here.
                if (currentFragment == null) return;
                // Hiding the previous fragment and every other added one leaves exactly one
                // fragment visible.
                if (lastFragment != null) {
                    transaction.hide(lastFragment);
                }
                for (Fragment main : mMains) {
                    if (main != null && main != currentFragment && main.isAdded()) {
                        transaction.hide(main);
                    }
                }
                // A fragment not yet added first gets a separate removal commit and is then added
                // to the container in this transaction.
                if (!currentFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
                    transaction.add(R.id.ll_frameLayout, currentFragment);
                }
                lastFragment = currentFragment;
                transaction.show(currentFragment);
                // commitAllowingStateLoss does not throw if the host state is already saved, but
                // the change may then be lost.
                transaction.commitAllowingStateLoss();
                // Re-enables the tab and marks it selected, so the selection also follows calls
                // made without a click.
                mGroups[position].setEnabled(true);
                performClick(mGroups[position]);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        });

    }

    /**
     * Keeps a single selected tab by clearing the previous one before marking v.
     */
    private void performClick(View v) {
        if (mOldSelect != null) {
            mOldSelect.setSelected(false);
        }
        mOldSelect = v;
        v.setSelected(true);
    }



    @Override
    public void onClick(View v) {
        // For example, the first tap on tv_global creates GlobalChannelFragment in slot 2,
        // switches to it and reports "global"; later taps reuse the same instance.
        try {
            switch (v.getId()) {
                case R.id.search_icon:
                    SearchActivity.startMe(requireActivity());
                    break;
                case R.id.tv_channels:
                    if (mMains[CHANNELS] == null) {
                        mMains[CHANNELS] = AllChannelFragment.newInstance("", "");
                    }
                    setFragmentPosition(CHANNELS);
                    // Each tab posts a "TOP_BUTTON" / "VIDEO" report that differs only in the tab
                    // name.
                    DataReportUtils.postReport("TOP_BUTTON", "VIDEO", null, Integer.valueOf(0), 0L, "channel");
                    break;
                case R.id.tv_asian:
                    if (mMains[ASIAN] == null) {
                        mMains[ASIAN] = AsianChannelFragment.newInstance("", "");
                    }
                    setFragmentPosition(ASIAN);
                    DataReportUtils.postReport("TOP_BUTTON", "VIDEO", null, Integer.valueOf(0), 0L, "asian");
                    break;
                case R.id.tv_global:
                    if (mMains[GLOBAL] == null) {
                        mMains[GLOBAL] = GlobalChannelFragment.newInstance("", "");
                    }
                    setFragmentPosition(GLOBAL);
                    DataReportUtils.postReport("TOP_BUTTON", "VIDEO", null, Integer.valueOf(0), 0L, "global");
                    break;
                case R.id.tv_feature:
                    if (mMains[FEATURE] == null) {
                        mMains[FEATURE] = FeatureChannelFragment.newInstance("", "");
                    }
                    setFragmentPosition(FEATURE);
                    DataReportUtils.postReport("TOP_BUTTON", "VIDEO", null, Integer.valueOf(0), 0L, "feature");
                    break;
                case R.id.tv_comics:
                    if (mMains[COMICS] == null) {
                        mMains[COMICS] = ComicsChannelFragment.newInstance("", "");
                    }
                    setFragmentPosition(COMICS);
                    DataReportUtils.postReport("TOP_BUTTON", "VIDEO", null, Integer.valueOf(0), 0L, "comics");
                    break;
            }
        } catch (Throwable e) {

        }
        // Tabs are marked selected right away and again when the posted switch runs; the search
        // icon is excluded so it never takes the selection.
        if (v.getId() != R.id.search_icon) {
            performClick(v);
        }
    }

    /**
     * Drops the references to the destroyed layout's views and the shown fragments.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mOldSelect = null;
        for (int i = 0; i < mGroups.length; i++) {
            mGroups[i] = null;
        }
        for (Fragment main : mMains) {
            main = null;
        }
        mChannels = null;
        mAsian = null;
        mGlobal = null;
        mFeature = null;
        mComics = null;
        currentFragment = null;
        lastFragment = null;
    }
}
