/*
 * Creates an MREC MaxAdView for the bean's unit id and attaches a MaxMrecAdListener built from
 * this loader and the view. It sizes the view in pixels from the format's fixed dp size and starts
 * loading.
 */
package app.ads3

import android.content.Context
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

        // The MREC's fixed medium rectangle size (300 x 250 dp), converted to pixels.
        val width = AppLovinSdkUtils.dpToPx(context, MaxAdFormat.MREC.size.width)
        val heightDp: Int = MaxAdFormat.MREC.size.height
        val heightPx: Int = AppLovinSdkUtils.dpToPx(context, heightDp)


        // No adaptive extra parameter is set, unlike the banner, so the view keeps the format's
        // fixed size.
        mrecAdView.setLayoutParams(FrameLayout.LayoutParams(width, heightPx)) // 宽 高(以像素为单位)
        mrecAdView.loadAd()
    }
}
