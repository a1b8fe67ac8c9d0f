package com.vallaria.freetubi.flimbox.bean;

import com.connectsdk.device.ConnectableDevice;

/** A cast device found by discovery, as listed on the cast screen. */
public class ConnectDeviceInfo {
    public String id;
    public String ipAddress;
    public String friendlyName;
    public String connectedServiceNames;
    public String modelName;
    public String modelNumber;
    public String serviceId;
    public ConnectableDevice mConnectableDevice;
}
