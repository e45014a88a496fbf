/*
 * A single instance is both the loader and the NativeAdsManager listener: initNativeAd starts a
 * load, onAdLoaded appends the ads delivered, and getAdsSize counts everything gathered so far.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.pingstart.adsdk.NativeAdsManager;
import com.pingstart.adsdk.model.Ad;

import java.util.ArrayList;
import java.util.List;

/** PingStart native ads of the material store, kept in load order. */
public class PingStartUtilAdForMaterialStore implements NativeAdsManager.AdsListener {
    private static final int APP_ID = 1012;
    private static final String PLACEMENT_ID = "YOUR_MATERIAL_STORE_PLACEMENT_ID";
    private static PingStartUtilAdForMaterialStore instance;
    private final List<Ad> ads = new ArrayList<>();

    public static synchronized PingStartUtilAdForMaterialStore getInstace() {
        if (instance == null) instance = new PingStartUtilAdForMaterialStore();
        return instance;
    }

    public void initNativeAd(Context context) {
        NativeAdsManager manager = new NativeAdsManager(context, APP_ID, 0, 2, PLACEMENT_ID, PLACEMENT_ID);
        manager.setListener(this);
        manager.setAdOrder(true);
        manager.loadAd();
    }

    public int getAdsSize() {
        return ads.size();
    }

    @Override
    public void onAdLoaded(ArrayList<Ad> loaded) {
        // It appends rather than replaces, so each extra initNativeAd call adds its ads to those
        // already held; nothing here removes any, and a null list is skipped.
        if (loaded != null) ads.addAll(loaded);
    }

    @Override
    public void onAdError() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdOpened() {
    }
}
