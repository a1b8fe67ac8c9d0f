/*
 * Turns FileDownloader callbacks into one progress notification. initNotification must run before
 * any callback. It fetches the NotificationManager, registers a low-importance channel on Android
 * 8.0 and later, derives the id from the key, and creates the builder that every callback updates
 * and reposts through show. Until then, show returns at once.
 */
package com.vallaria.freetubi.flimbox.datasource;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;

/**
 * Shows an APK download's progress in a notification, one per download key.
 */
public class ApkDownloadListener extends FileDownloadListener {
    /**
     * Used as both the channel id and its visible name.
     */
    private static final String CHANNEL = "apk_download";
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private int id;

    public void initNotification(String key) {
        Context context = APP.getAppContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same values does nothing, so
            // repeated calls change nothing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        // Equal keys give equal ids, so every repost replaces one notification.
        id = key.hashCode();
        // setOnlyAlertOnce stops each progress repost from alerting again.
        builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.download_ing))
                .setOnlyAlertOnce(true);
    }

    private void show(String text, int soFar, int total, boolean ongoing) {
        if (builder == null) return;
        // The bar is indeterminate only when the total is unknown while ongoing, for example total
        // -1 while pending. 512 of 2048 bytes draws it a quarter full, and 0 of 0 with ongoing
        // false removes it.
        builder.setContentText(text).setOngoing(ongoing).setProgress(total, soFar, total <= 0 && ongoing);
        manager.notify(id, builder.build());
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        show(task.getFilename(), soFarBytes, totalBytes, true);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        show(task.getFilename(), soFarBytes, totalBytes, true);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        if (builder != null) builder.setContentTitle(APP.getAppContext().getString(R.string.download_completed));
        // The new title stays on the builder until initNotification makes a new one.
        show(task.getFilename(), 0, 0, false);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        show(task.getFilename(), soFarBytes, totalBytes, false);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        if (builder != null) builder.setContentTitle(APP.getAppContext().getString(R.string.download_error));
        show(task.getFilename(), 0, 0, false);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }
}
