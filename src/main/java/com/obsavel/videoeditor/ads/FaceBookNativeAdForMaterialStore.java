/*
 * Keeps a queue of Facebook native ads for the material store, serves them one at a time, and
 * refills the queue from the same manager when it runs dry. The instance itself is the manager's
 * listener: onAdsLoaded appends the loaded ads to the queue, and onAdError starts the PingStart
 * store loader instead. getNextNativeAd shares the AdTrafficControl timestamp and returns null
 * until the interval since the last shown ad has passed. A bitmap cache keyed by image URI is
 * filled by an image listener that retries a failed URI once.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

// 素材商店
public class FaceBookNativeAdForMaterialStore implements com.facebook.ads.NativeAdsManager.Listener {
    public NativeAd ad;

    private Context mContext;

    private final String PLACEMENT_ID_LABS = "YOUR_FB_PLACEMENT_ID_MATERIAL_STORE_LABS";
    private final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_MATERIAL_STORE_NORMAL";
    private final String PLACEMENT_ID_LITE = "YOUR_FB_PLACEMENT_ID_MATERIAL_STORE_LITE";

    private static FaceBookNativeAdForMaterialStore sFaceBookNativeAdForMaterialStore;
    private final int AD_NUMBER = 2;
    private final static String TAG = "FBMaterialStore";

    /**
     * Loaded ads waiting to be shown, added at the back and taken from the front in load order.
     */
    private Deque<NativeAd> mNativeAds = new ArrayDeque<>();
    /**
     * Starts true, so the reload in getNextNativeAd's empty branch stays off until the first load
     * reports success or failure.
     */
    private boolean isLoading = true;

    public static FaceBookNativeAdForMaterialStore getInstace() {
        if (sFaceBookNativeAdForMaterialStore == null) {
            sFaceBookNativeAdForMaterialStore = new FaceBookNativeAdForMaterialStore();
        }
        return sFaceBookNativeAdForMaterialStore;
    }

    private NativeAdsManager listNativeAdsManager;

    public void initNativeAd(Context context, int type) {
        LogUtil.debug(TAG, "face book init");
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

        listNativeAdsManager.setListener(this);

        listNativeAdsManager.loadAds();

    }

    /**
     * Ads still queued; the ad currently handed out is no longer counted.
     */
    public int getCount() {
        return mNativeAds.size();
    }

    public Hashtable<String, Bitmap> getAdsBitmap() {
        return mAdsBitmap;
    }

    public NativeAd getNextNativeAd() {

        NativeAd rec = null;
        LogUtil.debug(TAG, "face book get next ad");

        if (getCount() > 0) {
            if (System.currentTimeMillis() - AdTrafficControl.ad_show_time > AdTrafficControl.interval_time) {
                AdTrafficControl.ad_show_time = System.currentTimeMillis();
                if (ad != null) {
                    ad.unregisterView();
                    ad = null;
                }
                LogUtil.debug(TAG, "face book get next ad sucess");
                // The ad is removed before the empty check, so the refill starts as soon as the
                // last queued ad is handed out rather than on the next call.
                ad = mNativeAds.pollFirst();
                if (getCount() == 0 && listNativeAdsManager != null) {
                    LogUtil.debug(TAG, "face book get new 2");
                    listNativeAdsManager.setListener(this);
                    listNativeAdsManager.loadAds();
                    isLoading = true;
                }
                // Every handed-out ad shares one listener, which only reports clicks.
                ad.setAdListener(mAdListener);
                rec = ad;
            }


        } else {
            int adsSize = PingStartUtilAdForMaterialStore.getInstace().getAdsSize();
            // With the queue empty, a new Facebook load starts only when the PingStart store
            // loader holds no ads and no Facebook load is pending; while PingStart ads are
            // available, no reload is requested.
            if (listNativeAdsManager != null && adsSize == 0 && !isLoading) {
                LogUtil.debug(TAG, "face book get new 2");
                listNativeAdsManager.setListener(this);
                listNativeAdsManager.loadAds();
                isLoading = true;
            }
        }

        return rec;

    }

    AdListener mAdListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError error) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
            LogUtil.debug(TAG, " facebook click");
            com.umeng.analytics.MobclickAgent.onEvent(mContext, "CLICK_MATERIAL_STORE_FACEBOOK_AD");
        }
    };

    @Override
    public void onAdsLoaded() {//facebook广告加载成功
        // Clearing the flag lets a later call with an empty queue request a new batch.
        isLoading = false;
        int n = listNativeAdsManager.getUniqueNativeAdCount();
        LogUtil.debug(TAG, "face book ad number" + n);
        while (0 < n) {
            // Moves as many ads as the manager's unique count into the back of the queue, for
            // example two after a full batch, behind any ads still waiting.
            NativeAd ad = listNativeAdsManager.nextNativeAd();
            mNativeAds.addLast(ad);
            n--;
        }
    }

    @Override
    public void onAdError(AdError adError) {//加载失败
        isLoading = false;
        LogUtil.debug(TAG, "face book ad fail" + adError.getErrorCode());
        // A failed Facebook load hands over to the PingStart store loader, using the context saved
        // in initNativeAd.
        PingStartUtilAdForMaterialStore.getInstace().initNativeAd(mContext);
    }


    /**
     * Downloaded ad images keyed by URI, exposed through getAdsBitmap.
     */
    private Hashtable<String, Bitmap> mAdsBitmap = new Hashtable<String, Bitmap>();
    /** URLs whose image load has already been retried once **/
    private Set<String> mRetriedUris = new HashSet<String>();

    private SimpleImageLoadingListener mImageLoadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {// 图片下载成功
            // A success clears the retry mark, so a later failure of the same URI can be retried
            // once again.
            mRetriedUris.remove(imageUri);
            if (loadedImage != null) {
                mAdsBitmap.put(imageUri, loadedImage);
                LogUtil.debug("ADSShare", " facebook ads size" + mAdsBitmap.size());
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {// 图片下载失败，再重连
            LogUtil.debug("ADSShare", " facebook ads fail" + failReason);
            // add returns false when the URI is already marked, so a second consecutive failure of
            // the same URI is not retried.
            if (mRetriedUris.add(imageUri)) {
                ImageLoader.getInstance().loadImage(imageUri, mImageSize, mImageLoadingListener);
            }
        }
    };
    private ImageSize mImageSize;

}
