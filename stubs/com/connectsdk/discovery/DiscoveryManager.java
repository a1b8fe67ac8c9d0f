// Stand-in for Connect SDK's DiscoveryManager, which no registry serves: the one device-discovery manager of the process, set up once with a context.
package com.connectsdk.discovery;

import android.content.Context;

public class DiscoveryManager {
    private static DiscoveryManager sInstance;

    private DiscoveryManager() {
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) sInstance = new DiscoveryManager();
    }

    public static synchronized DiscoveryManager getInstance() {
        if (sInstance == null) throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        return sInstance;
    }
}
