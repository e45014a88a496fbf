/*
 * Builds and shows an exit dialog carrying a Facebook native ad from FaceBookNativeAdForExitPage.
 * initDoubleAd inflates the layout into rootView and, when that loader has a material, fills it
 * from its ad. It then sizes the ad area to the screen, registers the ad for clicks and marks the
 * load as successful. It also wires a close button and a confirm button that clears the cache,
 * writes a preference and exits the process. show places rootView in a static dialog tied to the
 * given context, and reads rootView, so initDoubleAd must run first.
 */
package com.obsavel.videoeditor.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.obsavel.album.activity.AlbumActivity;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.PreferenceHelper;
import com.obsavel.videoeditorprofree.R;

public class FacebookAdDoubleClickAd {
	
	
	  private static final String LOG_TAG = "FacebookAdDoubleClickAd";
	  
	  /**
	   * Created lazily by getInstace and shared by every caller.
	   */
	  private static FacebookAdDoubleClickAd mBannerDoubleClickAd = null;
	  private View rootView;
	  /**
	   * Static, so one dialog is reused across calls until show is given a different context.
	   */
	  private static Dialog dialog;
	  /**
	   * Set to true once initDoubleAd fills the view from an ad; nothing in this class sets it
	   * back to false.
	   */
	  private boolean isLoadSuccess = false;
	  //nativea ad
	  private LinearLayout ll_facebook,ll_ad;
	  private MediaView nativeAdMedia;
	  private ImageView iv_ad_cover;
	  private TextView tv_ad_paper;
	  private Button btn_ad_action;
	  
	  
      public boolean isLoadSuccess() {
		return isLoadSuccess;
	}

	public void setLoadSuccess(boolean isLoadSuccess) {
		this.isLoadSuccess = isLoadSuccess;
	}
	  


	public static FacebookAdDoubleClickAd getInstace() {
	        if (mBannerDoubleClickAd == null) {

	          mBannerDoubleClickAd = new FacebookAdDoubleClickAd();
	        }
	        return mBannerDoubleClickAd;
	      }
	 
	 
	 public void initDoubleAd(final AlbumActivity mCon) {
	       // Inflates with the application's inflater, so the views are created with the
	       // application context rather than the activity.
	       LayoutInflater inflater = (LayoutInflater) VideoEditorApplication
	        .getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	       rootView = inflater.inflate(
	                R.layout.app_ad_banner_facebook, null);
	       //nativea ad
	       ll_facebook=(LinearLayout)rootView.findViewById(R.id.ll_facebook);
	       ll_ad=(LinearLayout)rootView.findViewById(R.id.ll_ad);
	       iv_ad_cover=(ImageView)rootView.findViewById(R.id.iv_ad_cover);
	       nativeAdMedia=(MediaView)rootView.findViewById(R.id.nativeAdMedia);
	       tv_ad_paper=(TextView)rootView.findViewById(R.id.tv_ad_paper);
	       btn_ad_action=(Button)rootView.findViewById(R.id.btn_ad_action);
	       //设置
	       if (FaceBookNativeAdForExitPage.getInstace().material!=null){
	    	    // Filling runs only when the exit-page loader has a material; its current ad
	    	    // supplies the body text, the call to action and the icon.
	    	    NativeAd ad= FaceBookNativeAdForExitPage.getInstace().ad;
	    	    tv_ad_paper.setText(ad.getAdBody());
	    	    btn_ad_action.setText(ad.getAdCallToAction());
	    	    NativeAd.downloadAndDisplayImage(ad.getAdIcon(), iv_ad_cover);
	    	  
	    	    //设置大小
	    	    NativeAd.Image coverImage = ad.getAdCoverImage();
	            // The cover image's size gives the aspect ratio used to scale the media height.
	            int w = coverImage.getWidth();
	            int h = coverImage.getHeight();
	            int new_w;
	            WindowManager wm=(WindowManager)mCon.getSystemService(Context.WINDOW_SERVICE);
	            Display defaultDisplay=wm.getDefaultDisplay();
	            DisplayMetrics dm=new DisplayMetrics();
	            defaultDisplay.getMetrics(dm);
	            // The ad area is five sixths of the screen width, for example 900 px on a 1080 px
	            // wide screen.
	            new_w=dm.widthPixels*5/6;

	            int title_height=mCon.getResources().getDimensionPixelSize(R.dimen.facebook_exitpage_title_height);
	            int icon_area_height=mCon.getResources().getDimensionPixelSize(R.dimen.facebook_exitpage_icon_area_height);
	            // For a 1200x628 cover on a 1080x1920 screen: new_w=900, and the scaled height
	            // 900/1200*628=471 is under the cap 1920*5/18=533, so the media is 471 px tall and
	            // the outer layout is 471 plus the title and icon heights.
	            int myvideo_height=dm.heightPixels;

	              //设置linearLayout
		          ll_facebook.setLayoutParams(new LinearLayout.LayoutParams(new_w, Math.min(((int)(((double)new_w/w)*h))+title_height+icon_area_height,
		        		  title_height+myvideo_height*5/18+icon_area_height)));
		          //设置广告媒体大小，如果比例过高，就设置屏幕高度的 5/18
		          nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(new_w, Math.min(((int)(((double)new_w/w)*h)),myvideo_height*5/18)));

	            // The ad's media is shown in the area sized above, and the ad is then registered
	            // on ll_ad so taps there count as ad clicks.
	            nativeAdMedia.setNativeAd(ad);

	            //注册事件
	            FaceBookNativeAdForExitPage.getInstace().ad.registerViewForInteraction(ll_ad);
	            // This runs only inside the material branch, so without a material the flag keeps
	            // its earlier value.
	            setLoadSuccess(true);
	    	}	
	       
	     
	        // Both buttons act on the static dialog field, so they close whichever dialog show
	        // built last.
	        Button mCloseBtn = (Button) rootView.findViewById(R.id.ad_close);
	        Button mConfirmBtn = (Button) rootView.findViewById(R.id.exit_confirmation);
	        mCloseBtn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dialog.dismiss();
	            }
	        });

	        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dialog.dismiss();
	                // Confirm clears the app cache and writes a preference before System.exit ends
	                // the process, so nothing after it runs.
	                VideoEditorApplication.getCache().clear();
	                PreferenceHelper.setStringValue(VideoEditorApplication.getInstance(), "false");
	                System.exit(0);
	            }
	        });
	    }
	 
	 
	 public void show(Context mContext) {
	        // The dialog is static and is rebuilt whenever a different context is given. Otherwise
	        // only the content view is replaced.
	        if (dialog == null || ((ContextWrapper) dialog.getContext()).getBaseContext() != mContext) {
	            // The content view still sits in the old dialog's window until it is taken out.
	            if (rootView.getParent() != null) {
	                ((ViewGroup) rootView.getParent()).removeView(rootView);
	            }
	            // Because a theme is given, the dialog wraps the context, which is why the check
	            // above compares its base context with the one passed in.
	            dialog = new Dialog(mContext, R.style.exit_ad_dialog);
	        }

	        // The content view is set on every call, so rootView is attached to a freshly built
	        // dialog as well as an existing one.
	        dialog.setContentView(rootView);
	        // show is called only when the dialog is not already visible, so repeated calls do not
	        // show it twice.
	        if (dialog != null && !dialog.isShowing()) {
	            dialog.show();
	        }
	    }
}
