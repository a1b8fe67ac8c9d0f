package com.vallaria.freetubi.flimbox.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.proxy.AdProxy;

import com.blankj.utilcode.util.GsonUtils;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.bean.WatchResultBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.datasource.ServerOverride;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class Utils {
    /**
     * Server fields (urls, package names, keys) arrive as Base64 of AES-128/ECB/PKCS5Padding ciphertext under this key.
     */
    private static final byte[] SERVER_KEY = "SrvF1eldK3y2026!".getBytes(StandardCharsets.UTF_8);

    /**
     * Decodes a server field; anything not in the server's encoded form comes back unchanged.
     */
    public static String decryptString(String value) {
        if (TextUtils.isEmpty(value)) return value;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SERVER_KEY, "AES"));
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception notEncoded) {
            return value;
        }
    }

    public static String cryptMd5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The language the user chose in the app, else the context's, with its country when it has one: "en-US", "fr".
     */
    public static String getLocale(Context context) {
        Locale locale = TextUtils.isEmpty(MMKVUtils.getString("USER_LOCALE")) ? context.getResources().getConfiguration().getLocales().get(0) : AppConfig.getUserLocale();
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Forgets every file download: the downloader's task records, its files and the stored download list.
     */
    public static void cleanDownloadData() {
        FileDownloader.getImpl().clearAllTaskData();
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(FileDownloadUtils.getDefaultSaveRootPath());
        DbUtils.cleanDownloadNews();
    }

    public static void startInstall(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AdProxy.getHostName(context) + ".android7.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static OkHttpClient adClient;

    /**
     * Fetches the own image ad placements (splash, list and header ads) and stores them for
     * DbUtils.getAd; the answer arrives on OkHttp's thread.
     */
    public static synchronized void getAdsInfo() {
        if (adClient == null) adClient = new OkHttpClient.Builder().addInterceptor(new ServerOverride()).build();
        adClient.newCall(new Request.Builder().url(AppConfig.getDynamicAdInfoHost()).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) return;
                    ResultInfo<List<AdModelBean>> result = GsonUtils.fromJson(r.body().string(),
                            GsonUtils.getType(ResultInfo.class, GsonUtils.getListType(AdModelBean.class)));
                    if (result != null) DbUtils.saveAdList(result.model);
                } catch (Exception e) {
                    Timber.i(e, "ad placements");
                }
            }

            @Override
            public void onFailure(Call call, java.io.IOException e) {
                Timber.i(e, "ad placements");
            }
        });
    }

    /**
     * Follows an own image ad: an APP ad downloads its APK (installed when done), an ACTIVITY ad
     * opens the app's page named by appUrl, any other opens appUrl in the browser.
     */
    public static void adJump(Context context, AdDataBean data) {
        String url = decryptString(data.appUrl);
        if (TextUtils.isEmpty(url)) return;
        if (Constants.AD_TYPE_APP.equals(data.adType)) {
            data.isClick = true;
            DataSource.addApkDownloadTask(data);
            return;
        }
        Intent intent = Constants.AD_TYPE_ACTIVITY.equals(data.adType)
                ? new Intent().setClassName(context, url) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Timber.i(e, "ad jump");
        }
    }

    /**
     * What the view shows now, drawn into a bitmap (the player's cover while it loads).
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        int width = Math.max(1, view.getWidth()), height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Seconds as h:mm:ss, or mm:ss under an hour.
     */
    public static String second2String(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Play failures in a row, counted by the players and cleared when one plays. */
    private static int playErrorCount;

    public static int getPlayErrorCount() {
        return playErrorCount;
    }

    public static void increaseErrorCount() {
        playErrorCount++;
    }

    public static void cleanErrorCount() {
        playErrorCount = 0;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The url an item downloads from, which also names its download task: the first download
     * source, else its download url, else its play url, else that of the stored download with its
     * id, decoded.
     */
    public static String getDownloadUrlWithNewsInfo(NewsInfo newsInfo) {
        if (newsInfo == null) return null;
        if (newsInfo.downloadList != null && !newsInfo.downloadList.isEmpty()) {
            return decryptString(newsInfo.downloadList.get(0).url);
        }
        if (!TextUtils.isEmpty(newsInfo.cloudDownloadUrl)) return decryptString(newsInfo.cloudDownloadUrl);
        if (!TextUtils.isEmpty(newsInfo.cloudVideoUrl)) return decryptString(newsInfo.cloudVideoUrl);
        NewsInfo stored = TextUtils.isEmpty(newsInfo.id) ? null : DbUtils.getDownloadNews(newsInfo.id);
        return stored == null || TextUtils.isEmpty(stored.cloudDownloadUrl) ? null : decryptString(stored.cloudDownloadUrl);
    }

    /** A play time as minutes and seconds, e.g. 65000 ms as "01:05"; nothing below zero. */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The cover of a song on the device from its content address, or null without one. */
    public static Bitmap getLocalMusicBmp(ContentResolver resolver, String uri) {
        if (TextUtils.isEmpty(uri)) return null;
        try (InputStream in = resolver.openInputStream(Uri.parse(uri))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getWidthPixels() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The drawable drawn at width x height. */
    public static Bitmap zoomDrawable(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A phone number: digits only (a leading + allowed), 6 to 15 of them. */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && phone.matches("\\+?\\d{6,15}");
    }

    /** The server's reason for refusing a request, or a general one when it gave none. */
    public static void showErrorToast(Context context, String message) {
        ToastUtils.showToastCustom(context, TextUtils.isEmpty(message) ? context.getString(R.string.net_error) : message);
    }

    /** The drawable drawn at the given width, its height in proportion. */
    public static Bitmap zoomDrawable(Drawable drawable, int width) {
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * h / w), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Three labels of the app's tag list, in random order, for items whose labels say nothing. */
    public static ArrayList<String> getRandomTags() {
        ArrayList<String> tags = new ArrayList<>(Arrays.asList(APP.getAppContext().getResources().getStringArray(R.array.random_tags)));
        Collections.shuffle(tags);
        return new ArrayList<>(tags.subList(0, Math.min(3, tags.size())));
    }

    /** A play count for items the server gives none: 10000 to 99999. */
    public static String getRandomPlayCount() {
        return String.valueOf(10000 + new Random().nextInt(90000));
    }

    /** Adds the item to the favourites (a second tap keeps it there) and reports it for its channel. */
    public static void doFavorite(NewsInfo newsInfo, String tagId) {
        if (newsInfo == null) return;
        if (!DbUtils.isInFavoriteNews(newsInfo)) DbUtils.addFavoriteNews(newsInfo);
        DataReportUtils.postReport("CLICK_COLLECT", newsInfo.newsType, newsInfo.id, TextUtils.isDigitsOnly(tagId) && !tagId.isEmpty() ? Integer.valueOf(tagId) : 0, 0L, "collect");
    }

    /**
     * Starts the item's download: it joins the download list, the downloader fetches its url, and
     * the server hears of it for the channel.
     */
    public static void download(Context context, NewsInfo newsInfo, int tagId) {
        String url = getDownloadUrlWithNewsInfo(newsInfo);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastCustom(context, R.string.get_play_url_error);
            return;
        }
        DbUtils.addDownloadNews(newsInfo);
        VideoDownloadManager.getInstance().startDownload(new VideoTaskItem(url, decryptString(newsInfo.thumbnailUrl), newsInfo.title));
        DataSource.postDownload(newsInfo.id, String.valueOf(tagId), new retrofit2.Callback<WatchResultBean>() {
            @Override
            public void onResponse(retrofit2.Call<WatchResultBean> call, retrofit2.Response<WatchResultBean> response) {
            }

            @Override
            public void onFailure(retrofit2.Call<WatchResultBean> call, Throwable t) {
                Timber.i(t, "download report");
            }
        });
        ToastUtils.showToastCustom(context, R.string.start_download);
    }

    /** The package the app presents itself as (the host of its file provider). */
    public static String getHostPkgName(Context context) {
        return AdProxy.getHostName(context);
    }

    /** After a failed request: with change, the next requests go to the other of the server's two faces. */
    public static void getDynamicDomain(boolean change) {
        if (change) AppConfig.saveWhichFace(!AppConfig.getWhichFace());
    }
}
