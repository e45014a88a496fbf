/*
 * Binds each expert's name, description and photo into a list row, and shows the VIP mark only for
 * experts whose lock value is 1.
 */
package com.sysalor.aichat.mvvm.ui.adapter.home

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.obsavel.videoeditorprofree.R

class ExpertListAdapter(list: MutableList<ExpertBean>?) : BaseQuickAdapter<ExpertBean, BaseViewHolder>(
    R.layout.rv_item_expert_list, list
) {

    override fun convert(holder: BaseViewHolder, bean: ExpertBean) {
        holder.setText(R.id.tv_name, bean.expertName)
        holder.setText(R.id.tv_des, bean.expertDes)
        Glide.with(context)
            .load(bean.expertPhotograph)
            .into(holder.getView<ImageView>(R.id.iv_icon))
        // Any other lock value, including 0, hides the VIP mark.
        holder.setVisible(R.id.iv_expert_vip, bean.lock == 1)
    }
}
