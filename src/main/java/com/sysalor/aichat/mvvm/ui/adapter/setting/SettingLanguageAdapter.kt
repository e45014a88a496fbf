/*
 * Lists the selectable languages as one grouped card. The first row gets a top-rounded ripple
 * background, the last a bottom-rounded one and the rest a plain one. Each row shows the display
 * name and marks the current language through the check icon's selected state.
 */
package com.sysalor.aichat.mvvm.ui.adapter.setting

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.aichat.mvvm.model.bean.setting.LanguageBean
import com.obsavel.videoeditorprofree.R

/**
 * 语言设置适配器
 *
 */
class SettingLanguageAdapter : BaseQuickAdapter<LanguageBean, BaseViewHolder>(
    R.layout.rv_item_lauguage
) {

    override fun convert(holder: BaseViewHolder, language: LanguageBean) {
        val itemView = holder.getView<ConstraintLayout>(R.id.cl_language)
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        val adapterPosition = holder.bindingAdapterPosition
        // With a single item, position 0 matches first, so that row gets only the top background.
        if (adapterPosition == 0) {
            itemView.background = ContextCompat.getDrawable(context, R.drawable.ripple_top_bg_settings)
        } else if (adapterPosition == data.size - 1) {
            itemView.background = ContextCompat.getDrawable(context, R.drawable.ripple_bottom_bg_settings)
        } else {
            itemView.background = ContextCompat.getDrawable(context, R.drawable.ripple_bg_settings)
        }

        holder.itemView.layoutParams = params

        holder.setText(R.id.tv_language, language.displayName)
        holder.getView<AppCompatImageView>(R.id.iv_select).isSelected = language.select
    }
}
