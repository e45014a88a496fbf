/*
 * Holds a shared set of up to ten Facebook native ads for sticker selection, along with a stored
 * index. initNativeAd picks a placement from the id and starts a NativeAdsManager load. On
 * success, the listener replaces nativeAds with a new list of the unique ads the manager returns.
 * Callers read the ads through getNativeAds. For a chosen position they call adsClickEvent, which
 * attaches a listener that logs loads and clicks and, on an ad error, opens a store page.
 * stickerAppLastIndex is only stored and returned here.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class FaceBookNativeAdForStickerSelect {
    private final String PLACEMENT_ID_LABS="YOUR_FB_PLACEMENT_ID_STICKER_SELECT_LABS";//facebook
    private final String PLACEMENT_ID_NORMAL="YOUR_FB_PLACEMENT_ID_STICKER_SELECT_NORMAL";
    private final String PLACEMENT_ID_LITE="YOUR_FB_PLACEMENT_ID_STICKER_SELECT_LITE";
    private static final String TAG="FaceBookNativeAdForStickerSelect";
    /**
     * Created lazily by getInstace and shared by every caller.
     */
    private static FaceBookNativeAdForStickerSelect mFaceBookNativeAd=null;
    private NativeAdsManager listNativeAdsManager;
    private List<NativeAd> nativeAds;
    private Context mContext;
    /**
     * Starts at 0 and is otherwise changed only through its setter.
     */
    private int stickerAppLastIndex;
    public NativeAd ad;
    private final int AD_NUMBER=10;
    private int ad_number=0;
    public static FaceBookNativeAdForStickerSelect getInstace(){
        if (mFaceBookNativeAd==null){

            mFaceBookNativeAd=new FaceBookNativeAdForStickerSelect();
        }
        return mFaceBookNativeAd;
    }

    public FaceBookNativeAdForStickerSelect(){
        // Starting with an empty list means getNativeAds returns a list, not null, before the
        // first load finishes.
        nativeAds=new ArrayList<>();
        stickerAppLastIndex=0;
    }

    public List<NativeAd> getNativeAds() {
        return nativeAds;
    }

    /**
     * Replaces the list outright; the next successful load replaces it again.
     */
    public void setNativeAds(List<NativeAd> nativeAds) {
        this.nativeAds = nativeAds;
    }

    public void initNativeAd(Context context, int id){
        mContext=context;
        // Any id other than 1, 2 or 3 keeps the normal placement.
        String placement_id=PLACEMENT_ID_NORMAL;
        if (id==1){
            placement_id=PLACEMENT_ID_NORMAL;
        }else if (id==2){
            placement_id=PLACEMENT_ID_LABS;
        }

        if (id==3){
            placement_id=PLACEMENT_ID_LITE;
        }
        listNativeAdsManager=new NativeAdsManager(context,placement_id,AD_NUMBER);
        listNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                LogUtil.log(TAG,"Native ads manager load success");
                // A fresh list is made on each load, so a list handed out earlier by getNativeAds
                // keeps its old contents.
                nativeAds=new ArrayList<>();

                ad_number=listNativeAdsManager.getUniqueNativeAdCount();
                int ad_counts=ad_number;
                LogUtil.log(TAG,"ad_number为"+ad_number);
                // Pulls as many ads as the manager reports unique. A pull that throws is logged
                // and skipped, so the list can end up shorter than the count.
                while (ad_counts>0){
                    try{
                        nativeAds.add(listNativeAdsManager.nextNativeAd());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    ad_counts--;
                }

            }

            @Override
            public void onAdError(AdError adError) {
                // On failure, the list from the previous load, or the empty starting list, stays
                // in place.
                LogUtil.log(TAG,"Native ads manager failed to load");
            }
        });
        listNativeAdsManager.loadAds();
    }

    public void adsClickEvent(final int index, final Context mActivity){
        LogUtil.log(TAG,"FaceBookNativeAdForStickerSelect adsClickEvent "+" 时间"+ TimeUtil.getCurrentTime());
        // index must be a valid position in nativeAds, or get throws; the listener set here is the
        // one that ad reports to afterwards.
        nativeAds.get(index).setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtil.log(TAG,"Ad failed to load");
                // On an ad error, the user is sent to a store listing through a view intent
                // instead.
                Intent intent=new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The intent targets the Play Store app directly only when the app reports Google
                // Play present; otherwise any app able to view the link can handle it.
                if(VideoEditorApplication.hasGooglePlay()) {
                    intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                }
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.editorpro&referrer=utm_source%3Dexample%26utm_medium%3Dbanner"));
                // Started from the passed context, which therefore has to be able to start
                // activities.
                mActivity.startActivity(intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.log(TAG,"Ad onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.log(TAG,"Ad Clicked");
                // The click is reported with the context saved by initNativeAd, not the one passed
                // to this method.
                MobclickAgent.onEvent(mContext,"CLICK_FACEBOOK_NATIVEAD_IN_MYVIDEO");
            }
        });
    }

    public int getStickerAppLastIndex() {
        return stickerAppLastIndex;
    }

    public void setStickerAppLastIndex(int stickerAppLastIndex) {
        this.stickerAppLastIndex = stickerAppLastIndex;
    }
}
