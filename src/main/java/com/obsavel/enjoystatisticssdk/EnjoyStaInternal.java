package com.obsavel.enjoystatisticssdk;

import android.content.Context;
import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.network.CommonData;
import com.obsavel.enjoystatisticssdk.util.DeviceUtils;
import com.obsavel.enjoystatisticssdk.util.MmkvStore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade of the statistics SDK: the device uuid and the event reports.
 *
 * The statistics backend can't be had, so nothing is uploaded: each report is queued as an
 * EventData in MmkvStore (getEventDatas/saveEventDatas) and stays there. Where MMKV can't load
 * (under Robolectric) the store is null, reports are dropped and the uuid lives in memory
 * (CommonData) for the process.
 */
public final class EnjoyStaInternal {

    private static final EnjoyStaInternal instance = new EnjoyStaInternal();

    private Context context;
    private int serverVersion;

    public static EnjoyStaInternal getInstance() {
        return instance;
    }

    /**
     * Called once by the Application. The server version names the MMKV store and the uuid keys.
     */
    public void init(Context context, int serverVersion) {
        this.context = context.getApplicationContext();
        this.serverVersion = serverVersion;
        CommonData.getInstance().setPackageName(context.getPackageName());
        MmkvStore.init(this.context, serverVersion);
    }

    public int getServerVersion() {
        return serverVersion;
    }

    /**
     * The device uuid: the one in use, else the one stored for this server version, else a new
     * one when create is true, else "".
     */
    public synchronized String getUuid(boolean create) {
        CommonData commonData = CommonData.getInstance();
        String uuid = commonData.getDeviceUuid();
        if (TextUtils.isEmpty(uuid)) {
            uuid = MmkvStore.getDeviceUuidFor(String.valueOf(serverVersion));
        }
        if (TextUtils.isEmpty(uuid)) {
            return create ? DeviceUtils.createDeviceUuid(context) : "";
        }
        commonData.setDeviceUuid(uuid);
        return uuid;
    }

    /** Queued once per device. */
    public synchronized void eventReportActiveDevice() {
        if (!MmkvStore.isDeviceRegistered()) {
            queue("active_device", null);
            MmkvStore.markDeviceRegistered();
        }
    }

    public void eventReportNormal(String eventName) {
        queue(eventName, null);
    }

    /** Queued once per device. */
    public synchronized void eventReportGpInstallReferrer(String referrer) {
        if (!MmkvStore.hasGpInstallReferrer()) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("referrer", referrer);
            queue("gp_install_referrer", params);
            MmkvStore.markGpInstallReferrer();
        }
    }

    public void eventReportPurchase(String orderId, String productId, long purchaseTime,
                                    String purchaseToken, String payload) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("orderId", orderId);
        params.put("productId", productId);
        params.put("purchaseTime", String.valueOf(purchaseTime));
        params.put("purchaseToken", purchaseToken);
        params.put("payload", payload);
        queue("purchase", params);
    }

    private synchronized void queue(String eventName, Map<String, String> params) {
        EventData eventData = new EventData();
        eventData.eventName = eventName;
        eventData.uuid = getUuid(true);
        eventData.time = System.currentTimeMillis();
        eventData.params = params;
        List<EventData> eventDatas = MmkvStore.getEventDatas();
        eventDatas.add(eventData);
        MmkvStore.saveEventDatas(eventDatas);
    }

    /** One queued event, kept as JSON by MmkvStore. */
    public static final class EventData {
        public String eventName;
        public String uuid;
        public long time;
        public Map<String, String> params;
    }
}
