/*
 * Keeps one shared instance that queues native ads from the PingStart SDK and hands them out
 * oldest first. initNativeAd must be called first: it stores the context, picks the slot and
 * placement by app version, registers this object as the listener and starts a load. onAdLoaded
 * appends each batch to the queue and clears isLoading. getNextNativeAd polls the queue, gated by
 * the shared AdTrafficControl show time, and starts the next load as soon as the queue is emptied,
 * so that a batch can be ready for a later call.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.widget.ImageView;

import com.pingstart.adsdk.NativeAdsManager;
import com.pingstart.adsdk.model.Ad;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

public class PingStartUtilAdShare implements NativeAdsManager.AdsListener{

	/**
	 * Set by initNativeAd and used by onAdLoaded to build ImageViews, so initNativeAd must run
	 * before any load completes.
	 */
	private Context mContext;
	private final int APP_ID = 1012;
	
	private final int SLOT_ID_LAB = 1000035;
	private final int SLOT_ID_MAIN = 1000036;
	
	private int SLOT_ID = SLOT_ID_MAIN;
	private final String PLACEMENT_ID_LABS = "YOUR_SHARE_LAB_PLACEMENT_ID";
	private final String PLACEMENT_ID_MAIN = "YOUR_SHARE_MAIN_PLACEMENT_ID";
	private String placement_id = PLACEMENT_ID_MAIN;
	
	private static final String TAG = "PingStartUtilAdShare";
	
	private static PingStartUtilAdShare pingStartUtil;
	public NativeAdsManager nativeAdsManager;
	private Deque<Ad> mNativeAdsList = new ArrayDeque<>();
	/**
	 * Starts true because initNativeAd's load is in flight. While it is true, getNextNativeAd on
	 * an empty queue issues no extra load; onAdLoaded and onAdError clear it.
	 */
	private boolean isLoading = true;
	public Ad ad;
	
	public static PingStartUtilAdShare getInstace() {
		if (pingStartUtil == null) {
			pingStartUtil = new PingStartUtilAdShare();
		}
		return pingStartUtil;
	}
	
	public void initNativeAd(final Context context) {
		this.mContext = context;
		LogUtil.logInfo("ADSShare", "PingStart init");
		// If none of the three version checks matches, SLOT_ID and placement_id keep their
		// main-version starting values.
		if (VideoEditorApplication.isMainVersion()){
            // 正式
        	SLOT_ID = SLOT_ID_MAIN;
            placement_id = PLACEMENT_ID_MAIN;
            
        }else if (VideoEditorApplication.isLabVersion()){
        	//实验室
        	SLOT_ID = SLOT_ID_LAB;
            placement_id = PLACEMENT_ID_LABS;
            
        }else if (VideoEditorApplication.isGlobalVersion()){
            // 全球 
        	SLOT_ID = SLOT_ID_MAIN;
        	placement_id = PLACEMENT_ID_MAIN;
        	
        }
		nativeAdsManager = new NativeAdsManager(context,APP_ID,SLOT_ID,2,placement_id, placement_id);
		nativeAdsManager.setListener(this);
		nativeAdsManager.setAdOrder(true);
		nativeAdsManager.loadAd();
	}

	public void destoryAd() {
        if(nativeAdsManager != null){
            nativeAdsManager.destroy();
        }
	}

    /**
     * Counts only ads still queued; ads already polled are no longer included.
     */
    public int getAdsSize(){
        return mNativeAdsList.size();
    }
	
	/** 
	* 获取一个广告，调用时，广告个数自动减1
	*/
	public Ad getNextNativeAd() {
		Ad nextAd = null;
		LogUtil.logInfo("ADSShare", "PingStart get next ad");
		if (getAdsSize() > 0) {
			// A call inside the interval returns null and leaves the queue untouched.
			if ((System.currentTimeMillis() - AdTrafficControl.ad_show_time) > AdTrafficControl.interval_time) {
				AdTrafficControl.ad_show_time = System.currentTimeMillis();
				if (ad != null)
					ad = null;

				// 再取一个广告
				ad = mNativeAdsList.pollFirst();
                LogUtil.logInfo("ADSShare", "" + getAdsSize());
                // Refills as soon as the last ad is taken, instead of waiting for a later call to
                // find the queue empty.
                if(getAdsSize() == 0 && nativeAdsManager != null){
                    LogUtil.logInfo("ADSShare", "solo load next new 2");
                    isLoading = true;
                    nativeAdsManager.setListener(PingStartUtilAdShare.this);
                    nativeAdsManager.setAdOrder(true);
                    nativeAdsManager.loadAd();
                }
                LogUtil.logInfo("ADSShare", "PingStart get next ad sucess");
                nextAd = ad;
			}
		} else {
            // 重新加载
            if (nativeAdsManager != null){
                // Skips the load while one is pending, so repeated calls on an empty queue do not
                // stack up loadAd requests.
                if(!isLoading){
                    LogUtil.logInfo("ADSShare", "solo load anoter new two");
                    isLoading = true;
                    nativeAdsManager.setListener(this);
                    nativeAdsManager.setAdOrder(true);
                    nativeAdsManager.loadAd();
                }
            }
        }
		return nextAd;
	}

    @Override
    public void onAdLoaded(final ArrayList<Ad> ads) {
        isLoading = false;
        // Marked on every completed load, even one that delivers no ads.
        AdTrafficControl.getInstace().setShareResultAdsInit(true);
        if(ads != null && ads.size() > 0){
            int size = ads.size();
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(mContext);
                ads.get(i).displayCoverImage(imageView);
                // Appends rather than replaces, so ads left from an earlier batch are handed out
                // before these.
                mNativeAdsList.addLast(ads.get(i));
            }
            LogUtil.logInfo("ADSShare", "PingStart load sucess" + size);
        }
    }

    @Override
    public void onAdError() {
        isLoading = false;
        LogUtil.logInfo("ADSShare", "PingStart load error");
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdOpened() {
    }
}
