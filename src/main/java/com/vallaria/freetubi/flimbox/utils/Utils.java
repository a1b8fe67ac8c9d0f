package com.vallaria.freetubi.flimbox.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;
import androidx.proxy.AdProxy;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
     * The language of the context, with its country when it has one: "en-US", "fr".
     */
    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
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
}
