/*
 * Hands out Facebook native ads for the draft list one at a time from a batch of up to three.
 * initNativeAd picks a placement by build flag and starts a NativeAdsManager load. Its listener
 * copies the loaded ads into nativeAds and sets ad_number and material. getNextNativeAd counts
 * ad_number down to walk the list in load order, paced by the show time shared through
 * AdTrafficControl, and starts a fresh load once the count reaches zero. initNativeAd must run
 * before getNextNativeAd, because only it creates listNativeAdsManager.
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
 * Class: 我的草稿箱facebook native ad
 * 每次加载3个,用完后重新加载,缓存多个Facebook的Nativead广告
 *
 */
public class FaceBookNativeAdForMyDraftList {

    private static final String TAG = "FaceBookNativeAdForMyDraftList";
    private final String PLACEMENT_ID_LABS = "FB_PLACEMENT_ID_MYDRAFT_LABS";// 线上实验室包
    private final String PLACEMENT_ID_NORMAL = "FB_PLACEMENT_ID_MYDRAFT_NORMAL";// 官网正常包
    private final String PLACEMENT_ID_LITE = "FB_PLACEMENT_ID_MYDRAFT_LITE";
    private final int AD_NUMBER = 3;// 加载广告条数
    /**
     * Ads still to hand out from nativeAds; it counts down from the list size, so the next index
     * is the size minus this minus one.
     */
    private int ad_number = 0;
    private List<NativeAd> nativeAds;
    private NativeAdsManager listNativeAdsManager;
    /**
     * Chooses which of the two click event names onAdClicked reports; it is changed from outside
     * through setFirstShowAd.
     */
    private Boolean isFirstShowAd = true;//是否第一次显示广告

    /**
     * The ad last handed out; its view is unregistered before it is replaced.
     */
    public NativeAd ad;
    /**
     * Non-null after a successful load with ads enabled and null after a load error, so callers
     * can tell whether a Facebook slot of ad type 1 exists.
     */
    public Material material;

    private static FaceBookNativeAdForMyDraftList mFaceBookNativeAd;

    private Context mContext;

    /**
     * Lazily creates the one shared instance on the first call.
     */
    public static FaceBookNativeAdForMyDraftList getInstace() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookNativeAdForMyDraftList();
        }
        return mFaceBookNativeAd;
    }

    public FaceBookNativeAdForMyDraftList() {

    }

    public void initNativeAd(final Context context, int flag) {
        mContext = context;
        // Any flag other than 2 or 3 keeps the normal placement.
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
                // Each load replaces the list and resets the count, so ads left from the previous
                // batch are dropped.
                nativeAds = new ArrayList<>();

                ad_number = listNativeAdsManager.getUniqueNativeAdCount();
                i = ad_number;
                LogUtil.i(TAG, "ad_number为" + ad_number);

                // When ads are switched off the list stays empty but ad_number keeps the manager's
                // count, so getNextNativeAd takes its empty-list branch and reloads.
                if (!AppSettings.isNoAds(context)) {
                    for (; i > 0; i--) {
                        try {
                            nativeAds.add(listNativeAdsManager.nextNativeAd());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Recounts from the list so that fetches which threw are not counted.
                    ad_number = nativeAds.size();
                    material = new Material();
                    material.setAdType(1);// type "1":facebook广告
                }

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
            long currentTime = System.currentTimeMillis();

            // No ad is handed out until interval_time has passed since the shared show time was
            // last stamped; in that case the count is left untouched and null is returned.
            if (currentTime - AdTrafficControl.ad_show_time > AdTrafficControl.interval_time) {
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
                    //打印广告加载情况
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
                                MobclickAgent.onEvent(mContext, "CLICK_FACEBOOK_NATIVEAD_IN_MYDRAFT");
                            } else {
                                MobclickAgent.onEvent(mContext, "CLICK_FACEBOOK_NATIVEAD_IN_MYDRAFT_BACK_FORM_AD");
                            }
                            // 统计点击次数
                        }
                    });
                    return ad;
                } else {
                    listNativeAdsManager.loadAds();
                    return null;
                }
            }
        } else {
            // The batch is used up, so a new one is requested and onAdsLoaded will refill the
            // list.
            listNativeAdsManager.loadAds();
            return null;
        }
        // Reached only when the interval check fails.
        return null;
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
