/*
 * Shows each chat bubble style as a named swatch, drawing the bubble drawable as the background of
 * a text view and marking the chosen style through the check icon's selected state.
 */
package com.sysalor.aichat.mvvm.ui.adapter.setting

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.aichat.mvvm.model.bean.setting.BubbleBean
import com.obsavel.videoeditorprofree.R

/**
 * 聊天信息框背景适配器
 *
 */
class TextBubbleAdapter(list: MutableList<BubbleBean>?) : BaseQuickAdapter<BubbleBean, BaseViewHolder>(
    R.layout.rv_item_text_bubble, list
) {

    override fun convert(holder: BaseViewHolder, bubbleBean: BubbleBean) {
        holder.setText(R.id.tv_bubble_name, bubbleBean.name)

        (holder.getView<AppCompatTextView>(R.id.iv_bubble)).background = ContextCompat.getDrawable(context, bubbleBean.textBubble)
        holder.getView<AppCompatImageView>(R.id.iv_select).isSelected = bubbleBean.select
    }
}
