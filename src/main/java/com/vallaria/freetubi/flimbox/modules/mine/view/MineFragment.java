/*
 * Builds the account screen: it inflates a layout, caches its rows and labels, and fills in the
 * user name, viewing quota, member badge and avatar from the locally stored user record.
 * onCreateView calls initView and then initData, so the first fill happens synchronously. onResume
 * then calls updateUserInfo, which passes a callback to DbUtils.getUserInfo and repaints the same
 * widgets from inside that callback. onClick sends each row tap to a navigation action or an
 * activity, and the quit row deletes the stored user and its token. Rapid taps are counted in two
 * shared fields, and onDestroyView nulls the widget fields that the callback checks before it
 * touches any view.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.AppLockActivity;
import com.vallaria.freetubi.flimbox.activity.LoginTwoActivity;
import com.vallaria.freetubi.flimbox.activity.MySpreadActivity;
import com.vallaria.freetubi.flimbox.activity.RedemptionCodeActivity;
import com.vallaria.freetubi.flimbox.activity.ShareActivity;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.models.UserInfo;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;

import timber.log.Timber;

/**
 * A single listener serves every clickable row, and onClick tells the rows apart by view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvLogin;
    private TextView mTvUserName;
    private TextView mTvShowCount;
    private ImageView mIvMemberLevel;
    private TextView mTvMemberLevel;
    private RelativeLayout mRlPromotion;
    private RelativeLayout mRlFeedback;
    private RelativeLayout mRlHistoricalRecord;
    private RelativeLayout mRlMyPromotion;
    private RelativeLayout mRlDownload;
    private RelativeLayout mRlMyFavorites;
    private RelativeLayout mRlVipTutorial;
    private RelativeLayout mRlEarnMoney;
    private RelativeLayout mRlShareToFriends;
    private LinearLayout mLlMiddlePromo;
    private LinearLayout mLlModuleOne;
    private LinearLayout mLlModuleThree;
    private RelativeLayout mRlGroup;
    private RelativeLayout mRlRedemptionCode;
    private RelativeLayout mRlCommonProblem;
    private RelativeLayout mRlSetAppPassword;
    private RelativeLayout mRlQuit;
    private ImageView mIvHead;
    private TextView mTvVipText;
    private TextView mTvGetVip;
    /**
     * Holds the show-count label's colors as inflated, so updateUserInfo can restore them once the
     * quota is no longer shown in the highlight color.
     */
    private ColorStateList mShowCountDefaultColors;
    /**
     * Holds the avatar background as inflated; level 0 in updateUserInfo puts it back after a
     * higher level has replaced it with a level drawable.
     */
    private Drawable mHeadDefaultBackground;


    /**
     * No arguments bundle is set here, so the getArguments() check in onCreate finds null.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        // initView must run first, because initData reads every field that initView assigns.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mTvLogin = view.findViewById(R.id.mTvLogin);
        mTvUserName = view.findViewById(R.id.mTvUserName);
        mTvShowCount = view.findViewById(R.id.watched_episodes_text);
        // Read before any color is set, so it captures the layout's own colors.
        mShowCountDefaultColors = mTvShowCount.getTextColors();
        mLlMiddlePromo = view.findViewById(R.id.mbridge_reward_choice_one_like_iv);
        mLlModuleOne = view.findViewById(R.id.mbridge_reward_end_card_like_tv);
        mLlModuleThree = view.findViewById(R.id.mbridge_sv_starlevel);
        mRlPromotion = view.findViewById(R.id.switchWidget);
        mRlDownload = view.findViewById(R.id.src_over);
        mRlMyFavorites = view.findViewById(R.id.status_card);
        mRlMyPromotion = view.findViewById(R.id.stop_fullscreen);
        mRlVipTutorial = view.findViewById(R.id.textView3333);
        mRlFeedback = view.findViewById(R.id.standard);
        mRlEarnMoney = view.findViewById(R.id.srl_classics_title);
        mRlShareToFriends = view.findViewById(R.id.tag_unhandled_key_event_manager);
        if (mRlEarnMoney != null) {
            // The earn-money row becomes visible only when the disk-cache value under
            // ERAN_MONEY_SWITCH is exactly "open". A missing entry returns the "" default, and the
            // row keeps the visibility set by the layout.
            if ("open".equals(CacheDiskStaticUtils.getString("ERAN_MONEY_SWITCH", ""))) {
                mRlEarnMoney.setVisibility(View.VISIBLE);
            }
        }
        mRlGroup = view.findViewById(R.id.startVertical);
        mRlRedemptionCode = view.findViewById(R.id.sys_time);
        mRlCommonProblem = view.findViewById(R.id.spline);
        mRlHistoricalRecord = view.findViewById(R.id.status_text);
        mRlSetAppPassword = view.findViewById(R.id.tag_on_receive_content_listener);
        mRlQuit = view.findViewById(R.id.switch_hide_18);
        mIvMemberLevel = view.findViewById(R.id.listMode);
        mTvMemberLevel = view.findViewById(R.id.mTvMemberLevel);
        mTvGetVip = view.findViewById(R.id.mTvGetVip);


        mIvHead = view.findViewById(R.id.leftToRight);
        // Read before any level drawable is applied, so it captures the inflated background.
        mHeadDefaultBackground = mIvHead.getBackground();
        mTvVipText = view.findViewById(R.id.wave1);
    }

    private void initData() {
        mTvLogin.setOnClickListener(this);
        mRlPromotion.setOnClickListener(this);
        mRlDownload.setOnClickListener(this);
        mRlMyFavorites.setOnClickListener(this);
        mRlMyPromotion.setOnClickListener(this);
        mRlVipTutorial.setOnClickListener(this);
        mRlFeedback.setOnClickListener(this);
        mRlEarnMoney.setOnClickListener(this);
        mRlShareToFriends.setOnClickListener(this);
        mRlGroup.setOnClickListener(this);
        mRlRedemptionCode.setOnClickListener(this);
        mRlCommonProblem.setOnClickListener(this);
        mRlHistoricalRecord.setOnClickListener(this);
        mRlSetAppPassword.setOnClickListener(this);
        mRlQuit.setOnClickListener(this);
        mTvGetVip.setOnClickListener(this);
        mIvHead.setOnClickListener(this);
        // All reads of the stored user sit in one try block, so any exception is printed and skips
        // the rest of the fill.
        try {
            String userName = DbUtils.getUserInfo4Db().getUserName();
            // TextUtils.isEmpty treats null as empty. A real name is shown and reveals the quit
            // row; otherwise quit is hidden and the pull_down_to_load string is shown.
            if (!TextUtils.isEmpty(userName)) {
                mTvUserName.setText(userName);
                mRlQuit.setVisibility(View.VISIBLE);
            } else {
                mRlQuit.setVisibility(View.GONE);
                mTvUserName.setText(R.string.pull_down_to_load);
            }
            UserInfo userInfo4Db = DbUtils.getUserInfo4Db();
            int level = userInfo4Db.getLevel();

            int views = userInfo4Db.getViews();
            int surplusViews = userInfo4Db.getSurplusViews();
            int permanentViewDays = userInfo4Db.getPermanentViewDays();
            // Permanent days take precedence over counted views. A value of 999 or more shows
            // play_viwes, and 1 to 998 formats the day count into dkplayer_continue_play; both use
            // the highlight color.
            if (permanentViewDays > 0) {
                if (permanentViewDays >= 999) {
                    mTvShowCount.setText(R.string.play_viwes);
                    mTvShowCount.setTextColor(getResources().getColor(R.color.design_dark_default_color_on_error));
                    mTvVipText.setText(R.string.vip_activity_tip);
                } else {
                    mTvShowCount.setText(String.format(getString(R.string.dkplayer_continue_play), permanentViewDays));
                    mTvShowCount.setTextColor(getResources().getColor(R.color.design_dark_default_color_on_error));
                    mTvVipText.setText(R.string.vip_activity_tip);
                }
            } else {
                // Without permanent days, 999 or more views shows tt_ad_showed_text. Otherwise the
                // label reads remaining/total with a negative remainder clamped to zero, so
                // surplusViews -3 with views 10 gives "0/10".
                if (views >= 999) {
                    mTvShowCount.setText(R.string.tt_ad_showed_text);
                    mTvShowCount.setTextColor(getResources().getColor(R.color.design_dark_default_color_on_error));
                } else {
                    // The color is left alone here; on a freshly inflated view it is still the
                    // layout's own.
                    mTvShowCount.setText(String.format("%d/%d", surplusViews < 0 ? 0 : surplusViews, views));
                }
                mTvVipText.setText(R.string.search_hint);
            }

            int orderStatus = userInfo4Db.getOrderStatus();
            int displayDays = userInfo4Db.getDisplayDays();
            // Order status 2 or 3 overwrites whatever the branches above wrote, using displayDays.
            // For example, views 10 and surplus 4 first show "4/10", then orderStatus 2 with
            // displayDays 30 replaces that with 30 formatted into dkplayer_continue_play. Any
            // other status keeps the earlier text.
            if (orderStatus == 2) {
                mTvShowCount.setText(String.format(getString(R.string.dkplayer_continue_play), displayDays));
                mTvShowCount.setTextColor(getResources().getColor(R.color.design_dark_default_color_on_error));
                mTvVipText.setText(R.string.vip_activity_tip);
            } else if (orderStatus == 3) {
                mTvShowCount.setText(String.format(getString(R.string.dkplayer_continue_play), displayDays));
                mTvShowCount.setTextColor(getResources().getColor(R.color.design_dark_default_color_on_error));
                mTvVipText.setText(R.string.vip_activity_tip);
            }

            int nextLevelTudis = DbUtils.getUserInfo4Db().getNextLevelTudis();
            // A positive nextLevelTudis is formatted into R.string.off. Zero or less formats 1
            // instead, and at level 5 the label is blanked.
            if (nextLevelTudis > 0) {
                mTvMemberLevel.setText(String.format(getString(R.string.off), nextLevelTudis));
            } else {
                mTvMemberLevel.setText(String.format(getString(R.string.off), 1));
                if (level == 5) {
                    mTvMemberLevel.setText("");
                }
            }
            // Member level badge and avatar background
            switch (level) {
                // Level 0 sets the launcher icon as the avatar image, while levels 1 to 5 set a
                // background drawable. A level outside 0 to 5 leaves both views as they are.
                case 0:
                    mIvMemberLevel.setBackgroundResource(R.drawable.mbridge_nativex_sound6);
                    mIvHead.setImageResource(R.mipmap.ic_launcher);
                    break;
                case 1:
                    mIvMemberLevel.setBackgroundResource(R.drawable.mbridge_nativex_sound7);
                    mIvHead.setBackgroundResource(R.drawable.mbridge_native_bg_loading_camera);
                    break;
                case 2:
                    mIvMemberLevel.setBackgroundResource(R.drawable.mbridge_nativex_sound8);
                    mIvHead.setBackgroundResource(R.drawable.mbridge_nativex_close);
                    break;
                case 3:
                    mIvMemberLevel.setBackgroundResource(R.drawable.mbridge_nativex_sound_animation);
                    mIvHead.setBackgroundResource(R.drawable.mbridge_nativex_cta_land_nor);
                    break;
                case 4:
                    mIvMemberLevel.setBackgroundResource(R.drawable.mbridge_nativex_sound_bg);
                    mIvHead.setBackgroundResource(R.drawable.mbridge_nativex_cta_land_pre);
                    break;
                case 5:
                    mIvMemberLevel.setBackgroundResource(R.drawable.mbridge_nativex_sound_close);
                    mIvHead.setBackgroundResource(R.drawable.mbridge_nativex_cta_por_nor);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.i("onResume");
        updateUserInfo();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shared by the avatar and switchWidget handlers: a tap on either one within 1000 ms of the
     * previous tap on either keeps the same running count.
     */
    private long lastClickTime;
    private int clickCount;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvLogin:
                LoginTwoActivity.startMe(getActivity());
                break;


            case R.id.status_card:
                // The navigation rows use the NavController of this fragment's host with action
                // ids. The other rows start activities through their startMe helpers, passing the
                // host activity.
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_nav_song_list_to_nav_search);
                break;

            case R.id.src_over:
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_nav_search_to_nav_search_middle);
                break;

            case R.id.stop_fullscreen:
                MySpreadActivity.startMe(getActivity());
                break;

            case R.id.srl_classics_title:
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_nav_song_list_to_billing_graph);
                break;

            case R.id.status_text:
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_nav_song_list_to_nav_song_play);
                break;

            case R.id.tag_unhandled_key_event_manager:
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_nav_song_list_to_nav_subscription);
                break;

            case R.id.sys_time:
                RedemptionCodeActivity.startMe(getActivity());
                break;
            case R.id.tag_on_receive_content_listener:
                AppLockActivity.startMe(getActivity());
                break;

            case R.id.switch_hide_18:
                // Deletes the stored user record and the TOKEN disk-cache entry, then repaints
                // through updateUserInfo so the name and quit row match the result.
                DbUtils.getUserInfo4Db().delete();
                CacheDiskStaticUtils.remove("TOKEN");
                updateUserInfo();
                break;
            case R.id.leftToRight:
                Log.i("xbit", "user id: " + DbUtils.getUserInfo4Db().getUserId());
                // Five quick taps on the avatar show version, channel and analytics key
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    clickCount++;
                    if (clickCount > 4) {
                        String channelId = APP.mACache.getAsString("CHANNEL_ID");
                        String umengKey = APP.mACache.getAsString("UMENG_KEY");
                        // The toast text joins the fixed literal with the CHANNEL_ID and UMENG_KEY
                        // entries of APP.mACache, separated by commas.
                        ToastUtils.show(APP.getAppContext(), String.format("%s,%s,%s", "17.12.88", channelId, umengKey), 0);
                        clickCount = 0;
                    }
                } else {
                    clickCount = 0;
                }
                // Updated on every tap, whether or not it counted, so the 1000 ms window is
                // measured from the previous tap rather than from the first.
                lastClickTime = System.currentTimeMillis();
                break;
            case R.id.switchWidget:
                // Same scheme with a threshold of 2: counts run 0, 1, 2, 3, so the fourth quick
                // tap opens ShareActivity.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    clickCount++;
                    if (clickCount > 2) {
                        ShareActivity.startMe(getActivity());
                        clickCount = 0;
                    }
                } else {
                    clickCount = 0;
                }
                lastClickTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    /**
     * Repaints the widgets that initData fills, but inside the callback given to
     * DbUtils.getUserInfo, so it runs whenever that call invokes it. By then onDestroyView may
     * already have nulled the fields, which the checks below guard against.
     */
    public void updateUserInfo() {
        DbUtils.getUserInfo(() -> {
            Timber.i("updateUserInfo");
            try {
                UserInfo userInfo4Db = DbUtils.getUserInfo4Db();
                String userName = userInfo4Db.getUserName();
                // The name and quit row are skipped together when either view reference is gone.
                if (mTvUserName != null && mRlQuit != null) {
                    if (!TextUtils.isEmpty(userName)) {
                        mTvUserName.setText(userName);
                        mRlQuit.setVisibility(View.VISIBLE);
                    } else {
                        mRlQuit.setVisibility(View.GONE);
                        mTvUserName.setText(R.string.pull_down_to_load);
                    }
                }

                int level = userInfo4Db.getLevel();

                int views = userInfo4Db.getViews();
                int surplusViews = userInfo4Db.getSurplusViews();
                int nextLevelTudis = userInfo4Db.getNextLevelTudis();
                if (mTvMemberLevel != null) {
                    if (nextLevelTudis > 0) {
                        mTvMemberLevel.setText(String.format(getString(R.string.off), nextLevelTudis));
                    } else {
                        mTvMemberLevel.setText(String.format(getString(R.string.off), 1));
                        if (level == 5) {
                            mTvMemberLevel.setText("");
                        }
                    }
                }


                int permanentViewDays = userInfo4Db.getPermanentViewDays();
                // onDestroyView nulls all widget fields together, so a null badge means the view
                // is gone and the rest of the repaint is skipped.
                if (mIvMemberLevel == null) {
                    return;
                }
                if (permanentViewDays > 0) {
                    if (permanentViewDays >= 999) {
                        mTvShowCount.setText(R.string.play_viwes);
                        mTvShowCount.setTextColor(getResources().getColor(R.color.design_dark_default_color_on_error));
                        mTvVipText.setText(R.string.vip_activity_tip);
                    } else {
                        mTvShowCount.setText(String.format(getString(R.string.dkplayer_continue_play), permanentViewDays));
                        mTvShowCount.setTextColor(getResources().getColor(R.color.design_dark_default_color_on_error));
                        mTvVipText.setText(R.string.vip_activity_tip);
                    }
                } else {
                    if (views >= 999) {
                        mTvShowCount.setText(R.string.tt_ad_showed_text);
                        mTvShowCount.setTextColor(getResources().getColor(R.color.design_dark_default_color_on_error));
                    } else {
                        mTvShowCount.setText(String.format("%d/%d", surplusViews < 0 ? 0 : surplusViews, views));
                        // Restores the captured default colors, since an earlier repaint may have
                        // left the highlight color from a permanent-day or 999-view state.
                        mTvShowCount.setTextColor(mShowCountDefaultColors);
                    }
                    mTvVipText.setText(R.string.search_hint);
                }
                int orderStatus = userInfo4Db.getOrderStatus();
                int displayDays = userInfo4Db.getDisplayDays();
                if (orderStatus == 2) {
                    mTvShowCount.setText(String.format(getString(R.string.dkplayer_continue_play), displayDays));
                    mTvShowCount.setTextColor(getResources().getColor(R.color.design_dark_default_color_on_error));
                    mTvVipText.setText(R.string.vip_activity_tip);
                } else if (orderStatus == 3) {
                    mTvShowCount.setText(String.format(getString(R.string.dkplayer_continue_play), displayDays));
                    mTvShowCount.setTextColor(getResources().getColor(R.color.design_dark_default_color_on_error));
                    mTvVipText.setText(R.string.vip_activity_tip);
                }

                // Member level badge and avatar background
                switch (level) {
                    case 0:
                        mIvMemberLevel.setBackgroundResource(R.drawable.mbridge_nativex_sound6);
                        mIvHead.setImageResource(R.mipmap.ic_launcher);
                        // Puts back the inflated avatar background, replacing any level drawable
                        // from an earlier repaint, for example after quitting from a higher level.
                        mIvHead.setBackground(mHeadDefaultBackground);
                        break;
                    case 1:
                        mIvMemberLevel.setBackgroundResource(R.drawable.mbridge_nativex_sound7);
                        mIvHead.setBackgroundResource(R.drawable.mbridge_native_bg_loading_camera);
                        break;
                    case 2:
                        mIvMemberLevel.setBackgroundResource(R.drawable.mbridge_nativex_sound8);
                        mIvHead.setBackgroundResource(R.drawable.mbridge_nativex_close);
                        break;
                    case 3:
                        mIvMemberLevel.setBackgroundResource(R.drawable.mbridge_nativex_sound_animation);
                        mIvHead.setBackgroundResource(R.drawable.mbridge_nativex_cta_land_nor);
                        break;
                    case 4:
                        mIvMemberLevel.setBackgroundResource(R.drawable.mbridge_nativex_sound_bg);
                        mIvHead.setBackgroundResource(R.drawable.mbridge_nativex_cta_land_pre);
                        break;
                    case 5:
                        mIvMemberLevel.setBackgroundResource(R.drawable.mbridge_nativex_sound_close);
                        mIvHead.setBackgroundResource(R.drawable.mbridge_nativex_cta_por_nor);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // As in initData, any failure is printed, and the widgets keep whatever was
                // painted before it.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTvLogin = null;
        mTvUserName = null;
        mTvShowCount = null;
        mIvMemberLevel = null;
        mTvMemberLevel = null;
        mRlPromotion = null;
        mRlFeedback = null;
        mRlHistoricalRecord = null;
        mRlMyPromotion = null;
        mRlDownload = null;
        mRlMyFavorites = null;
        mRlVipTutorial = null;
        mRlEarnMoney = null;
        mRlShareToFriends = null;
        mLlMiddlePromo = null;
        mLlModuleOne = null;
        mLlModuleThree = null;
        mRlGroup = null;
        mRlRedemptionCode = null;
        mRlCommonProblem = null;
        mRlSetAppPassword = null;
        mRlQuit = null;
        mIvHead = null;
        mTvGetVip = null;
        mTvVipText = null;
    }

}
