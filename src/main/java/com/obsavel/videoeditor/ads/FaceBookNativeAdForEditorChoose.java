/*
 * Loads a batch of up to two Facebook native ads for the editor-choose screen and hands them out
 * one at a time through one shared instance. initNativeAd must run first, because it creates the
 * ads manager that getNextNativeAd uses to request a reload. When a batch loads, its ads are
 * copied into a list, their count goes into ad_number, and material is set as a marker. Each
 * getNextNativeAd call releases the previous ad's view, takes the next list entry and attaches a
 * listener that reports clicks as an analytics event.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.gsonentity.Material;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FaceBookNativeAdForEditorChoose {

    /**
     * Non-null, with ad type 1, after a successful batch load; set back to null when a load fails.
     */
    public Material material;

    private Context mContext;

    private final String PLACEMENT_ID_LABS = "YOUR_FB_PLACEMENT_ID_EDITOR_CHOOSE_LABS";
    private final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_EDITOR_CHOOSE_NORMAL";
    private final String PLACEMENT_ID_LITE = "YOUR_FB_PLACEMENT_ID_EDITOR_CHOOSE_LITE";

    private static FaceBookNativeAdForEditorChoose mFaceBookNativeAd;
    private final int AD_NUMBER = 2;
    private final static String TAG = "FaceBookNativeAdForEditorChoose";

    public NativeAd ad;
    private List<NativeAd> nativeAds;
    /**
     * Ads still to hand out; counts down from the list size to zero as getNextNativeAd consumes
     * them.
     */
    private int ad_number = 0;

    /**
     * Creates the instance lazily on the first call and returns the same one on every later call.
     */
    public static FaceBookNativeAdForEditorChoose getInstace() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookNativeAdForEditorChoose();
        }
        return mFaceBookNativeAd;
    }

    private NativeAdsManager listNativeAdsManager;


    public void initNativeAd(Context context, int type) {
        mContext = context;
        // select the placement id by type: 1 normal, 2 labs, 3 lite
        String placementId = this.PLACEMENT_ID_NORMAL;
        // Any type other than 2 or 3 keeps the normal placement id.
        if (type == 1) {
            placementId = this.PLACEMENT_ID_NORMAL;

        } else if (type == 2) {

            placementId = this.PLACEMENT_ID_LABS;
        }
        if (type == 3) {

            placementId = this.PLACEMENT_ID_LITE;
        }
        // Asks for up to AD_NUMBER ads in one batch; the listener below runs when the batch
        // arrives or fails.
        listNativeAdsManager = new NativeAdsManager(context, placementId, AD_NUMBER);
        listNativeAdsManager.setListener(new NativeAdsManager.Listener() {

            @Override
            public void onAdsLoaded() {

                LogUtil.logInfo(TAG, "Native ads manager load success");
                nativeAds = new ArrayList<NativeAd>();
                // The unique count can be lower than AD_NUMBER. An ad whose nextNativeAd call
                // throws is skipped, so ad_number is reset to the list size afterwards.
                ad_number = listNativeAdsManager.getUniqueNativeAdCount();
                int n = ad_number;
                LogUtil.logInfo(TAG, "ad_number为" + ad_number);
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


            }

            @Override
            public void onAdError(AdError error) {
                material = null;
                LogUtil.logInfo(TAG, "Native ads manager failed to load");


            }
        });


        listNativeAdsManager.loadAds();

    }

    public NativeAd getNextNativeAd() {

        NativeAd rec = null;
        // With no ads left, nothing is returned and a fresh batch is requested instead.
        if (ad_number > 0) {
            ad_number--;
            if (ad != null) {
                // Releases the view registered for the ad handed out last time before replacing
                // it.
                ad.unregisterView();
                ad = null;
            }
            if (nativeAds != null && nativeAds.size() > 0) {
                // ad_number has already been decremented, so this walks the list front to back:
                // with two ads, the first call reads index 2-1-1=0 and the second reads 2-0-1=1.
                ad = nativeAds.get(nativeAds.size() - ad_number - 1);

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
                        MobclickAgent.onEvent(mContext, "CLICK_FACEBOOK_NATIVEAD_IN_EDITORCHOOSE");

                    }
                });
                rec = ad;
            } else {

                listNativeAdsManager.loadAds();

            }


        } else {
            listNativeAdsManager.loadAds();

        }

        return rec;

    }
}
