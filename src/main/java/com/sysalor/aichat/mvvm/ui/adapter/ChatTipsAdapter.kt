/*
 * Binds each Int item to tv_tip as a string resource id, and the protected constructor means only
 * subclasses can create it.
 */
package com.sysalor.aichat.mvvm.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videoeditorprofree.R

class ChatTipsAdapter protected constructor() :BaseQuickAdapter<Int, BaseViewHolder>(0) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setText(R.id.tv_tip, item)
    }
}
