/*
 * Binds gallery images into a list that can page in more items. Each row shows a 300 by 300
 * thumbnail and, in multi-select mode, a count badge. Selected rows also get a mask. The image
 * view is registered for both child click and child long-click, so the host screen gets those
 * through the adapter's child listeners, while a raw touch listener separately reports when a
 * touch on the image ends. singleSelect is read at each bind, so changing it takes effect only
 * when rows are rebound.
 */
package com.sysalor.aichat.mvvm.ui.adapter.gallery

import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.gallery.GalleryImage
import com.obsavel.videoeditorprofree.R

class GalleryImageAdapter(var singleSelect: Boolean) : BaseQuickAdapter<GalleryImage, BaseViewHolder>(
    R.layout.rv_item_gallery_image
), LoadMoreModule {

    init {
        addChildLongClickViewIds(R.id.iv_image)
        addChildClickViewIds(R.id.iv_image)
    }

    /**
     * Called on every ACTION_UP or ACTION_CANCEL over any image, in addition to the child click
     * callbacks; when null, nothing is notified.
     */
    var clickListener: (() -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: GalleryImage) {
        val bean = item
        val image = holder.getView<AppCompatImageView>(R.id.iv_image)

        Glide.with(context)
            .asDrawable()
            .load(bean.uri)
            .override(300, 300)
            .into(image)

        val count = bean.selectCount
        holder.setVisible(R.id.tv_count, !singleSelect)
        // Example: a selectCount of 3 shows "X3" and the mask; a count of 0 or below shows empty
        // text and hides the mask.
        holder.setText(R.id.tv_count, if (count > DEFAULT_VALUE) "X${bean.selectCount}" else "")
        holder.setVisible(R.id.v_mask, count > DEFAULT_VALUE)

        // Notify the listener once the finger leaves the image
        image.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                clickListener?.invoke()
            }
            // Returning false leaves the event unconsumed, so the view still handles it and the
            // registered child click and long-click keep firing.
            false
        }
    }
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule =
        super<LoadMoreModule>.addLoadMoreModule(
            baseQuickAdapter
        )

    companion object {
        // Only counts strictly above this mark an image as selected.
        const val DEFAULT_VALUE = 0
    }
}
