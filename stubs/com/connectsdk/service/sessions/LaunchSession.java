// Stand-in for Connect SDK's LaunchSession, which no registry serves: what a device launched; closing it stops the playback.
package com.connectsdk.service.sessions;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;

public class LaunchSession {
    private final DeviceService service;

    public LaunchSession(DeviceService service) {
        this.service = service;
    }

    public void close(ResponseListener<Object> listener) {
        service.stop(listener);
    }
}
