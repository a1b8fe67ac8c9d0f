/*
 * Copies each crash report file to the external storage root under its own file name, and skips
 * the copy when no Context was given.
 */
package com.vallaria.freetubi.flimbox.utils;

import android.content.Context;
import android.os.Environment;

import com.githang.androidcrash.reporter.AbstractCrashHandler;
import com.vallaria.freetubi.flimbox.utils.udid.FileUtils;

import java.io.File;

public class CrashReporter extends AbstractCrashHandler {

    private Context mContext;

    public CrashReporter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void sendReport(String title, String content, File file) {
        if (mContext == null) {
            return;
        }

        // Only the file name is kept, so two reports with one name map to one path.
        String filename = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + file.getName();
        FileUtils.copyFile(file.getAbsolutePath(), filename);
    }
}
