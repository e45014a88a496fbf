/*
 * Implements AppStickerSelectTrafficControl's data listener interface to supply PingStart native
 * ads as AdAppInfo entries, and binds those ads to views when they are shown. getInstace builds
 * the single instance with the first context; its constructor sets up a static NativeAdsManager.
 * preAdLoad installs a listener and starts a load, and each completed load replaces the static ad
 * list and the AdAppInfo list returned by getAdData. adsClickEvent matches a view to an ad by
 * title and registers it with the manager once per title and flag pair, tracked in two static
 * parallel lists that initSoloTitleList resets. destoryAd destroys the manager and drops the
 * instance, so the next getInstace starts over.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pingstart.adsdk.NativeAdsManager;
import com.pingstart.adsdk.model.Ad;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.bean.AdAppInfo;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.ToastHelper;
import com.obsavel.videoeditor.util.TimeUtil;
import com.obsavel.videoeditorprofree.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PingStartUtilAdStickerSelectSolo implements AppStickerSelectTrafficControl.AdVertisingStickerSelectDataListener {

	private final int APP_ID = 1012;
	
	private final int SLOT_ID_LAB = 1771;
	private final int SLOT_ID_MAIN = 1775;
	
	private int SLOT_ID = SLOT_ID_MAIN;
	private final String PLACEMENT_ID_LABS = "YOUR_STICKER_SELECT_LAB_PLACEMENT_ID";
	private final String PLACEMENT_ID_MAIN = "YOUR_STICKER_SELECT_MAIN_PLACEMENT_ID";
	private String placement_id = PLACEMENT_ID_MAIN;
	
	private static final String TAG = "PingStartUtilAdStickerSelectSolo";
	
	private Context mContext;
	
	private static PingStartUtilAdStickerSelectSolo pingStartUtil;
	/**
	 * Static, so the static adsClickEvent can register views through it without an instance.
	 */
	private static NativeAdsManager nativeAdsManager;
	private static ArrayList<Ad> nativeAdsList = new ArrayList<Ad>();
	
	/**
	 * Null until the first load completes; each load replaces it with a new list.
	 */
	private ArrayList<AdAppInfo> mAdAppInfos;
	
	/**
	 * Parallel with viewFlagList: entry i of each list forms one recorded title and flag pair.
	 */
	private static ArrayList<String> soloTitleList = new ArrayList<String>();
	private static ArrayList<String> viewFlagList = new ArrayList<String>();
	
	/**
	 * Only the first context is used until destoryAd; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static PingStartUtilAdStickerSelectSolo getInstace(Context context) {
		if (pingStartUtil == null) {
			pingStartUtil = new PingStartUtilAdStickerSelectSolo(context);
		}
		return pingStartUtil;
	}
	
	private PingStartUtilAdStickerSelectSolo(Context context){
		this.mContext = context;
		init(context);
	}
	
	public void init(final Context context) {
		LogUtil.logDebug(TAG, "PingStartUtilAdStickerSelectSolo init");
		// During construction pingStartUtil is still null, because getInstace assigns it only
		// after the constructor returns, so the manager is built then. A later call on the live
		// instance does nothing.
		if(pingStartUtil == null){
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
			nativeAdsManager = new NativeAdsManager(context,APP_ID,SLOT_ID,5,placement_id, placement_id);
		}
	}

	@Override
	public List<AdAppInfo> getAdData() {
		// Returns null before the first load completes.
		return mAdAppInfos;
	}

	@Override
	public void preAdLoad() {
		LogUtil.logDebug(TAG, "PingStartUtilAdStickerSelectSolo preAdLoad");
		loadAds();
	}

	@Override
	public boolean onCliclAdItem() {
        LogUtil.logDebug(TAG, "PingStartUtilAdStickerSelectSolo onCliclAdItem 时间"	+ TimeUtil.getCurrentTime()	);
		// Always reports true after logging the time.
		return true;
	}
	
	private void loadAds() {
		// A new listener is set on each load and replaces the previous one.
		nativeAdsManager.setListener(new NativeAdsManager.AdsListener() {
			@Override
			public void onAdLoaded(ArrayList<Ad> ads) {
				
				nativeAdsList.clear();
				for (int i = 0; i < ads.size(); i++) {
					ImageView imageView = new ImageView(mContext);
					ads.get(i).displayIcon(imageView);
					nativeAdsList.add(ads.get(i));
				}
				
				// nativeAdsList is cleared at the start of each load, so this rebuilds the
				// entries from this batch only.
				parseAdAppInfosFormCampaigns(nativeAdsList);
			}

			@Override
			public void onAdError() {
				LogUtil.log(TAG, "==========onAdError");
			}

			@Override
			public void onAdClicked() {
				LogUtil.log(TAG, "==========onAdClicked====");
				ToastHelper.showToast(R.string.loading);
			}

			@Override
			public void onAdOpened() {
				LogUtil.log(TAG, "==========onAdOpened");
				ToastHelper.showToast(R.string.loading);
			}

		});
		
		nativeAdsManager.setAdOrder(true);
		nativeAdsManager.loadAd();
	}
	
	@Override
	public void destoryAd() {
		LogUtil.logDebug(TAG, "PingStartUtilAdStickerSelectSolo destoryAd");
		nativeAdsManager.destroy();
		// Clearing the singleton lets the next getInstace run the constructor again, which builds
		// a fresh manager through init.
		pingStartUtil = null;
	}
	
	private void parseAdAppInfosFormCampaigns(final List<Ad> responses){
		// 将每个Ad转为AdAppInfo
		mAdAppInfos = new ArrayList<AdAppInfo>();
		for(Ad response : responses){
			mAdAppInfos.add(CampaignToAdAppInfo(response));
		}
	}
	
	private AdAppInfo CampaignToAdAppInfo(final Ad response) {
		AdAppInfo adAppInfo = new AdAppInfo();
		adAppInfo.setAppdis(response.getDescription());
		adAppInfo.setAppName(response.getTitle());
		// The response IDs and download URL are left empty. Only the description, title and
		// package name come from the ad, and the channel is fixed to PINGSTART.
		adAppInfo.setReponseId("");
		adAppInfo.setReponseId_MobVista(0L);
		adAppInfo.setDownUrl("");
		adAppInfo.setPkgName(response.getPackageName());
		adAppInfo.setChannel("PINGSTART");
		return adAppInfo;
	}
	
	private String toUtf8(String str) {
		String result = str;
		try {
			// Encodes with the platform default charset and decodes the bytes as UTF-8; if UTF-8
			// is reported unsupported, the input is returned unchanged.
			result = new String(str.getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void adsClickEvent(int position , ImageView ivCover, View view, String title,String viewFlag){
		// Every ad whose title equals the given title gets its icon shown in ivCover; registration
		// follows only for a pair not seen before.
		for (int i = 0; i < nativeAdsList.size(); i++) {
			Ad ad = nativeAdsList.get(i);
			if(ad.getTitle().equals(title)){
				ad.displayIcon(ivCover);
				// The title and the flag are checked together as a pair. The return ends the
				// whole loop.
				if(isRegistered(title, viewFlag)){
					return;
				}else{
					soloTitleList.add(title);
					viewFlagList.add(viewFlag);
				}
				// Reached only after the pair was recorded, so each title and flag pair is
				// registered with the manager at most once until initSoloTitleList runs.
				nativeAdsManager.registerNativeView(ad, view);
			}
		}
	}
	
	private static boolean isRegistered(String title, String viewFlag) {
		for (int i = 0; i < soloTitleList.size(); i++) {
			// Titles are compared with equals and flags with Objects.equals, so a null flag
			// matches only a recorded null flag.
			if (soloTitleList.get(i).equals(title) && Objects.equals(viewFlag, viewFlagList.get(i))) {
				return true;
			}
		}
		return false;
	}
	
	public static void initSoloTitleList(){
		// Fresh lists forget every recorded pair, so the next adsClickEvent registers views again.
		soloTitleList = new ArrayList<String>();
		viewFlagList = new ArrayList<String>();
	}
}
