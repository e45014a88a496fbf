/*
 * Shows the chosen images as a draggable, numbered strip. The delete button is registered as a
 * child click so the host can remove an item. A row with no uri acts as a placeholder drawn from
 * its drawable.
 */
package com.sysalor.aichat.mvvm.ui.adapter.gallery

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.gallery.GalleryImage
import com.obsavel.videoeditorprofree.R

class GallerySelectAdapter(list: MutableList<GalleryImage>?) : BaseQuickAdapter<GalleryImage, BaseViewHolder>(
    R.layout.rv_item_gallery_select, list
), DraggableModule {

    init {
        addChildClickViewIds(R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: GalleryImage) {
        val bean = item
        // An item without a uri is a placeholder. It is drawn from drawable, and its delete button is
        // hidden.
        val unit = bean.uri == null

        Glide.with(context)
            .asDrawable()
            .load(if (unit) bean.drawable else bean.uri)
            .into(holder.getView<ImageView>(R.id.iv_image))

        holder.setVisible(R.id.iv_delete, !unit)
        // The label comes from the layout position at bind time, so the first row shows "1", and
        // after a drag or delete the labels change only when rows are rebound.
        holder.setText(R.id.tv_num, (holder.layoutPosition + 1).toString())
    }
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule =
        super<DraggableModule>.addDraggableModule(
            baseQuickAdapter
        )

}
