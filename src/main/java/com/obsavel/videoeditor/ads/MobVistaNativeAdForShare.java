/*
 * Keeps a queue of native ad campaigns from the MobVista SDK and pre-fetches each campaign's image
 * into a bitmap table with Universal Image Loader. initNativeAd must run first: it stores the
 * context, picks placement and unit ids from a variant number, sets the image size from the screen
 * width, preloads, and starts the handler's load with this object as listener. onAdLoaded appends
 * campaigns and starts their image loads. getNextAd hands out the oldest campaign only once
 * AdTrafficControl's show interval has passed, and asks for a new load when the queue runs dry.
 * isLoading, cleared on load success or error, keeps getNextAd from requesting a second load while
 * one is running.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MobVistaNativeAdForShare implements MvNativeHandler.NativeAdListener {
	private static final String TAG = "MobVistaNative";
	private final String PLACEMENT_ID_LABS = "YOUR_FB_PLACEMENT_ID_LABS";
	private final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_NORMAL";
	private final String PLACEMENT_ID_LITE = "YOUR_FB_PLACEMENT_ID_LITE";
	private final int AD_NUMBER = 2;
	private Context mContext;
	 private final String ID_MY_TARGET_AD_UNITID = "123";
	private final String UNIT_ID_MAIN = "YOUR_MOBVISTA_UNIT_ID_MAIN";
	private final String UNIT_ID_LAB = "YOUR_MOBVISTA_UNIT_ID_LAB";//lab标识
	private final String UNIT_ID_LITE = "YOUR_MOBVISTA_UNIT_ID_LITE";//lite版广告
	private String UNIT_ID = UNIT_ID_MAIN;
	/** mv sdk API */
	public MvNativeHandler mNativeHandler;
	/** 单例模式 **/
	private static MobVistaNativeAdForShare mMobVistaNativeAd;
	/**
	 * Starts true, so getNextAd on an empty queue requests no load until the first onAdLoaded or
	 * onAdLoadError clears it.
	 */
	private boolean isLoading = true;
	/** 当前的nitiveAd **/
	private Campaign mCampaign;
	/** 广告集合 **/
	private Deque<Campaign> mCampaigns = new ArrayDeque<Campaign>();
	/** 广告图片缓存 **/
	private Hashtable<String, Bitmap> mAdsBitmap = new Hashtable<String, Bitmap>();
	/** URLs whose image load has already been retried once **/
	private Set<String> mRetriedUris = new HashSet<String>();
	private ImageSize mImageSize;
	private static DisplayImageOptions mOptions;

	public MobVistaNativeAdForShare() {
	}

	/**
	 * Creates the shared instance on the first call; later calls return the same object.
	 */
	public static MobVistaNativeAdForShare getInstace() {
		if (mMobVistaNativeAd == null) {
			mMobVistaNativeAd = new MobVistaNativeAdForShare();
		}

		if (mOptions == null) {
			mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
					.cacheOnDisk(true).considerExifParams(true).build();
		}
		return mMobVistaNativeAd;
	}

	/**
	 * 初始化native Ad
	 * 
	 */
	public void initNativeAd(Context mContext, int ad_number) {
		LogUtil.info("ADSShare"," MobVista init");
		this.mContext = mContext;
		int ad_num = AD_NUMBER;
		String placement_id = PLACEMENT_ID_NORMAL;
		if (ad_number == 1) {
			placement_id = PLACEMENT_ID_NORMAL;
			UNIT_ID = UNIT_ID_MAIN;
		} else if (ad_number == 2) {
			placement_id = PLACEMENT_ID_LABS;
			UNIT_ID = UNIT_ID_LAB;
		}
		if (ad_number == 3) {
			placement_id = PLACEMENT_ID_LITE;
			UNIT_ID = UNIT_ID_LITE;
		}
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		// Height is half the width, e.g. a 720 px wide screen gives a 720x360 target size for
		// every ad image.
		int screenHeight = screenWidth / 2;
		mImageSize = new ImageSize(screenWidth, screenHeight);
		MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("layout_type", 0);
		map.put("facebook_placementid",
				placement_id);
		map.put("unit_id",
			UNIT_ID);
		map.put("ad_num", ad_num);
		// The preload map and the handler properties share the same unit, placement and ad_num, so
		// both request the same ads.
		sdk.preload(map);
		Map<String, Object> properties = MvNativeHandler
				.getNativeProperties(UNIT_ID);
		properties.put("facebook_placementid",
				placement_id);
		properties.put("ad_num", ad_num);// 广告条数
		// The handler is built only once, so a later call with a different ad_number changes
		// UNIT_ID but keeps loading with the first call's properties.
		if (mNativeHandler == null) {
			mNativeHandler = new MvNativeHandler(properties, mContext);
		}
		// The listener is set before load so that onAdLoaded or onAdLoadError reach this instance.
		mNativeHandler.setAdListener(this);
		mNativeHandler.load();
	}

	
	/**
	 * 
	* @Title: getNextAd 
	* @Description: 获取展示广告对象  
	* @return Campaign
	 */
	public Campaign getNextAd() {
		LogUtil.info("ADSShare"," MobVista get nextAd");
		Campaign mAd = null;
		if(mCampaigns.size()>0){
			if(System.currentTimeMillis()-AdTrafficControl.ad_show_time>AdTrafficControl.interval_time){
				// Resetting the shared timestamp means the next campaign can be taken only after
				// interval_time more milliseconds.
				AdTrafficControl.ad_show_time = System.currentTimeMillis();
				LogUtil.info("Share"," MobVista get ad sucess");
				if(mCampaign!=null){
					mCampaign = null;
				}
				mCampaign = mCampaigns.pollFirst();
				// The refill starts as soon as the last campaign is taken, whether or not
				// isLoading is already set.
				if(mCampaigns.size()==0&&mNativeHandler!=null){
					LogUtil.info("ADSShare","mob load next new 2");
					isLoading = true;
					mNativeHandler.load();
				}
				mAd = mCampaign;
			}
		}else{
			// With nothing queued, a load starts only if none is in flight.
			if(mNativeHandler!=null&&isLoading==false){
				LogUtil.info("ADSShare","mob load another new 2");
				isLoading = true;
				mNativeHandler.load();
			}
		}
		return mAd;
	}
	
	/**
	 * 
	* @Title: release 
	* @Description: 释放广告  
	* @return void
	 */
	public void release(){
		if(mNativeHandler!=null){
			mNativeHandler.release();
		}
	}
	
	
	

	@Override
	public void onAdLoaded(List<Campaign> campaignList, int template) {
		LogUtil.info("ADSShare"," MobVista load sucess");
		isLoading = false;
		AdTrafficControl.getInstace().setShareResultAdsInit(true);
		if (campaignList != null && campaignList.size() > 0) {
			for (Campaign c : campaignList) {
				mCampaigns.addLast(c);
				ImageLoader.getInstance().loadImage(c.getImageUrl(),
						mImageSize, mImageLoadingListener);
			}
		}
	}

	@Override
	public void onAdLoadError(String message) {
		LogUtil.info("ADSShare"," MobVista error"+message);
		// Clearing the flag lets the next getNextAd on an empty queue try again.
		isLoading = false;
	}

	@Override
	public void onAdClick(Campaign campaign) {

	}

	/**
	 * One listener serves every campaign image load, keyed by image URL.
	 */
	private SimpleImageLoadingListener mImageLoadingListener = new SimpleImageLoadingListener() {
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			LogUtil.info("ADSShare"," MobVista ads fail"+failReason);
			// Set.add is true only the first time a URL is seen, so each URL is retried at most
			// once; a second failure is only logged.
			if (mRetriedUris.add(imageUri)) {
				ImageLoader.getInstance().loadImage(imageUri,
						mImageSize, mImageLoadingListener);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Removing the URL on success lets a later failure of the same URL be retried once
			// more.
			mRetriedUris.remove(imageUri);
			if (loadedImage != null) {
				// The null check matters because Hashtable throws on null values; a repeated URL
				// overwrites its earlier bitmap.
				mAdsBitmap.put(imageUri, loadedImage);
				LogUtil.info("ADSShare"," MobVista ads size"+mAdsBitmap.size());
			}
		}

	};

	/**
	 * Returns the live table, so callers see later additions and can change its contents.
	 */
	public Hashtable<String, Bitmap> getAdsBitmap() {
		return mAdsBitmap;
	}

}
