// Stand-in for LitePal's SaveExecutor, which no registry serves: the pending result of LitePalSupport.saveAsync().
package org.litepal.crud;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor {
    private SaveCallback callback;
    private Boolean result;

    void finish(boolean success) {
        SaveCallback cb;
        synchronized (this) {
            result = success;
            cb = callback;
        }
        if (cb != null) new Handler(Looper.getMainLooper()).post(() -> cb.onFinish(success));
    }

    /**
     * The save already runs before listen here, while LitePal starts it only from listen.
     */
    public void listen(SaveCallback callback) {
        Boolean done;
        synchronized (this) {
            this.callback = callback;
            done = result;
        }
        if (done != null) new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(done));
    }
}
