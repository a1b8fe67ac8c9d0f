/*
 * Handles a finished-download broadcast for the app's update package. Any download whose id
 * differs from the one cached under UPDATEID is ignored. A download that did not succeed is
 * removed, and a successful one whose file exists opens the package installer on it. The query
 * cursor is closed on each path that opens it.
 */
package com.vallaria.freetubi.flimbox.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.vallaria.freetubi.flimbox.APP;

import java.io.File;

public class CompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // A missing extra gives 0, which passes the check below only when the cache also returns
        // its default 0.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

        long mid = APP.mACache.get("UPDATEID", 0);
        if (mid != id)
            return;

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = manager.query(query);

        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Any status other than successful leads to removal of the download entry.
            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                manager.remove(id);
            } else {
                String apkFilePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                File file = new File(apkFilePath);
                if (!file.exists()) {
                    cursor.close();
                    return;
                }

                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? manager.getUriForDownloadedFile(id) : Uri.fromFile(file);
                Intent install = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is required because the activity starts from a receiver context; the
                // read grant lets the installer open the content uri.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(install);
            }
        }
        cursor.close();
    }
}
