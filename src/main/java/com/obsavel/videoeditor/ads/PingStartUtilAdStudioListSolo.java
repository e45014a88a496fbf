/*
 * Keeps one shared instance that loads native ads from the PingStart SDK and hands them out one at
 * a time, plus a first-show flag that callers set and read. initNativeAd must run first: it picks
 * the slot and placement by app version, creates the manager and starts a load. Its listener then
 * refills the static list and resets ad_number on each completed load. getNextNativeAd walks the
 * list in load order, gated by the shared AdTrafficControl show time, and asks for a fresh batch
 * once the count reaches zero.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.widget.ImageView;

import com.pingstart.adsdk.NativeAdsManager;
import com.pingstart.adsdk.model.Ad;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.gsonentity.Material;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.ArrayList;

public class PingStartUtilAdStudioListSolo {

	private final int APP_ID = 1012;
	
	private final int SLOT_ID_LAB = 1772;
	private final int SLOT_ID_MAIN = 1776;
	
	private int SLOT_ID = SLOT_ID_MAIN;
	private final String PLACEMENT_ID_LABS = "YOUR_STUDIO_LIST_LAB_PLACEMENT_ID";
	private final String PLACEMENT_ID_MAIN = "YOUR_STUDIO_LIST_MAIN_PLACEMENT_ID";
	private String placement_id = PLACEMENT_ID_MAIN;
	/**
	 * Starts true and changes only through setFirstShowAd; read only through getFirstShowAd.
	 */
	private Boolean isFirstShowAd = true;
	
	private static final String TAG = "PingStartUtilAdBanner";
	
	private static PingStartUtilAdStudioListSolo pingStartUtil;
	public NativeAdsManager nativeAdsManager;
	private static ArrayList<Ad> nativeAdsList = new ArrayList<Ad>();
	public Ad ad;
	public Material material;
	
	/**
	 * Ads in the current batch not yet handed out; set to the batch size on each load and
	 * decremented by getNextNativeAd.
	 */
	private int ad_number = 0;
	
	public static PingStartUtilAdStudioListSolo getInstace() {
		if (pingStartUtil == null) {
			pingStartUtil = new PingStartUtilAdStudioListSolo();
		}
		return pingStartUtil;
	}
	
	public void initNativeAd(final Context context) {
		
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
		nativeAdsManager = new NativeAdsManager(context,APP_ID,SLOT_ID,4,placement_id, placement_id);
		nativeAdsManager.setListener(new NativeAdsManager.AdsListener() {
			@Override
			public void onAdLoaded(ArrayList<Ad> ads) {
				
				ad_number = ads.size();
				nativeAdsList.clear();
				for (int i = 0; i < ad_number; i++) {

					// The ImageView exists only for this call and is never attached or kept.
					ImageView imageView = new ImageView(context);
					ads.get(i).displayIcon(imageView);
					nativeAdsList.add(ads.get(i));
				}
				
				material = new Material();
				material.setAdType(2);
			}

			@Override
			public void onAdError() {
				LogUtil.log(TAG, "==========onAdError");
			}

			@Override
			public void onAdClicked() {
				LogUtil.log(TAG, "==========onAdClicked====");
			}

			@Override
			public void onAdOpened() {
				LogUtil.log(TAG, "==========onAdOpened");
			}

		});
		nativeAdsManager.setAdOrder(true);
		nativeAdsManager.loadAd();
	}

	public void destoryAd() {
		// Requires initNativeAd to have run first, because nativeAdsManager is null until then.
		nativeAdsManager.destroy();
	}
	
	
	
	/** 
	* 获取一个广告，调用时，广告个数自动减1
	*/
	
	public Ad getNextNativeAd() {
		Ad nextAd = null;
		if (ad_number > 0) {
			// A call inside the interval returns null and leaves ad_number unchanged, so the ad
			// stays available for a later call.
			if ((System.currentTimeMillis() - AdTrafficControl.ad_show_time) > AdTrafficControl.interval_time) {
				AdTrafficControl.ad_show_time = System.currentTimeMillis();
				ad_number = ad_number - 1;
				if (ad != null)
					ad = null;

				// 再取一个广告
				
					if(nativeAdsList!=null&&nativeAdsList.size()>0){
						// With 4 ads loaded, ad_number falls 3, 2, 1, 0 across successive calls,
						// and the index size - remaining - 1 reads 0, 1, 2, 3 in load order.
						ad = nativeAdsList.get(nativeAdsList.size() - ad_number - 1);
						nextAd = ad;
					}else{
						// 重新加载
						if (nativeAdsManager != null) {
							nativeAdsManager.setAdOrder(true);
							nativeAdsManager.loadAd();
						}
					}
			}
		} else {
			// 重新加载
			if (nativeAdsManager != null) {
				// Each call made with the count at zero issues loadAd again; ad_number returns to
				// the batch size only when onAdLoaded fires.
				nativeAdsManager.setAdOrder(true);
				nativeAdsManager.loadAd();
			}
		}
		return nextAd;

		
	}
	/** 
	 * 设置广告第一次播放标志
	 */
	public  Boolean  setFirstShowAd(Boolean  isFirstShowAd){
		// Returns the value just stored, which is the argument itself.
		this.isFirstShowAd=isFirstShowAd;
		return  this.isFirstShowAd;
	}
	/**
	 * 获取播放第一次标志
	 */
	public  Boolean getFirstShowAd(){
		return  this.isFirstShowAd;
	}
	
}
