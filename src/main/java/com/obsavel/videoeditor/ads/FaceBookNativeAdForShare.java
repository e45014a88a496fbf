/*
 * Keeps a queue of Facebook native ads for the share result screen, refilled two at a time, and
 * preloads each ad's cover image into a bitmap table keyed by URL. The class is its own
 * NativeAdsManager listener: onAdsLoaded appends the new ads to mNativeAds and starts an image
 * load for each cover. That image listener stores the bitmap or retries the URL once.
 * getNextNativeAd pops ads from the front, paced by the show time shared through AdTrafficControl,
 * and asks for more when the queue empties; a load error hands over to PingStartUtilAdShare.
 * isLoading keeps an empty queue from starting a second request while one is pending.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.obsavel.videoeditor.gsonentity.Material;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class FaceBookNativeAdForShare implements NativeAdsManager.Listener {

    private static final String TAG = "AdForShare";

    private final String PLACEMENT_ID_LABS = "FB_PLACEMENT_ID_SHARE_LABS";
    private final String PLACEMENT_ID_NORMAL = "FB_PLACEMENT_ID_SHARE_NORMAL";
    private final String PLACEMENT_ID_LITE = "FB_PLACEMENT_ID_SHARE_LITE";
    /**
     * Number of ads requested per load.
     */
    private final int AD_NUMBER = 2;// 加载广告条数
    private NativeAdsManager listNativeAdsManager;
    /**
     * True while a request is outstanding; it starts true because initNativeAd loads straight
     * away, and onAdsLoaded or onAdError clears it.
     */
    private boolean isLoading = true;
    public Material material;
    /**
     * Ads in load order; getNextNativeAd takes from the front and onAdsLoaded adds at the back.
     */
    private Deque<NativeAd> mNativeAds = new ArrayDeque<>();//缓存多个Facebook的Nativead广告
    /**
     * Cover bitmaps keyed by image URL; entries are added by the image listener and read through
     * getAdsBitmap.
     */
    private Hashtable<String, Bitmap> mAdsBitmap = new Hashtable<String, Bitmap>();
    /** URLs whose image load has already been retried once **/
    private Set<String> mRetriedUris = new HashSet<String>();

    /**
     * The ad last handed out; its view is unregistered before it is replaced.
     */
    public NativeAd ad;

    private static FaceBookNativeAdForShare mFaceBookNativeAd;
    /**
     * Target size for cover preloads: the screen width by half that width, for example 1080 by
     * 540.
     */
    private ImageSize mImageSize;
    private Context mContext;

    /**
     * Lazily creates the single shared instance.
     */
    public static FaceBookNativeAdForShare getInstace() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookNativeAdForShare();
        }
        return mFaceBookNativeAd;
    }

    public void initNativeAd(final Context context, int flag) {
        LogUtil.d("ADSShare","face book init");
        mContext = context;
        // Flags other than 2 or 3 keep the normal placement.
        String placementId = PLACEMENT_ID_NORMAL;// 1,正常包;2,实验包;3,Lite
        if (flag == 1) {
            placementId = PLACEMENT_ID_NORMAL;
        } else if (flag == 2) {
            placementId = PLACEMENT_ID_LABS;
        }
        if (flag == 3) {
            placementId = PLACEMENT_ID_LITE;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = screenWidth / 2;
        mImageSize = new ImageSize(screenWidth, screenHeight);

        listNativeAdsManager = new NativeAdsManager(context, placementId, AD_NUMBER);
        listNativeAdsManager.setListener(this);
        listNativeAdsManager.loadAds();
    }

    /**获取缓存中的ads广告数量*/
    public int getCount() {
        return mNativeAds.size();
    }
    /**获取缓存中的广告图片*/
    public Hashtable<String, Bitmap> getAdsBitmap(){
        return mAdsBitmap;
    }

    public NativeAd getNextNativeAd() {
        LogUtil.d("ADSShare","face book get next ad");
        if (getCount() > 0) {
            long currentTime = System.currentTimeMillis();

            if (currentTime - AdTrafficControl.ad_show_time > AdTrafficControl.interval_time) {

                AdTrafficControl.ad_show_time = System.currentTimeMillis();
                if (ad != null) {
                    ad.unregisterView();
                    ad = null;
                }

                LogUtil.d("ADSShare","face book get next ad sucess");
                ad = mNativeAds.pollFirst();
                // Taking the last cached ad starts the next load at once, rather than waiting for
                // a call that finds the queue empty.
                if (getCount() == 0 && listNativeAdsManager != null) {
                    LogUtil.d("ADSShare","face book get new 2");
                    listNativeAdsManager.setListener(this);
                    listNativeAdsManager.loadAds();
                    isLoading = true;
                }
                return ad;
            }
        } else {
            // With the queue empty, a new Facebook request goes out only if the PingStart share
            // cache is also empty and no request is pending; otherwise null is returned.
            int count = PingStartUtilAdShare.getInstace().getAdsSize();
            if (listNativeAdsManager != null && count == 0 && !isLoading) {
                LogUtil.d("ADSShare","face book get another 2");
                listNativeAdsManager.setListener(this);
                listNativeAdsManager.loadAds();
                isLoading = true;
            }
        }
        // Also reached when the interval since the shared show time has not passed; the queue is
        // left as it was.
        return null;
    }



    @Override
    public void onAdsLoaded() {
        isLoading = false;
        // Marks in AdTrafficControl that the share result ads have loaded.
        AdTrafficControl.getInstace().setShareResultAdsInit(true);
        int count = 0;
        count = listNativeAdsManager.getUniqueNativeAdCount();
        LogUtil.d("ADSShare","face book ad number" + count);
        // New ads are appended behind any still queued, without clearing the queue.
        for (int i = 0; i < count; i++) {
            NativeAd nativeAd = listNativeAdsManager.nextNativeAd();
            mNativeAds.addLast(nativeAd);

            // Preloads the cover at mImageSize; the result arrives in mImageLoadingListener under
            // the same URL.
            ImageLoader.getInstance().loadImage(nativeAd.getAdCoverImage().getUrl(),mImageSize,mImageLoadingListener);
        }
    }

    @Override
    public void onAdError(AdError adError) {
        material = null;
        isLoading = false;
        LogUtil.d("ADSShare","face book ad fail" + adError.getErrorCode());
        // On a failed load the PingStart share ad is started instead.
        PingStartUtilAdShare.getInstace().initNativeAd(mContext);
    }

    private SimpleImageLoadingListener mImageLoadingListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingCancelled(String arg0, View arg1) {
        }

        @Override
        public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
            // Clearing the URL on success lets a later failure of the same URL be retried again.
            mRetriedUris.remove(arg0);
            // Only non-null bitmaps are stored.
            if(bitmap != null){
                mAdsBitmap.put(arg0,bitmap);
                LogUtil.d("ADSShare"," facebook ads size" + mAdsBitmap.size());
            }
        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, FailReason reason) {
            LogUtil.d("ADSShare"," facebook ads fail" + reason);
            // Requests the same URL once more with the same listener.
            if (mRetriedUris.add(arg0)) {
                // Reached only when add returned true, meaning the URL had not been retried since
                // its last success, so each run of failures gets at most one retry.
                ImageLoader.getInstance().loadImage(arg0,mImageSize,mImageLoadingListener);
            }
        }

        @Override
        public void onLoadingStarted(String arg0, View arg1) {
        }
    };
}
