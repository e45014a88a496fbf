package com.obsavel.enjoystatisticssdk.network;

/**
 * Values every statistics request carries: the app's package name and the device uuid in use.
 */
public final class CommonData {

    private static final CommonData instance = new CommonData();

    private volatile String packageName = "";
    private volatile String deviceUuid = "";

    public static CommonData getInstance() {
        return instance;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }
}
