/*
 * Binds online image search hits into a list that can page in more results. For each hit it sets
 * the card's aspect ratio from the hit's web-format width and height, falling back to 2:1 when
 * either is 0 or -1. It then asks Glide for an image whose width is a fixed dimension and whose
 * height follows the same ratio.
 */
package com.sysalor.aichat.mvvm.ui.adapter.gallery

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.aichat.mvvm.model.bean.gallery.SearchBean.HitsBean
import com.obsavel.videoeditorprofree.R
import kotlin.math.abs

/**
 * 在线图片搜索适配器
 *
 */
class GallerySearchAdapter() : BaseQuickAdapter<HitsBean, BaseViewHolder>(
    R.layout.rv_item_gallery_search
), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, bean: HitsBean) {
        val image = holder.getView<AppCompatImageView>(R.id.iv_online_image)
        val cardView = holder.getView<CardView>(R.id.cv_image)

        // Kept only if the division throws; float division by zero does not throw, so this default
        // is not what a zero height produces.
        var ratio = 2.0f
        try {
            // abs keeps the ratio positive when one side is negative. Example: 640 by 427 gives
            // about 1.5.
            ratio = abs(bean.webformatWidth.toFloat() / bean.webformatHeight)
        } catch (throwable: Throwable) {

        }

        // Example: 640 by 427 gives "640:427", while any side of 0 or -1 gives "2:1".
        val ratioString = if (bean.webformatWidth == 0 || bean.webformatHeight == 0
            || bean.webformatWidth == -1 || bean.webformatHeight == -1) {
            "2:1"
        } else {
            "${bean.webformatWidth}:${bean.webformatHeight}"
        }

        // getDimension returns pixels as a float. Example: with 400 pixels and a ratio of 2, Glide
        // is asked for 400 by 200.
        val size = context.resources.getDimension(com.brarazo.crop.R.dimen.x400)
        //改layout
        val layoutParams = cardView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = ratioString
        // Assigning the params back makes the card request a new layout, so the changed
        // dimensionRatio is applied.
        cardView.layoutParams = layoutParams

        Glide.with(context)
            .asDrawable()
            .load(bean.webformatURL)
            .override(size.toInt(), (size / ratio).toInt())
            .into(image)
    }

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule = super<LoadMoreModule>.addLoadMoreModule(baseQuickAdapter)
}
