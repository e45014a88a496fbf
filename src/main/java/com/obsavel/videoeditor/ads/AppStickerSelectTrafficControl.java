package com.obsavel.videoeditor.ads;

import com.obsavel.videoeditor.bean.AdAppInfo;

import java.util.List;

/** The sticker-select page's ad sources. */
public class AppStickerSelectTrafficControl {
    /** An ad source of the sticker-select page that hands its ads out as app entries. */
    public interface AdVertisingStickerSelectDataListener {
        List<AdAppInfo> getAdData();

        void preAdLoad();

        void destoryAd();

        boolean onCliclAdItem();
    }
}
