// Stand-in for the PingStart ad SDK (no registry serves it): loads no ad; every load reports an
// error to the listener, so the callers' no-ad paths run.
package com.pingstart.adsdk;

import android.content.Context;
import android.view.View;

import com.pingstart.adsdk.model.Ad;

import java.util.ArrayList;

public class NativeAdsManager {
    public interface AdsListener {
        void onAdLoaded(ArrayList<Ad> ads);

        void onAdError();

        void onAdClicked();

        void onAdOpened();
    }

    private AdsListener listener;

    public NativeAdsManager(Context context, int appId, int slotId, int adCount, String placementId, String fbPlacementId) {
    }

    public void setListener(AdsListener listener) {
        this.listener = listener;
    }

    public void setAdOrder(boolean ordered) {
    }

    public void loadAd() {
        if (listener != null) listener.onAdError();
    }

    public void registerNativeView(Ad ad, View view) {
    }

    public void destroy() {
        listener = null;
    }
}
