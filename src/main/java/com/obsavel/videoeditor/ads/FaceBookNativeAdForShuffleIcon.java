/*
 * Hands out Facebook native ads for the shuffle icon one at a time from a batch of up to five.
 * initNativeAd picks a placement by build flag and starts a NativeAdsManager load. Its listener
 * copies the ads into nativeAds and sets ad_number and material. getNextNativeAd counts ad_number
 * down to walk the list in load order and starts a fresh load once the count reaches zero. Unlike
 * the draft list, it neither checks nor stamps the show time in AdTrafficControl and loads
 * regardless of the no-ads setting; initNativeAd must run first, since it creates the manager.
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

/**
 *
 * Class: Shuffle图标facebook native ad
 *
 */
public class FaceBookNativeAdForShuffleIcon {

    private static final String TAG = "FaceBookNativeAdForShuffleIcon";

    private final String PLACEMENT_ID_LABS = "FB_PLACEMENT_ID_SHUFFLE_LABS";// 线上实验室包
    private final String PLACEMENT_ID_NORMAL = "FB_PLACEMENT_ID_SHUFFLE_NORMAL";// 官网正常包
    private final String PLACEMENT_ID_LITE = "FB_PLACEMENT_ID_SHUFFLE_LITE";
    private final int AD_NUMBER = 5;// 加载广告条数
    /**
     * Ads still to hand out; the next index is the list size minus this minus one.
     */
    private int ad_number = 0;
    private List<NativeAd> nativeAds;
    private NativeAdsManager listNativeAdsManager;
    public NativeAd ad;
    /**
     * Set after each successful load, and cleared on a load error.
     */
    public Material material;

    private static FaceBookNativeAdForShuffleIcon mFaceBookNativeAd;
    private Context mContext;

    /**
     * Lazily creates the single shared instance.
     */
    public static FaceBookNativeAdForShuffleIcon getInstace() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookNativeAdForShuffleIcon();
        }
        return mFaceBookNativeAd;
    }

    public FaceBookNativeAdForShuffleIcon() {

    }

    public void initNativeAd(final Context context, int flag) {
        mContext = context;
        // Flags other than 2 or 3 keep the normal placement.
        String placementId = PLACEMENT_ID_NORMAL;
        // 1,正常包;2,实验包;3,Lite
        if (flag == 1) {
            placementId = PLACEMENT_ID_NORMAL;
        } else if (flag == 2) {
            placementId = PLACEMENT_ID_LABS;
        }
        if (flag == 3) {
            placementId = PLACEMENT_ID_LITE;
        }
        listNativeAdsManager = new NativeAdsManager(context, placementId, AD_NUMBER);
        listNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                LogUtil.i(TAG, "Native ads manager load success");
                // Each load replaces the list, dropping any ads left from the previous batch.
                nativeAds = new ArrayList<>();

                ad_number = listNativeAdsManager.getUniqueNativeAdCount();
                int i = ad_number;
                LogUtil.i(TAG, "ad_number为" + ad_number);
                for (; i > 0; i--) {
                    try {
                        nativeAds.add(listNativeAdsManager.nextNativeAd());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Recounted from the list so that fetches which threw are not counted.
                ad_number = nativeAds.size();

                material = new Material();
                material.setAdType(1);// type "1":facebook广告
            }

            @Override
            public void onAdError(AdError adError) {
                material = null;
                LogUtil.i(TAG, "Native ads manager failed to load");
            }
        });

        listNativeAdsManager.loadAds();
    }


    public NativeAd getNextNativeAd() {
        if (ad_number > 0) {
            ad_number--;
            if (ad != null) {
                ad.unregisterView();
                ad = null;
            }
            // Example: with five ads, successive calls drop ad_number to 4, 3, 2, 1 and 0 and pick
            // indexes 0 to 4 in turn.
            if (nativeAds != null && nativeAds.size() > 0) {
                // 按顺序取出下一条广告
                ad = nativeAds.get((nativeAds.size() - ad_number - 1));

                ad.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        LogUtil.i(TAG, "Ad failed to load");
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                        LogUtil.i(TAG, "Ad onAdLoaded");
                    }
                    // Called when the user clicked on the Ad.
                    @Override
                    public void onAdClicked(Ad ad) {
                        LogUtil.i(TAG, "Ad Clicked");
                        // Each click is reported under a single event name, with no first-show
                        // distinction.
                        MobclickAgent.onEvent(mContext, "CLICK_FACEBOOK_NATIVEAD_IN_SHUFFLE");
                        // 统计点击次数
                    }
                });
                return ad;
            } else {
                listNativeAdsManager.loadAds();
                return null;
            }
        } else {
            // The batch is used up or not loaded yet, so a new one is requested and onAdsLoaded
            // can refill the list.
            listNativeAdsManager.loadAds();
            return null;
        }
    }
}
