// Stand-in for ProgressManager, which no registry serves: keeps download-progress listeners per URL, held weakly. The app installs no interceptor that reports progress, so none are called.
package me.jessyan.progressmanager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();

    private final Map<String, List<WeakReference<ProgressListener>>> mResponseListeners = new HashMap<>();

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addResponseListener(String url, ProgressListener listener) {
        List<WeakReference<ProgressListener>> list = mResponseListeners.get(url);
        if (list == null) mResponseListeners.put(url, list = new ArrayList<>());
        list.removeIf(ref -> ref.get() == null);
        list.add(new WeakReference<>(listener));
    }
}
