package com.obsavel.videoeditor.api;

/** Sends the device facts (JSON) to the video editor's server. */
public final class DeviceReporter {
    private DeviceReporter() {
    }

    public static void report(String deviceInfoJson, UpdateChecker.Callback callback) {
        UpdateChecker.request("device", deviceInfoJson, callback);
    }
}
