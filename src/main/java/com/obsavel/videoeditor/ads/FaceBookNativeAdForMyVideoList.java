/*
 * Hands out Facebook native ads for the my-video list one at a time from a batch of up to three,
 * with the PingStart list ad as a fallback. initNativeAd picks a placement by build flag and
 * starts a NativeAdsManager load. Its listener fills nativeAds and ad_number, then starts
 * PingStartUtilAdStudioListSolo after a load or on an error. getNextNativeAd counts ad_number down
 * to walk the list in load order and reloads once the count reaches zero. It has no interval
 * check, yet it still stamps the show time shared through AdTrafficControl; initNativeAd must run
 * first, since it creates the manager.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.AppSettings;
import com.obsavel.videoeditor.gsonentity.Material;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Class: 我的视频facebook native ad 加载3条
 *
 */
public class FaceBookNativeAdForMyVideoList {

    private static final String TAG = "FaceBookNativeAdForMyVideoList";
    private final String PLACEMENT_ID_LABS = "FB_PLACEMENT_ID_MYVIDEO_LABS";// 线上实验室包
    private final String PLACEMENT_ID_NORMAL = "FB_PLACEMENT_ID_MYVIDEO_NORMAL";// 官网正常包
    private final String PLACEMENT_ID_LITE = "FB_PLACEMENT_ID_MYVIDEO_LITE";
    private final int AD_NUMBER = 3;// 加载广告条数
    /**
     * Ads still to hand out; the next index is the list size minus this minus one.
     */
    private int ad_number = 0;
    private List<NativeAd> nativeAds;
    private NativeAdsManager listNativeAdsManager;
    /**
     * Chooses which of the two click event names onAdClicked reports.
     */
    private Boolean isFirstShowAd = true;//是否第一次显示广告

    public NativeAd ad;
    /**
     * Set after a successful load with ads enabled, and cleared on a load error.
     */
    public Material material;

    private static FaceBookNativeAdForMyVideoList mFaceBookNativeAd;
    private Context mContext;

    /**
     * Lazily creates the single shared instance.
     */
    public static FaceBookNativeAdForMyVideoList getInstace() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookNativeAdForMyVideoList();
        }
        return mFaceBookNativeAd;
    }
    public FaceBookNativeAdForMyVideoList() {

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
                int i = 0;
                // Each load replaces the list, dropping any ads left from the previous batch.
                nativeAds = new ArrayList<>();

                ad_number = listNativeAdsManager.getUniqueNativeAdCount();
                i = ad_number;

                LogUtil.i(TAG, "ad_number为" + ad_number);
                if (!AppSettings.isNoAds(context)) {
                    for (; i > 0; i--) {
                        try {
                            nativeAds.add(listNativeAdsManager.nextNativeAd());
                        } catch (Exception e) {
                            // Lowering the count for each failed fetch keeps ad_number equal to
                            // the list size, which the index arithmetic in getNextNativeAd relies
                            // on.
                            ad_number--;
                            e.printStackTrace();
                        }
                    }

                    material = new Material();
                    material.setAdType(1);// type "1":facebook广告
                } else {
                    // With ads off the list stays empty while ad_number keeps the manager's count.
                    i = 0;
                }

                // The loop also ends with i at zero whenever the count is not negative, so this
                // check passes after each load, not only when ads are off.
                if (i == 0) {
                    PingStartUtilAdStudioListSolo.getInstace().initNativeAd(context);
                }

            }

            @Override
            public void onAdError(AdError adError) {
                material = null;
                LogUtil.i(TAG, "Native ads manager failed to load");
                // On a failed load the PingStart list ad is started instead.
                PingStartUtilAdStudioListSolo.getInstace().initNativeAd(context);
            }
        });

        listNativeAdsManager.loadAds();
    }
    public NativeAd getNextNativeAd() {
        if (ad_number > 0) {
            // Stamping the shared time here makes the classes that check
            // AdTrafficControl.interval_time, such as the draft list and share ads, wait before
            // showing their next ad.
            AdTrafficControl.ad_show_time = System.currentTimeMillis();
            ad_number--;
            if (ad != null) {
                ad.unregisterView();
                ad = null;
            }
            // Example: with three ads, successive calls drop ad_number to 2, 1 and 0 and pick
            // indexes 0, 1 and 2.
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
                        if (isFirstShowAd) {
                            MobclickAgent.onEvent(mContext, "CLICK_FACEBOOK_NATIVEAD_IN_MYVIDEO");
                        } else {
                            MobclickAgent.onEvent(mContext, "CLICK_FACEBOOK_NATIVEAD_IN_MYVIDEO_BACK_FORM_AD");
                        }                        // 统计点击次数
                    }
                });
                return ad;
            } else {
                listNativeAdsManager.loadAds();
                return null;
            }
        } else {
            // The batch is used up, so a new one is requested and onAdsLoaded can refill the list.
            listNativeAdsManager.loadAds();
            return null;
        }
    }

    /**设置是否第一次显示广告*/
    public Boolean setFirstShowAd(Boolean isFirstShowAdinner) {
        this.isFirstShowAd = isFirstShowAdinner;
        return this.isFirstShowAd;
    }
    /**获取是否第一次显示广告*/
    public Boolean getFirstShowAd() {
        return this.isFirstShowAd;
    }
}
