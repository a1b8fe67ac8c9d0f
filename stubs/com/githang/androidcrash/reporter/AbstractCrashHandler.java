// Stand-in for AndroidCrash's AbstractCrashHandler, which no registry serves: writes an uncaught exception to a file for sendReport, then passes it on.
package com.githang.androidcrash.reporter;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class AbstractCrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public AbstractCrashHandler(Context context) {
        this.context = context;
    }

    protected abstract void sendReport(String title, String content, File file);

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            File dir = new File(context.getCacheDir(), "crash");
            dir.mkdirs();
            File file = new File(dir, "crash-" + System.currentTimeMillis() + ".txt");
            try (FileWriter out = new FileWriter(file)) {
                out.write(trace.toString());
            }
            sendReport(String.valueOf(e), trace.toString(), file);
        } catch (Exception ignored) {
        }
        if (previous != null) previous.uncaughtException(thread, e);
    }
}
