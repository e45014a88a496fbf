/*
 * Creates a screen-wide adaptive banner MaxAdView for the bean's unit id. It attaches a
 * MaxBannerAdListener that reports back through this loader's callback, then starts the load.
 */
package app.ads3

import android.content.Context
import android.util.DisplayMetrics
import android.widget.FrameLayout
import adloader.AdLoader2
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.sysalor.ad.adbase.bean.AdBean
import kotlin.jvm.internal.Ref

class MaxBannerAdapter : AdLoader2() {
    override fun load(
        context: Context,
        bean: AdBean,
    ) {
        val viewRef = Ref.ObjectRef<MaxAdView>()
        viewRef.element = MaxAdView(bean.id, context)
        // The listener receives the reference rather than the view, and reads the element assigned
        // on the line above.
        viewRef.element.setListener(MaxBannerAdListener(bean, this,viewRef))
        // Stretch to the width of the screen
        val metrics: DisplayMetrics = context.resources.getDisplayMetrics()
        val width = metrics.widthPixels
        // The adaptive height is looked up in dp for the screen width converted to dp, then
        // converted back to pixels for the layout params.
        val heightPx: Int =
            AppLovinSdkUtils.dpToPx(context, MaxAdFormat.BANNER.getAdaptiveSize(AppLovinSdkUtils.pxToDp(context, width), context).height)
        viewRef.element.setLayoutParams(FrameLayout.LayoutParams(width, heightPx)) // 宽 高(以像素为单位)
        viewRef.element.setExtraParameter("adaptive_banner", "true") //横幅自适应
        viewRef.element.loadAd()
    }
}
