// Stand-in for Connect SDK's ConnectableDevice, which no registry serves: a device found by discovery, with its service
// (here the stand-in TV's), connection state and listeners; serviceId names its service, as the app's callers read it.
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.DeviceService;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectableDevice {
    private final String id = UUID.randomUUID().toString();
    private final String ipAddress, friendlyName, modelName, modelNumber;
    private final DeviceService service;
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private DeviceService.PairingType pairingType;
    private boolean connected, pairing;

    public ConnectableDevice(String ipAddress, String friendlyName, String modelName, String modelNumber, DeviceService service) {
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.modelNumber = modelNumber;
        this.service = service;
    }

    public String getId() {
        return id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getServiceId() {
        return service.getServiceName();
    }

    public String getConnectedServiceNames() {
        return service.getServiceName();
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    /** With PIN_CODE (or MIXED) the TV asks for the code it shows before it is ready; otherwise none is asked. */
    public void setPairingType(DeviceService.PairingType pairingType) {
        this.pairingType = pairingType;
    }

    public synchronized void connect() {
        if (!connected && (pairingType == DeviceService.PairingType.PIN_CODE || pairingType == DeviceService.PairingType.MIXED)) {
            pairing = true;
            for (ConnectableDeviceListener listener : listeners) post(() -> listener.onPairingRequired(this, service, pairingType));
            return;
        }
        connected = true;
        for (ConnectableDeviceListener listener : listeners) post(() -> listener.onDeviceReady(this));
    }

    public synchronized void sendPairingKey(String key) {
        if (!pairing) return;
        pairing = false;
        if (key == null || key.isEmpty()) {
            for (ConnectableDeviceListener listener : listeners) post(() -> listener.onConnectionFailed(this, null));
            return;
        }
        connected = true;
        for (ConnectableDeviceListener listener : listeners) post(() -> listener.onDeviceReady(this));
    }

    /**
     * Disconnecting here also stops the TV's playback and clears its media through service.stop.
     * Connect SDK's device instead disconnects each of its services.
     */
    public synchronized void disconnect() {
        if (!connected) return;
        connected = false;
        service.stop(null);
        for (ConnectableDeviceListener listener : listeners) post(() -> listener.onDeviceDisconnected(this));
    }

    /**
     * Checks one fixed list shared by every device, where Connect SDK asks the device's own
     * services, so here all devices report the same capabilities.
     */
    public boolean hasCapability(String capability) {
        return DeviceService.CAPABILITIES.contains(capability);
    }

    public boolean hasCapabilities(String... capabilities) {
        return DeviceService.CAPABILITIES.containsAll(List.of(capabilities));
    }

    @SuppressWarnings("unchecked")
    public <T> T getCapability(Class<T> capability) {
        return capability.isInstance(service) ? (T) service : null;
    }

    public DeviceService getServiceByName(String name) {
        return service.getServiceName().equals(name) ? service : null;
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    @Override
    public String toString() {
        return friendlyName + " (" + ipAddress + ", " + service.getServiceName() + ")";
    }
}
