/*
 * Loads one Facebook native ad for the exit page through a shared instance and keeps it in the
 * public ad field for callers to display. initNativeAd picks a placement id, creates the ads
 * manager and starts the load. On success, the ad gets a listener that logs and reports clicks as
 * an analytics event, material is set as a marker, and the double-click ad is then initialized
 * with AlbumActivity.instance. On failure, material is cleared and nothing else is loaded.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.album.activity.AlbumActivity;
import com.obsavel.videoeditor.gsonentity.Material;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FaceBookNativeAdForExitPage {

    public Material material;

    private Context mContext;

    private final String PLACEMENT_ID_LABS = "YOUR_FB_PLACEMENT_ID_EXIT_PAGE_LABS";
    private final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_EXIT_PAGE_NORMAL";
    private final String PLACEMENT_ID_LITE = "YOUR_FB_PLACEMENT_ID_EXIT_PAGE_LITE";

    private static FaceBookNativeAdForExitPage mFaceBookNativeAd;
    /**
     * Batch size requested from the manager; this page shows a single ad.
     */
    private final int AD_NUMBER = 1;
    private final static String TAG = "FaceBookNativeAdForExitPage";

    public NativeAd ad;
    private List<NativeAd> nativeAds;
    private int ad_number = 0;

    /**
     * Lazily creates the shared instance on first use.
     */
    public static FaceBookNativeAdForExitPage getInstace() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookNativeAdForExitPage();
        }
        return mFaceBookNativeAd;
    }

    private NativeAdsManager listNativeAdsManager;


    public void initNativeAd(Context context, int type) {

        mContext = context;
        // select the placement id by type: 1 normal, 2 labs, 3 lite
        String placementId = this.PLACEMENT_ID_NORMAL;
        // Any type other than 2 or 3 falls through to the normal placement id.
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

                // Takes the first ad of the loaded batch and stores it directly, replacing any ad
                // from an earlier load.
                ad = listNativeAdsManager.nextNativeAd();
                ad.setAdListener(new AdListener() {

                    @Override
                    public void onError(Ad ad, AdError error) {
                        LogUtil.logInfo(TAG, "Ad failed to load");

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        LogUtil.logInfo(TAG, "Ad onAdLoaded");

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        LogUtil.logInfo(TAG, "Ad Clicked");
                        MobclickAgent.onEvent(mContext, "CLICK_FACEBOOK_NATIVEAD_IN_EXITPAGE");

                    }
                });
                material = new Material();
                material.setAdType(1);

                // The double-click ad load starts only after this ad has loaded, so the two loads
                // run in that order.
                FacebookAdDoubleClickAd.getInstace().initDoubleAd(AlbumActivity.instance);

            }

            @Override
            public void onAdError(AdError error) {
                material = null;
                LogUtil.logInfo(TAG, "Native ads manager failed to load");
            }
        });


        listNativeAdsManager.loadAds();

    }
}
