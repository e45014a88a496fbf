package app.ads3

import android.content.Context
import android.util.DisplayMetrics
import android.widget.FrameLayout
import adloader.AdLoader2
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.sysalor.ad.adbase.bean.AdBean

class MaxMrecAdapter : AdLoader2() {
    override fun load(
        context: Context,
        bean: AdBean,
    ) {
        val mrecAdView = MaxAdView(bean.id, MaxAdFormat.MREC, context)
        mrecAdView.setListener(MaxMrecAdListener(bean, this, mrecAdView))

        // Stretch to the width of the screen
        val metrics: DisplayMetrics = context.resources.getDisplayMetrics()
        val width = metrics.widthPixels
        // The height uses the BANNER adaptive size for the screen width in dp, then is converted
        // to pixels.
        val heightDp: Int = MaxAdFormat.BANNER.getAdaptiveSize(AppLovinSdkUtils.pxToDp(context, width), context).height
        val heightPx: Int = AppLovinSdkUtils.dpToPx(context, heightDp)


        mrecAdView.setLayoutParams(FrameLayout.LayoutParams(width, heightPx)) // 宽 高(以像素为单位)
        // Loading starts only after the listener and layout params are set.
        mrecAdView.loadAd()
    }
}
