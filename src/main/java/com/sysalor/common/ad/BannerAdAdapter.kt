/*
 * Binds the views of the banner ad layout to the ad view's content, title, description and image
 * slots, and gives it a Glide image loader.
 */
package com.sysalor.common.ad

import android.content.Context
import app.adview.AdViewHolder
import app.adview.AdConvertHolder
import com.sysalor.common.R

class BannerAdAdapter(context: Context) : AdViewHolder(context, R.layout.layout_banner_ad) {
    /**
     * The holder wraps the inflated banner layout, and each `getView` lookup uses an id from that
     * layout.
     */
    override fun setAdViewConvert(holder: AdConvertHolder) {
        adView.contentView = holder.itemView
        adView.titleView = holder.getView(R.id.tv_ad_title)
        adView.titleDescView = holder.getView(R.id.tv_ad_desc)
        adView.contentImage = holder.getView(R.id.iv_media)
        adView.imageLoader = GlideImageLoader()
    }
}
