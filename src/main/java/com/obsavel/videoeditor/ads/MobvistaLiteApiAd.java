/*
 * Loads Mobvista campaigns through AdLoader and, on each shuffle ad click, opens the campaign at
 * currentPosition and moves it forward. preAdLoad starts a load unless one is already running,
 * tracked by the static loadState. OnLoadFinish replaces the campaign list, stamps each entry with
 * the load time, resets the position to 0 and starts pre-click checks. onCliclAdItem reports
 * impression and notice URLs, then opens a pre-resolved Play Store or browser URL or the raw click
 * URL. It reloads when the list is empty, used up or older than an hour, and logs each outcome to
 * Umeng.
 */
package com.obsavel.videoeditor.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.adapi.AdLoadListener;
import com.obsavel.videoeditor.adapi.AdLoader;
import com.obsavel.videoeditor.adapi.ClickHandler;
import com.obsavel.videoeditor.adapi.ImpressionReporter;
import com.obsavel.videoeditor.adapi.NoticeReporter;
import com.obsavel.videoeditor.adapi.PreClickChecker;
import com.obsavel.videoeditor.bean.AdAppInfo;
import com.obsavel.videoeditor.bean.MobvistaCampaignEntity;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MobvistaLiteApiAd implements AdTrafficControl.AdVertisingDataListener,
		AdLoadListener {

	/**
	 * Index of the campaign the next click opens; it returns to 0 on a new list, a stale list or a
	 * used-up list.
	 */
	private int currentPosition;

	private final String apikey = "YOUR_MOBVISTA_API_KEY";
	private final String app_id = "YOUR_MOBVISTA_APP_ID";// 广告平台应用id
	private long time_clickAds;
	public static final int STATE_LOAD_IDLE = 0;
	public static final int STATE_LOAD_DOING = 1;
	public static final int STATE_LOAD_SUCCESSFUL = 2;
	public static final int ADNUM_MOBVISTA_SHUFFLE = 5;
	private static MobvistaLiteApiAd mobvistaLite;

	private Context mContext;
	private ArrayList<AdAppInfo> mAdAppInfos;
	private static final String TAG = "MobvistaLiteApiAd";

	private AdLoader loader;
	/**
	 * Static; only STATE_LOAD_DOING blocks preAdLoad, so after success or failure a new load may
	 * start.
	 */
	private static int loadState = STATE_LOAD_IDLE;
	private List<MobvistaCampaignEntity> mCampaignData;
	private Handler myHandler;

	private MobvistaLiteApiAd(Activity activity) {
		mContext = activity;
		// The no-argument Handler binds to the Looper of the thread that builds this instance.
		myHandler = new Handler();
		loader = new AdLoader(mContext, app_id, apikey,
				1);

	}

	private MobvistaLiteApiAd(Activity activity, Handler shuffle_handler) {
		mContext = activity;
		myHandler = shuffle_handler;
		loader = new AdLoader(mContext, app_id, apikey,
				1);

	}

	/**
	 * Only the first call's activity and handler are used; later calls return the existing
	 * instance and ignore their arguments.
	 */
	public static MobvistaLiteApiAd getInstace(Activity activity,
			Handler handler) {
		if (mobvistaLite == null) {
			mobvistaLite = new MobvistaLiteApiAd(activity, handler);
		}
		return mobvistaLite;
	}

	public static MobvistaLiteApiAd getInstace(Activity activity) {
		if (mobvistaLite == null) {
			mobvistaLite = new MobvistaLiteApiAd(activity);
		}
		return mobvistaLite;
	}

	@Override
	public List<AdAppInfo> getAdData() {
		return mAdAppInfos;
	}

	@Override
	public void preAdLoad() {
		// A second call while a load is running does nothing; OnLoadFinish stores data only for
		// this type 0 request.
		if (loadState != STATE_LOAD_DOING) {
			setLoadState(STATE_LOAD_DOING);
			loader.load(0, MobvistaLiteApiAd.this);
		}
	}

	private static void setLoadState(int state) {
		loadState = state;
	}

	@Override
	public void destoryAd() {

	}

	@Override
	public boolean onCliclAdItem() {

		if (null == mContext) {
			// Falls back to the application context so the analytics events below always get a
			// context.
			mContext = VideoEditorApplication.getInstance();
		}
		MobclickAgent.onEvent(
				mContext,
				"SHUFFLE_AD_CLICK_MOBVISTA_ONCLICK_ACTION");

		boolean isClick = false;
		// Catches a position beyond the end, e.g. size 3 with position 4; position equal to size
		// is handled further down.
		if (mCampaignData == null || mCampaignData.size() == 0
				|| mCampaignData.size() < getCurrentPosition() || null == mContext) {
			preAdLoad();
			isClick = false;
			MobclickAgent.onEvent(
					mContext,
					"SHUFFLE_AD_CLICK_MOBVISTA_ONCLICK_ACTION_NO_ADS");
			LogUtil.debug(TAG, "SHUFFLE_AD_CLICK_MOBVISTA_ONCLICK_ACTION_NO_ADS");
		} else {
			LogUtil.debug(TAG, " getCurrentPosition()为" + getCurrentPosition());
			time_clickAds = TimeUtil.getCurrentTimeMillis();

			// The bounds check must come before get, since position may equal size.
			if (getCurrentPosition() < mCampaignData.size()) {
				// 超过1小时的不处理
				if (time_clickAds - mCampaignData.get(getCurrentPosition()).getAdTime() > 60 * 60 * 1000) {
					isClick = false;
					mCampaignData.clear();
					setCurrentPosition(0);
					preAdLoad();
					MobclickAgent.onEvent(
							mContext,
							"SHUFFLE_AD_CLICK_MOBVISTA_ONCLICK_ACTION_INVALID");
					LogUtil.debug(
							TAG,
							"SHUFFLE_AD_CLICK_MOBVISTA_ONCLICK_ACTION_INVALID");
					return false;
				}
			}

			// After every campaign has been opened, e.g. three clicks on three campaigns, position
			// equals size and the list is cleared and reloaded.
			if (getCurrentPosition() == mCampaignData.size()) {
				isClick = false;
				MobclickAgent.onEvent(
						mContext,
						"SHUFFLE_AD_CLICK_MOBVISTA_ONCLICK_ACTION_POS_ERR");
				LogUtil.debug(
						TAG,
						"SHUFFLE_AD_CLICK_MOBVISTA_ONCLICK_ACTION_POS_ERR");
				mCampaignData.clear();
				preAdLoad();
				setCurrentPosition(0);
			} else {

				final MobvistaCampaignEntity campaignEntity = mCampaignData
						.get(getCurrentPosition());
				// The impression and any notice are reported before the campaign is opened.
				new ImpressionReporter(
						campaignEntity.getImpressionUrl()).report(2, null);
				if (!TextUtils.isEmpty(campaignEntity.getNoticeUrl())) {
					new NoticeReporter(campaignEntity.getNoticeUrl()).report(1, null);
				}

				// The pre-click result stays null until its asynchronous check finishes; until
				// then the raw click URL is opened.
				if (campaignEntity.isPreClick()) {
					PreClickChecker.PreClickResult preResult = campaignEntity
							.getPreClickResult();
					if (preResult != null && preResult.isSuccess()) {
						// Code 1 targets the Play Store activity when it is installed, else any
						// viewer; code 2 uses any ACTION_VIEW handler. Any other successful code
						// opens nothing yet still advances and returns true.
						if (preResult.getCode() == 1) {
							Intent intentGp = new Intent();
							intentGp.setAction(Intent.ACTION_VIEW);
							if(VideoEditorApplication.isGooglePlayInstalled()){
								intentGp.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
							}
							intentGp.setData(Uri.parse(preResult.getUrl()));
							mContext.startActivity(intentGp);
						} else if (preResult.getCode() == 2) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							
							intent.setData(Uri.parse(preResult.getUrl()));
							mContext.startActivity(intent);
						}
						// Advancing after each open makes the next click take the next campaign.
						setCurrentPosition(getCurrentPosition() + 1);
						isClick = true;
					}else{
						ClickHandler.openUrl(mContext, campaignEntity.getClickUrl());
						setCurrentPosition(getCurrentPosition() + 1);
						isClick = true;
					}
				} else {
					ClickHandler.openUrl(mContext, campaignEntity.getClickUrl());
					setCurrentPosition(getCurrentPosition() + 1);
					isClick = true;
				}
			}
		}

		return isClick;
	}
	
	
	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}


	@Override
	public void OnLoadStart(int type) {
		LogUtil.debug(TAG, "OnLoadStart");
	}

	@Override
	public void OnLoadFinish(int type, Object data) {
		LogUtil.debug(TAG, "OnLoadFinish");
		setLoadState(STATE_LOAD_SUCCESSFUL);
		if (type == 0) {
			if (data != null) {
				try {
					// The new list replaces the old one, and currentPosition starts again at 0.
					mCampaignData = (List<MobvistaCampaignEntity>) data;
					setCurrentPosition(0);
					for(int i=0;i<mCampaignData.size();i++){
						// Every entry gets the same load time, which onCliclAdItem compares with
						// the click time for the one-hour rule.
						mCampaignData.get(i).setAdTime(TimeUtil.getCurrentTimeMillis());
					}
					preClick();
					
					LogUtil.debug(TAG, "得到广告mCampaignData.size" + mCampaignData.size());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

	}
	
	/**
	 * 预解析
	 */
	private void preClick() {
		// Starts one asynchronous check per campaign flagged for pre-click; results arrive later
		// through the callback.
		for (final MobvistaCampaignEntity camp : mCampaignData) {
			if (camp.isPreClick()) {
				new PreClickChecker(camp.getClickUrl(),
						new PreClickChecker.PreClickCallback() {

							@Override
							public void onFinish(PreClickChecker.PreClickResult result) {
								// Stores the result on the entity so a later click can open the
								// resolved URL instead of the raw click URL.
								camp.setPreClickResult(result);
								LogUtil.verbose(TAG, "结果url为"
										+ result.getUrl());
								LogUtil.verbose(TAG, "结果code为"
										+ result.getCode());
								LogUtil.verbose(TAG, "结果getNoticeUrl为"
										+ camp.getNoticeUrl());
								LogUtil.verbose(TAG, "结果getClickUrl为"
										+ camp.getClickUrl());
								if (result.getCode() == 1) {
								} else if (result.getCode() == 2) {
								} else {
								}
							}
						});
			}
		}
	}

	@Override
	public void OnLoadError(int type, String resultValue) {

		// Returning to idle lets the next preAdLoad retry.
		setLoadState(STATE_LOAD_IDLE);
		LogUtil.debug(TAG, "OnLoadError");

	}

	@Override
	public void OnLoadCanceled(int type) {
		setLoadState(STATE_LOAD_IDLE);
		LogUtil.debug(TAG, "OnLoadCanceled");

	}

}
