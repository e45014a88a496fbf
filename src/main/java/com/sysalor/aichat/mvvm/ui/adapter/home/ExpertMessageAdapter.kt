/*
 * Renders the chat history list, one row per topic, with the expert's name, the time and the
 * latest message. Each row also gets a centre-cropped, rounded icon. The row background comes from
 * the expert's skin when it gives a bubble resource, and otherwise from the default left bubble
 * colour.
 */
package com.sysalor.aichat.mvvm.ui.adapter.home

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.aichat.mvvm.model.bean.home.TopicsMsgHistoryBean
import com.obsavel.videoeditorprofree.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ExpertMessageAdapter(list: MutableList<TopicsMsgHistoryBean>?) :
    BaseQuickAdapter<TopicsMsgHistoryBean, BaseViewHolder>(
    R.layout.rv_item_expert_message, list
) {

    override fun convert(holder: BaseViewHolder, bean: TopicsMsgHistoryBean) {
        // expertName is passed to getString, so it holds a string resource id; a row with no
        // expert shows the app name instead.
        holder.setText(R.id.tv_name, context.getString(bean.expertBean?.expertName ?: R.string.app_name))
        holder.setText(R.id.tv_time, bean.showTime)
        holder.setText(R.id.tv_content, bean.latestMsg)

        val p = bean.expertBean?.expertChatIcon
        // Glide shows the error drawable when the model is null, so a missing icon falls back to
        // the same chat icon used while loading.
        Glide.with(context)
            .load(p)
            .placeholder(R.drawable.ic_home_chat_1)
            .error(R.drawable.ic_home_chat_1)
            .transform(CenterCrop(), RoundedCornersTransformation(context.resources.getDimensionPixelSize(R.dimen.dp_42), 0))
            .into(holder.getView<ImageView>(R.id.iv_icon))

        // Both branches set a background because rows are recycled; without the else branch a
        // reused row could keep a previous expert's bubble.
        if (bean.expertBean?.skinBean != null) {
            val bubble = bean.expertBean?.skinBean!!.historyChatBg
            // A value of 0 means no bubble resource, and the row gets the layout's bubble colour back.
            holder.itemView.setBackgroundResource(if (bubble != 0) bubble else R.color.color_chat_bubble_left)
        } else {
            holder.itemView.setBackgroundResource(R.color.color_chat_bubble_left)
        }
    }
}
