/*
 * Turns a ShareAppInfo into a share action for one target. getInstance returns a lazily created
 * singleton, getShareClickHandle maps a PLATFORM_ constant to a new IShare handler, and the caller
 * then invokes onShareClick with the host fragment. Nine handlers confirm through AppUtils that
 * one package is installed, pin a text/plain intent carrying title, newline, URL to that package
 * and launch it with REQUEST_CODE, or show a toast when the package is missing. The Facebook
 * handler shows a ShareDialog with the URL only. The system and more handlers launch an unpinned
 * send and also clear APP.canShowBackAd.
 */
package com.vallaria.freetubi.flimbox.modules.movie.utils;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.modules.movie.model.ShareAppInfo;

import timber.log.Timber;

public class ShareUtils {
    /**
     * Shared by every handler and by the Facebook callback registration, so onActivityResult
     * cannot tell the target apart by request code alone.
     */
    public static final int REQUEST_CODE = 256;
    private static final String TAG = "ShareUtils";
    /**
     * Keys for getShareClickHandle. No constant uses 5, and any value without a case, 5 included,
     * falls through to Share2System.
     */
    public static final int PLATFORM_SYSTEM = 0;
    public static final int PLATFORM_FACEBOOK = 1;
    public static final int PLATFORM_WHATSAPP = 2;
    public static final int PLATFORM_MSG = 3;
    public static final int PLATFORM_INSTAGRAM = 4;
    public static final int PLATFORM_MESSENGER = 6;
    public static final int PLATFORM_TELEGRAM = 7;
    public static final int PLATFORM_DISCORD = 8;
    public static final int PLATFORM_MESSAGE_LITE = 9;
    public static final int PLATFORM_REDDIT = 10;
    public static final int PLATFORM_SNAPCHAT = 11;
    public static final int PLATFORM_TEXT_NOW = 12;
    public static final int PLATFORM_MORE = 13;
    /**
     * Created on the first getInstance call and kept afterwards; the handlers are non-static inner
     * classes, so they must be created through an instance such as this one.
     */
    private static ShareUtils mInstance;
    /**
     * Only TYPE_TEXT_PLAN is used in this class, by Share2System and Share2More; the other
     * handlers pass the same MIME string as a literal.
     */
    public static final String TYPE_TEXT_PLAN = "text/plain";//  纯文本
    public static final String TYPE_IMAGE = "image/*";//  图片文件
    public static final String TYPE_AUDIO = "audio/*";//  音频文件
    public static final String TYPE_VIDEO = "video/*";//  视频文件
    public static final String TYPE_ALL = "*/*";//  全部文件

    /**
     * Private so that instances come only from getInstance.
     */
    private ShareUtils() {
    }

    /**
     * The check and assignment are not synchronized, so this relies on callers reaching it from
     * one thread.
     */
    public static ShareUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ShareUtils();
        }
        return mInstance;
    }

    /**
     * One share target: the fragment supplies the context, the activity state check and the launch
     * point, and info supplies the text.
     */
    public interface IShare {
        void onShareClick(Fragment fragment, ShareAppInfo info);
    }

    /**
     * Returns a new handler on each call and only Share2Facebook keeps mCallbackManager, so other
     * types may pass null. Example: 7 gives Share2Telegram, while 5 or 99 gives Share2System.
     */
    public IShare getShareClickHandle(int type, CallbackManager mCallbackManager) {
        IShare shareCallback;
        switch (type) {
            case PLATFORM_FACEBOOK:
                shareCallback = new Share2Facebook(mCallbackManager);
                break;
            case PLATFORM_WHATSAPP:
                shareCallback = new Share2WhatsApp();
                break;
            case PLATFORM_MSG:
                shareCallback = new Share2Msg();
                break;
            case PLATFORM_INSTAGRAM:
                shareCallback = new Share2Instagram();
                break;
            case PLATFORM_MESSENGER:
                shareCallback = new Share2Messenger();
                break;
            case PLATFORM_TELEGRAM:
                shareCallback = new Share2Telegram();
                break;
            case PLATFORM_DISCORD:
                shareCallback = new Share2Discord();
                break;
            case PLATFORM_MESSAGE_LITE:
                shareCallback = new Share2MessageLite();
                break;
            case PLATFORM_REDDIT:
                shareCallback = new Share2Reddit();
                break;
            case PLATFORM_SNAPCHAT:
                shareCallback = new Share2SnapChat();
                break;
            case PLATFORM_TEXT_NOW:
                shareCallback = new Share2TextNow();
                break;
            case PLATFORM_MORE:
                shareCallback = new Share2More();
                break;
            case PLATFORM_SYSTEM:
            default:
                shareCallback = new Share2System();
                break;
        }
        return shareCallback;
    }

    /**
     * Shares through the Facebook SDK dialog instead of an intent; it has no null or finishing
     * check on the fragment, unlike the other handlers.
     */
    public class Share2Facebook implements IShare {
        /**
         * The same manager the host uses for its activity results; the dialog result reaches the
         * callback below through it.
         */
        private CallbackManager mCallbackManager;

        public Share2Facebook(CallbackManager mCallbackManager) {
            this.mCallbackManager = mCallbackManager;
        }

        @Override
        public void onShareClick(Fragment fragment, ShareAppInfo info) {
            // When canShow is false, the click does nothing, with no toast and no fallback.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                // Only the URL reaches Facebook; the share title is not included in the content.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(info.getShareUrl())).build();

                ShareDialog shareDialog = new ShareDialog(fragment);
                // Registered before show so that the dialog outcome, routed through
                // mCallbackManager with REQUEST_CODE, reaches these handlers; all three outcomes
                // only log.
                shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {

                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Timber.tag(TAG).i("share facebook onSuccess.");
                    }

                    @Override
                    public void onCancel() {
                        Timber.tag(TAG).i("share facebook onCancel.");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Timber.tag(TAG).i("share facebook onError.");
                    }
                }, REQUEST_CODE);

                // Opens the dialog hosted by the fragment passed to the ShareDialog constructor.
                shareDialog.show(content);
            }
        }
    }

    /**
     * Pins the share to WhatsApp after an install check.
     */
    public class Share2WhatsApp implements IShare {

        @Override
        public void onShareClick(Fragment fragment, ShareAppInfo info) {
            // Nothing happens, not even a toast, when the fragment is null or its activity is
            // finishing.
            if (fragment == null || fragment.getActivity().isFinishing()) {
                return;
            }
            // hasInstall returns false on any lookup error, so a failed check leads to the toast
            // branch.
            boolean canShare = AppUtils.hasInstall(fragment.getContext(), AppUtils.whatsApp);
            if (canShare) {
                Intent intent = new Intent();
                String text = info.getShareTitle();
                String url = info.getShareUrl();
                intent.setPackage(AppUtils.whatsApp);
                // Uses SEND_MULTIPLE with a single text extra, where the other pinned handlers use
                // ACTION_SEND.
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                // Example: title Dune and URL u give Dune, a newline, then u; a null title is
                // concatenated as the word null.
                intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
                // Extra skip_preview is set only here and in Share2Instagram.
                intent.putExtra("skip_preview", true);
                intent.setType("text/plain");
                // Any result returns to this fragment's onActivityResult under REQUEST_CODE.
                fragment.startActivityForResult(intent, ShareUtils.REQUEST_CODE);
            } else {
                Toast.makeText(fragment.getContext(), "You don\\'t have this app", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sends the text to an SMS app through the smsto: scheme.
     */
    public class Share2Msg implements IShare {

        @Override
        public void onShareClick(Fragment fragment, ShareAppInfo info) {
            if (fragment == null || fragment.getActivity().isFinishing()) {
                return;
            }
            // No install check: any app that handles SENDTO for smsto: can take it, and no
            // recipient is filled in.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            String text = info.getShareTitle();
            String url = info.getShareUrl();
            // The text goes in sms_body, the extra that SMS apps read for SENDTO, instead of
            // EXTRA_TEXT.
            intent.putExtra("sms_body", text + "\n" + url);
            fragment.startActivityForResult(intent, ShareUtils.REQUEST_CODE);
        }
    }

    /**
     * Same steps as Share2WhatsApp, but with ACTION_SEND and the Instagram package.
     */
    public class Share2Instagram implements IShare {

        @Override
        public void onShareClick(Fragment fragment, ShareAppInfo info) {
            if (fragment == null || fragment.getActivity().isFinishing()) {
                return;
            }
            // A missing app leads to the same toast as the other pinned handlers.
            boolean canShare = AppUtils.hasInstall(fragment.getContext(), AppUtils.instagram);
            if (canShare) {
                Intent intent = new Intent();
                String text = info.getShareTitle();
                String url = info.getShareUrl();
                intent.setPackage(AppUtils.instagram);
                // No FLAG_ACTIVITY_NEW_TASK here, unlike the handlers from Messenger onward.
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
                intent.putExtra("skip_preview", true);
                intent.setType("text/plain");
                fragment.startActivityForResult(intent, ShareUtils.REQUEST_CODE);
            } else {
                Toast.makeText(fragment.getContext(), "You don\\'t have this app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Pins a plain ACTION_SEND text intent to Messenger.
     */
    public class Share2Messenger implements IShare {

        @Override
        public void onShareClick(Fragment fragment, ShareAppInfo info) {
            if (fragment == null || fragment.getActivity().isFinishing()) {
                return;
            }
            boolean canShare = AppUtils.hasInstall(fragment.getContext(), AppUtils.messenger);
            if (canShare) {
                Intent intent = new Intent();
                String text = info.getShareTitle();
                String url = info.getShareUrl();
                intent.setPackage(AppUtils.messenger);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
                intent.setType("text/plain");
                // With FLAG_ACTIVITY_NEW_TASK, Android delivers a cancel result for REQUEST_CODE
                // right away instead of waiting for the share to finish.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivityForResult(intent, ShareUtils.REQUEST_CODE);
            } else {
                Toast.makeText(fragment.getContext(), "You don\\'t have this app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same steps as Share2Messenger, pinned to the Telegram package.
     */
    public class Share2Telegram implements IShare {

        @Override
        public void onShareClick(Fragment fragment, ShareAppInfo info) {
            if (fragment == null || fragment.getActivity().isFinishing()) {
                return;
            }
            // The share only proceeds when the package resolves on this device.
            boolean canShare = AppUtils.hasInstall(fragment.getContext(), AppUtils.telegram);
            if (canShare) {
                Intent intent = new Intent();
                String text = info.getShareTitle();
                String url = info.getShareUrl();
                intent.setPackage(AppUtils.telegram);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
                intent.setType("text/plain");
                // Same NEW_TASK flag as Messenger, so the result for REQUEST_CODE does not wait
                // for the share.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivityForResult(intent, ShareUtils.REQUEST_CODE);
            } else {
                Toast.makeText(fragment.getContext(), "You don\\'t have this app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same steps as Share2Messenger, pinned to the Discord package.
     */
    public class Share2Discord implements IShare {

        @Override
        public void onShareClick(Fragment fragment, ShareAppInfo info) {
            if (fragment == null || fragment.getActivity().isFinishing()) {
                return;
            }
            boolean canShare = AppUtils.hasInstall(fragment.getContext(), AppUtils.discord);
            if (canShare) {
                Intent intent = new Intent();
                String text = info.getShareTitle();
                String url = info.getShareUrl();
                // Pinning the package limits delivery to that one app, so no chooser is shown.
                intent.setPackage(AppUtils.discord);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivityForResult(intent, ShareUtils.REQUEST_CODE);
            } else {
                Toast.makeText(fragment.getContext(), "You don\\'t have this app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same steps as Share2Messenger, pinned to the messengerLite package.
     */
    public class Share2MessageLite implements IShare {

        @Override
        public void onShareClick(Fragment fragment, ShareAppInfo info) {
            if (fragment == null || fragment.getActivity().isFinishing()) {
                return;
            }
            boolean canShare = AppUtils.hasInstall(fragment.getContext(), AppUtils.messengerLite);
            if (canShare) {
                Intent intent = new Intent();
                String text = info.getShareTitle();
                String url = info.getShareUrl();
                intent.setPackage(AppUtils.messengerLite);
                intent.setAction(Intent.ACTION_SEND);
                // Same title, newline, URL text as every intent-based handler.
                intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivityForResult(intent, ShareUtils.REQUEST_CODE);
            } else {
                Toast.makeText(fragment.getContext(), "You don\\'t have this app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same steps as Share2Messenger, pinned to the Reddit package.
     */
    public class Share2Reddit implements IShare {

        @Override
        public void onShareClick(Fragment fragment, ShareAppInfo info) {
            if (fragment == null || fragment.getActivity().isFinishing()) {
                return;
            }
            boolean canShare = AppUtils.hasInstall(fragment.getContext(), AppUtils.reddit);
            if (canShare) {
                Intent intent = new Intent();
                String text = info.getShareTitle();
                String url = info.getShareUrl();
                intent.setPackage(AppUtils.reddit);
                intent.setAction(Intent.ACTION_SEND);
                // The text goes only in EXTRA_TEXT, with no subject extra.
                intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivityForResult(intent, ShareUtils.REQUEST_CODE);
            } else {
                Toast.makeText(fragment.getContext(), "You don\\'t have this app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same steps as Share2Messenger, pinned to the Snapchat package.
     */
    public class Share2SnapChat implements IShare {

        @Override
        public void onShareClick(Fragment fragment, ShareAppInfo info) {
            if (fragment == null || fragment.getActivity().isFinishing()) {
                return;
            }
            boolean canShare = AppUtils.hasInstall(fragment.getContext(), AppUtils.snapChat);
            if (canShare) {
                Intent intent = new Intent();
                String text = info.getShareTitle();
                String url = info.getShareUrl();
                intent.setPackage(AppUtils.snapChat);
                intent.setAction(Intent.ACTION_SEND);
                // The URL is sent as plain text, not as a data URI.
                intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivityForResult(intent, ShareUtils.REQUEST_CODE);
            } else {
                Toast.makeText(fragment.getContext(), "You don\\'t have this app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same steps as Share2Messenger, pinned to the textNow package.
     */
    public class Share2TextNow implements IShare {

        @Override
        public void onShareClick(Fragment fragment, ShareAppInfo info) {
            if (fragment == null || fragment.getActivity().isFinishing()) {
                return;
            }
            boolean canShare = AppUtils.hasInstall(fragment.getContext(), AppUtils.textNow);
            if (canShare) {
                Intent intent = new Intent();
                String text = info.getShareTitle();
                String url = info.getShareUrl();
                intent.setPackage(AppUtils.textNow);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivityForResult(intent, ShareUtils.REQUEST_CODE);
            } else {
                // The toast uses the fragment's context, which is available here because the
                // earlier check passed.
                Toast.makeText(fragment.getContext(), "You don\\'t have this app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fallback for PLATFORM_SYSTEM and for any type without a case; no package is set, so any
     * text/plain receiver may handle it.
     */
    public class Share2System implements IShare {
        @Override
        public void onShareClick(Fragment fragment, ShareAppInfo info) {
            if (fragment == null || fragment.getActivity().isFinishing()) {
                return;
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            String text = info.getShareTitle();
            String url = info.getShareUrl();
            // TYPE_TEXT_PLAN holds the same MIME string the other handlers write literally.
            share.setType(ShareUtils.TYPE_TEXT_PLAN);
            share.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
            fragment.startActivityForResult(share, ShareUtils.REQUEST_CODE);
            // Set after the launch; only Share2System and Share2More change this flag.
            APP.canShowBackAd = false;
        }
    }


    /**
     * Same steps as Share2System, but reached only through PLATFORM_MORE instead of the default
     * branch.
     */
    public class Share2More implements IShare {
        @Override
        public void onShareClick(Fragment fragment, ShareAppInfo info) {
            if (fragment == null || fragment.getActivity().isFinishing()) {
                return;
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            String text = info.getShareTitle();
            String url = info.getShareUrl();
            share.setType(ShareUtils.TYPE_TEXT_PLAN);
            share.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
            fragment.startActivityForResult(share, ShareUtils.REQUEST_CODE);
            // Like Share2System, this clears the app-wide flag after launching the share.
            APP.canShowBackAd = false;
        }
    }
}
