package com.obsavel.videoeditor.ads;

import com.obsavel.videoeditor.bean.AdAppInfo;

import java.util.List;

/**
 * Paces the native ads of all placements: an ad is handed out only when more than interval_time
 * ms have passed since ad_show_time, the time the last one was handed out.
 */
public class AdTrafficControl {
    public static long ad_show_time;
    public static long interval_time;
    private static AdTrafficControl instance;
    private boolean shareResultAdsInit;

    /** An ad source that hands its ads out as app entries. */
    public interface AdVertisingDataListener {
        List<AdAppInfo> getAdData();

        void preAdLoad();

        void destoryAd();

        boolean onCliclAdItem();
    }

    public static synchronized AdTrafficControl getInstace() {
        if (instance == null) instance = new AdTrafficControl();
        return instance;
    }

    /** Marks that an ad source of the share-result page has loaded. */
    public void setShareResultAdsInit(boolean loaded) {
        shareResultAdsInit = loaded;
    }
}
