/*
 * Loads up to three Facebook native ads for the material list and hands them out one at a time
 * through a shared instance, with a PingStart ad loader as the fallback. After a successful load,
 * the ads are copied into a list and counted in ad_number for non-VIP users; VIP users get none.
 * getNextNativeAd is throttled through the shared AdTrafficControl timestamp, so ads from every
 * class using that timestamp are spaced by interval_time. initNativeAd must run before
 * getNextNativeAd, which uses its manager to request reloads.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.obsavel.videoeditor.AppSettings;
import com.obsavel.videoeditor.gsonentity.Material;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FaceBookNativeAdForMaterialList {

    public Material material;

    private Context mContext;

    private final String PLACEMENT_ID_LABS = "YOUR_FB_PLACEMENT_ID_MATERIAL_LIST_LABS";
    private final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_MATERIAL_LIST_NORMAL";
    private final String PLACEMENT_ID_LITE = "YOUR_FB_PLACEMENT_ID_MATERIAL_LIST_LITE";

    private static FaceBookNativeAdForMaterialList mFaceBookNativeAd;
    private final int AD_NUMBER = 3;
    private final static String TAG = "FaceBookNativeAdForStickerList";

    public NativeAd ad;
    private List<NativeAd> nativeAds;
    private int ad_number = 0;

    public static FaceBookNativeAdForMaterialList getInstace() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookNativeAdForMaterialList();
        }
        return mFaceBookNativeAd;
    }

    private NativeAdsManager listNativeAdsManager;

    public void initNativeAd(final Context context, int type) {
        mContext = context;
        // select the placement id by type: 1 normal, 2 labs, 3 lite
        String placementId = this.PLACEMENT_ID_NORMAL;
        if (type == 1) {
            placementId = this.PLACEMENT_ID_NORMAL;

        } else if (type == 2) {

            placementId = this.PLACEMENT_ID_LABS;
        }
        if (type == 3) {

            placementId = this.PLACEMENT_ID_LITE;
        }


        listNativeAdsManager = new NativeAdsManager(context, placementId, AD_NUMBER);

        listNativeAdsManager.setListener(new NativeAdsManager.Listener() {

            @Override
            public void onAdsLoaded() {

                LogUtil.logInfo(TAG, "Native ads manager load success");
                nativeAds = new ArrayList<NativeAd>();
                ad_number = listNativeAdsManager.getUniqueNativeAdCount();
                int n = ad_number;
                LogUtil.logInfo(TAG, "ad_number为" + ad_number);
                // VIP users skip the copy, so ad_number keeps the manager's count while the list
                // stays empty. getNextNativeAd then sees an empty list and requests a reload
                // instead of returning an ad.
                if (!AppSettings.isVipUser(context)) {

                    while (n > 0) {
                        try {
                            nativeAds.add(listNativeAdsManager.nextNativeAd());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        n--;
                    }
                    ad_number = nativeAds.size();

                    material = new Material();
                    material.setAdType(1);
                } else {
                    n = 0;
                }
                // The loop counts n down to zero, and VIP users have n forced to zero, so the
                // PingStart fallback starts here after a successful load as well as in onAdError.
                if (n == 0) {
                    PingStartUtilAdMaterialListSolo.getInstace().initNativeAd(context);

                }

            }

            @Override
            public void onAdError(AdError error) {
                material = null;
                LogUtil.logInfo(TAG, "Native ads manager failed to load");

                PingStartUtilAdMaterialListSolo.getInstace().initNativeAd(context);


            }
        });


        listNativeAdsManager.loadAds();

    }

    public NativeAd getNextNativeAd() {

        NativeAd rec = null;
        if (ad_number > 0) {
            // Within interval_time milliseconds of the last shown ad, nothing is consumed and null
            // is returned; otherwise the shared timestamp is reset before an ad is taken.
            if (System.currentTimeMillis() - AdTrafficControl.ad_show_time > AdTrafficControl.interval_time) {
                AdTrafficControl.ad_show_time = System.currentTimeMillis();
                ad_number--;
                if (ad != null) {
                    ad.unregisterView();
                    ad = null;
                }
                if (nativeAds != null && nativeAds.size() > 0) {
                    // Same front-to-back walk as the count implies: with three ads, successive
                    // calls read indexes 0, 1 and 2.
                    ad = nativeAds.get(nativeAds.size() - ad_number - 1);
                    rec = ad;
                } else {
                    listNativeAdsManager.loadAds();

                }
            }


        } else {
            listNativeAdsManager.loadAds();

        }

        return rec;

    }


}
