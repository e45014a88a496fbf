/*
 * Keeps one shared loader of Facebook native ads for a theme list and hands them out in turn.
 * initNativeAd chooses a placement from the id and requests up to two ads. When the load succeeds,
 * the ads are gathered into nativeAds, ad_number holds their count, and material becomes a
 * Material with ad type 1. When it fails, material is cleared to null. Each getNextNativeAd call
 * uses up one ad from the front of the list, and reloads when none are left. The manager only
 * exists after initNativeAd, so that call has to come first.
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

public class FaceBookNativeAdForThemeList {

    private final String PLACEMENT_ID_LABS="YOUR_FB_PLACEMENT_ID_THEME_LIST_LABS";//facebook
    private final String PLACEMENT_ID_NORMAL="YOUR_FB_PLACEMENT_ID_THEME_LIST_NORMAL";
    private final String PLACEMENT_ID_LITE="YOUR_FB_PLACEMENT_ID_THEME_LIST_LITE";
    private static final String TAG="FaceBookNativeAdForThemeList";
    /**
     * Built lazily on the first getInstace call and shared afterwards.
     */
    private static FaceBookNativeAdForThemeList mFaceBookNativeAd=null;
    private NativeAdsManager listNativeAdsManager;
    private List<NativeAd> nativeAds;
    private Context mContext;

    /**
     * Number of ads requested from the manager per load.
     */
    private final int AD_NUMBER=2;
    /**
     * Remaining ads to hand out; it is reset to the list size after each successful load.
     */
    private int ad_number=0;
    /**
     * Ad returned by the latest getNextNativeAd call; it is unregistered before being replaced.
     */
    public NativeAd ad;
    /**
     * Non-null after a successful load and null after a load error.
     */
    public Material material;

    public static FaceBookNativeAdForThemeList getInstace(){
        if (mFaceBookNativeAd==null){

            mFaceBookNativeAd=new FaceBookNativeAdForThemeList();
        }
        return mFaceBookNativeAd;
    }

    public void initNativeAd(Context context, int id){
        mContext=context;
        // An id outside 1 to 3 falls back to the normal placement.
        String placement_id=PLACEMENT_ID_NORMAL;
        if (id==1){
            placement_id=PLACEMENT_ID_NORMAL;
        }else if (id==2){
            placement_id=PLACEMENT_ID_LABS;
        }

        if (id==3){
            placement_id=PLACEMENT_ID_LITE;
        }
        // A new manager replaces any earlier one on each call, and later reloads go through it.
        listNativeAdsManager=new NativeAdsManager(context,placement_id,AD_NUMBER);
        listNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                LogUtil.log(TAG,"Native ads manager load success");
                nativeAds=new ArrayList<>();

                // This count sets how many pulls are made. A pull that throws is logged and
                // skipped, and ad_number is then reset to the size of nativeAds.
                ad_number=listNativeAdsManager.getUniqueNativeAdCount();
                int ad_counts=ad_number;
                LogUtil.log(TAG,"ad_number为"+ad_number);
                while (ad_counts>0){
                    try{
                        nativeAds.add(listNativeAdsManager.nextNativeAd());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    ad_counts--;
                }
                ad_number=nativeAds.size();
                // A Material with ad type 1 is created only on this success path.
                material=new Material();
                material.setAdType(1);
            }

            @Override
            public void onAdError(AdError adError) {
                // A failed load clears material but leaves nativeAds and ad_number as they were.
                material=null;
                LogUtil.log(TAG,"Native ads manager failed to load");
            }
        });
        listNativeAdsManager.loadAds();
    }

    public NativeAd getNextNativeAd(){
        // Counting down before the lookup lets the index formula below pick the next unused ad.
        if (ad_number>0){
            ad_number=ad_number-1;
        }else {
            // No ads left: trigger a reload and return null; a later success fills the list and
            // count again.
            listNativeAdsManager.loadAds();
            return null;
        }

        if (ad!=null){
            // The earlier ad is unregistered from its view so only the new one stays attached.
            ad.unregisterView();
            ad=null;
        }

        if(nativeAds!=null&&nativeAds.size()>0){
            // With 2 ads, ad_number goes 2 to 1 to 0, giving indexes 0 then 1, so the list is
            // walked front to back.
            ad=nativeAds.get(nativeAds.size()-ad_number-1);
            ad.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    LogUtil.log(TAG,"Ad failed to load");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LogUtil.log(TAG,"Ad onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    LogUtil.log(TAG,"Ad Clicked");
                    // Clicks are logged as a Umeng event using the context stored by initNativeAd.
                    MobclickAgent.onEvent(mContext,"CLICK_FACEBOOK_NATIVEAD_IN_MYVIDEO");
                }
            });
            return ad;
        }else {
            listNativeAdsManager.loadAds();
            return null;
        }
    }
}
