// Stand-in for Connect SDK's DiscoveryManager, which no registry serves: the one device-discovery manager of the process,
// set up once with a context. Discovery here finds the stand-in TV, a renderer in this process that plays what it is
// given over HTTP (com.connectsdk.service.DeviceService), and tells the listeners on the main thread.
package com.connectsdk.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {
    private static DiscoveryManager sInstance;
    private final Map<String, ConnectableDevice> devices = new ConcurrentHashMap<>();
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();

    private DiscoveryManager() {
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) sInstance = new DiscoveryManager();
    }

    public static synchronized DiscoveryManager getInstance() {
        if (sInstance == null) throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        return sInstance;
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    /** The devices found so far, by IP address. */
    public Map<String, ConnectableDevice> getAllDevices() {
        return Collections.unmodifiableMap(devices);
    }

    /** Looks for devices; the stand-in TV answers, once found it is reported as updated. */
    public void start() {
        String ip = InetAddress.getLoopbackAddress().getHostAddress();
        ConnectableDevice known = devices.get(ip);
        ConnectableDevice tv = known != null ? known
                : new ConnectableDevice(ip, "Living Room TV", "Stand-in TV", "1", new DeviceService("DLNA"));
        devices.put(ip, tv);
        for (DiscoveryManagerListener listener : listeners) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (known == null) listener.onDeviceAdded(this, tv);
                else listener.onDeviceUpdated(this, tv);
            });
        }
    }
}
