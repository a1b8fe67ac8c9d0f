/*
 * Shows the user's invitation code and a QR code for a share link, and lets the user copy that
 * link as share text or share the QR image. The link is a format string filled with the invite
 * code and a channel. It comes from the SHARE_URL cache entry, then the user record's share
 * domain, then a built-in template. initData draws the QR from cached values at once, then asks
 * the server for fresh share data, caches its description, URL and channel, and redraws. onClick
 * routes clicks by view id; the image path writes the shown QR drawable to the cache directory
 * before offering it to a share chooser.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ShareBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Logger;
import com.vallaria.freetubi.flimbox.utils.QRCodeUtil;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import gdut.bsx.share2.Share2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    
    private TextView mCode;
    private ImageView mQRCode;
    /**
     * Set once in initData and read later by the server callback and onClick, so every link built
     * on this screen uses the same code.
     */
    private String inviteCode;
    private ImageView mBack;
    private TextView mTvSaveImage;
    private TextView mTvSaveLink;
    private TextView mTvShareContext;
    private TextView mTvScanCodeDownload;
    private ImageView mIvGetFreeVip;
    
    /**
     * Starts this screen with no extras; everything it shows is loaded in initData.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 初始化沉浸式
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.material_dynamic_neutral0).init();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.abc_popup_menu_item_layout;
    }
    
    @Override
    protected void initView() {
        // umeng 推广界面访问应用量
        MobclickAgent.onEvent(this, "umeng_myshare_open");
        // Server-side report of the same open event, sent with an empty parameter map.
        DataSource.postReport("MYSHARE_OPEN", new HashMap<>());
        mCode = findViewById(R.id.scrollIndicatorUp);
        mQRCode = findViewById(R.id.scrollView);
        mBack = findViewById(R.id.direct);
        mTvSaveImage = findViewById(R.id.tt_app_icon);
        mTvSaveLink = findViewById(R.id.enterAlways);
        mTvShareContext = findViewById(R.id.tt_full_desc);
        mTvScanCodeDownload = findViewById(R.id.tv_to_current_share_content);
        // The share_to string's single format argument is filled with the bit_rate_high string.
        mTvScanCodeDownload.setText(String.format(getString(R.string.share_to), getString(R.string.bit_rate_high)));
        mIvGetFreeVip = findViewById(R.id.mbridge_bottom_item_rl);
        // Only this listener is set here; the back, copy-link and save-image listeners are
        // attached in initData.
        mIvGetFreeVip.setOnClickListener(this);
    }
    
    @Override
    protected void initData() {
        // Reads the invitation code from the locally stored user record; the label and every
        // generated link use it.
        inviteCode = DbUtils.getUserInfo4Db().getInvitationCode();
        mCode.setText(inviteCode);
        mBack.setOnClickListener(this);
        mTvSaveLink.setOnClickListener(this);
        mTvSaveImage.setOnClickListener(this);

        // 这里生成二维码
        String shareUrl = APP.mACache.getAsString("SHARE_URL");
        // Fallback order for the link template: the SHARE_URL cached from an earlier server reply,
        // then the user's share domain, then the built-in template. Whichever is chosen goes to
        // String.format with the invite code as first argument and the channel as second.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = DbUtils.getUserInfo4Db().getShareDomain();
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = "http://share.example/?inviteCode=%s&channel=%s";
            }
        }
        String channel = APP.mACache.getAsString("SHARE_CHANNEL");
        // A missing cached channel is passed as an empty string, so the second slot is left blank
        // rather than printing "null". The size 200, the launcher icon and 0.2 are handed to
        // QRCodeUtil unchanged.
        mQRCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(String.format(shareUrl, inviteCode, channel == null ? "" : channel), 200,
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), 0.2f));

        // Refreshes share data from the server. If the reply fails or has no model, the QR already
        // drawn from the cache stays as it is.
        DataSource.postGetShare(new Callback<ShareBean>() {
            @Override
            public void onResponse(Call<ShareBean> call, Response<ShareBean> response) {
                if (!response.isSuccessful() || response.body().model == null) {
                    return;
                }
                // Caches description, decrypted URL and channel so the copy-link action and later
                // visits can use them. The cached URL has two spaces appended; the QR below is
                // built from the URL without them.
                APP.mACache.put("SHARE_DES", response.body().model.description);
                APP.mACache.put("SHARE_URL", com.vallaria.freetubi.flimbox.utils.Utils.decryptString(response.body().model.shareUrl) + "  ");
                APP.mACache.put("SHARE_CHANNEL", response.body().model.channel);

                // Decrypts the reply's URL again instead of reading the cache, then applies the
                // same fallback chain as initData before redrawing the QR.
                String shareUrl = com.vallaria.freetubi.flimbox.utils.Utils.decryptString(response.body().model.shareUrl);
                String channel = APP.mACache.getAsString("SHARE_CHANNEL");
                // 这里生成二维码
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = DbUtils.getUserInfo4Db().getShareDomain();
                    if (TextUtils.isEmpty(shareUrl)) {
                        shareUrl = "http://share.example/?inviteCode=%s&channel=%s";
                    }
                }
                mQRCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(String.format(shareUrl, inviteCode, channel == null ? "" : channel), 200,
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), 0.2f));

                // An empty description in the reply falls back to the re_cast_tip string.
                if (!TextUtils.isEmpty(response.body().model.description)) {
                    mTvShareContext.setText(response.body().model.description);
                } else {
                    mTvShareContext.setText(String.format(getString(R.string.re_cast_tip)));
                }
            }

            @Override
            public void onFailure(Call<ShareBean> call, Throwable t) {
                // On a failed request the screen keeps the cached QR and the default text.
                com.vallaria.freetubi.flimbox.utils.Utils.getDynamicDomain(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.direct:
                finish();
                break;
            case R.id.tt_app_icon:
                saveQRImg();
                break;
            case R.id.enterAlways:
                // Rebuilds the link with the same fallback chain and wraps it in the
                // rationale_storage text together with bit_rate_high. That text is copied to the
                // clipboard and also sent to the system share sheet.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String shareUrl = APP.mACache.getAsString("SHARE_URL");
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = DbUtils.getUserInfo4Db().getShareDomain();
                    if (TextUtils.isEmpty(shareUrl)) {
                        shareUrl = "http://share.example/?inviteCode=%s&channel=%s";
                    }
                }
                String channel = APP.mACache.getAsString("SHARE_CHANNEL");
                String textSend = String.format(getString(R.string.rationale_storage),
                        getString(R.string.bit_rate_high), String.format(shareUrl, inviteCode, channel == null ? "" : channel));
                // The event value is the filled link, an underscore, then the current time in
                // milliseconds.
                MobclickAgent.onEvent(getApplicationContext(), "user_share_url", String.format(shareUrl, inviteCode, channel == null ? "" : channel) + "_" +
                        System.currentTimeMillis());
                Logger.e("makati", "user_share_url" + String.format(shareUrl, inviteCode, channel == null ? "" : channel));
                ClipData mClipData = ClipData.newPlainText("Label", textSend);
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort(this, R.string.srl_footer_pulling);
                // umeng 推广界面复制分享链接
                MobclickAgent.onEvent(getApplicationContext(), "umeng_myshare_shareurl");
                String des = APP.mACache.getAsString("SHARE_DES");
                // A null cached description adds nothing to the shared text.
                shareText(getString(R.string.srl_header_failed), textSend + (des == null ? "" : des));
                DataSource.postReport("MYSHARE_SHAREURL", new HashMap<>());
                Utils.getAdsInfo();
                break;
            case R.id.mbridge_bottom_item_rl:
            case R.id.tv_to_vip_get_vip:
                VipTutorialActivity.startMe(this);
                break;
        }
    }

    /**
     * Opens the system text share sheet through Share2, then clears APP.canShowBackAd. The flag is
     * cleared as soon as the sheet is requested, not when the user comes back.
     */
    private void shareText(String dlgTitle, String subject) {
        Share2.Builder builder = new Share2.Builder(this);
        builder.setContentType("text/plain").setTextContent(subject).setTitle(dlgTitle).build().shareBySystem();
        APP.canShowBackAd = false;
    }
    
    /**
     * From API 24 on, the intent's data is a FileProvider content URI under the authority host
     * package name plus ".android7.fileprovider", with read permission granted. Below API 24 the
     * plain file URI is used. EXTRA_STREAM holds the file URI in both branches.
     */
    private void shareImg(String uri) {
        File file = new File(uri);
        //由文件得到uri
        Uri image_uri = Uri.fromFile(file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, image_uri);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(getApplicationContext(),
                    com.vallaria.freetubi.flimbox.utils.Utils.getHostPkgName(getApplicationContext()) + ".android7.fileprovider",
                    file);
            shareIntent.setDataAndType(imageUri, "image/*");
        } else {
            shareIntent.setDataAndType(image_uri, "image/*");
        }

        startActivity(Intent.createChooser(shareIntent, getString(R.string.srl_header_failed)));
    }
    
    /**
     * Writes the bitmap shown in mQRCode as a PNG at quality 100 to qr_code.png in the cache
     * directory, replacing any earlier copy, then shares that path. The BitmapDrawable cast holds
     * because the image was set with setImageBitmap. On an IOException it returns before the toast
     * and the share.
     */
    private void saveQRImg() {
        File file = new File(getCacheDir(), "qr_code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((BitmapDrawable) mQRCode.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ToastUtils.showShort(this, R.string.qr_code_saved);
        shareImg(file.getPath());
    }
}
