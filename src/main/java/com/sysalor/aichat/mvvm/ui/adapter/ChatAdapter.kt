/*
 * Renders a chat thread in a RecyclerView by choosing one of six row layouts from each
 * ChatMessageBean's item type and filling that row in convert. The expert passed at construction
 * supplies the left avatar, the bubble backgrounds and the play/pause icons, while the right-side
 * avatar comes from UserManager. Bean fields such as msgStatus, msgTransStatus, msgIsPlay and
 * commentType decide which child views are shown, so callers change those fields on the bean and
 * then notify the adapter to rebind the row. Clicks on the registered child views go to the
 * library's child click listener, and the rating row writes its own result back into its bean.
 */
package com.sysalor.aichat.mvvm.ui.adapter

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.aichat.constant.UserManager
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.ui.view.MyRatingBar
import com.sysalor.aichat.utils.DateUtils
import com.sysalor.aichat.utils.LinkifyUtils
import com.sysalor.common.analytics.analysis
import com.obsavel.videoeditorprofree.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * The list is handed to the base adapter and may be null; expert may also be null, in which case
 * no skin backgrounds or play/pause icons are applied.
 */
class ChatAdapter(list: MutableList<ChatMessageBean>?, val expert: ExpertBean?) :
    BaseMultiItemQuickAdapter<ChatMessageBean, BaseViewHolder>(list), UpFetchModule {

    companion object {
        /**
         * Item type for date separator rows; the other types are plain literals registered in
         * init.
         */
        const val TIME_TYPE = 0
    }

    init {
        // Each item type must be registered here with its layout before rows of that type can be
        // bound, and convert branches on the same numbers.
        addItemType(TIME_TYPE, R.layout.rv_item_chat_time)
        addItemType(3, R.layout.rv_item_chat_waring)
        addItemType(1, R.layout.rv_item_chat_left_text)
        addItemType(2, R.layout.rv_item_chat_right_text)
        addItemType(4, R.layout.rv_item_chat_right_radio)
        addItemType(5, R.layout.rv_item_chat_comment)

        // Repeated calls add to one set of ids; only ids present in a row's layout can be clicked,
        // and those clicks reach the child click listener set on this adapter.
        addChildClickViewIds(R.id.iv_send_error, R.id.ll_radio_content, R.id.iv_send_trans)
        addChildClickViewIds(R.id.iv_comment_like)
        addChildClickViewIds(R.id.iv_comment_dislike)
        addChildClickViewIds(R.id.tv_comment_like)
        addChildClickViewIds(R.id.tv_comment_dislike)
    }

    override fun convert(holder: BaseViewHolder, item: ChatMessageBean) {
        when (holder.itemViewType) {
            TIME_TYPE -> {
                holder.setText(R.id.tv_time, DateUtils.formatRelativeDate(context, item.time))
            }
            1 -> {
                holder.setText(R.id.tv_content, item.msgContent)
                LinkifyUtils.linkifyUrls(holder.getView(R.id.tv_content))

                // Memory and disk caching are both turned off, so each bind loads the image again
                // and a changed image at the same source is shown; this avatar has no error
                // drawable.
                Glide.with(context)
                    .load(expert?.expertChatIcon)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(
                        CenterCrop(),
                        RoundedCornersTransformation(
                            context.resources.getDimensionPixelSize(R.dimen.dp_50), 0
                        )
                    )
                    .into(holder.getView(R.id.iv_icon))
            }
            2 -> {
                // Without an expert skin the bubble keeps the background from the layout.
                expert?.skinBean?.textRightBubble?.let {
                    holder.setBackgroundResource(R.id.fl_content, it)
                }
                holder.setText(R.id.tv_content, item.msgContent)
                LinkifyUtils.linkifyUrls(holder.getView(R.id.tv_content))
                // The error icon is hidden for status 101 or 102 and shown for every other status.
                holder.setGone(R.id.iv_send_error, item.msgStatus == 102 || item.msgStatus == 101)

                Glide.with(context)
                    .load(UserManager.getInstance().getUserIconPath())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.ic_user_icon)
                    .transform(
                        CenterCrop(),
                        RoundedCornersTransformation(
                            context.resources.getDimensionPixelSize(R.dimen.dp_50), 0
                        )
                    )
                    .into(holder.getView(R.id.iv_icon))

            }
            3 -> {
                if (item.msgStatus == 107 || item.msgStatus == 108) {
                    holder.setTextColorRes(R.id.tv_waring, R.color.color_FF9900_trans_50)
                } else {
                    holder.setTextColorRes(R.id.tv_waring, R.color.color_A3404B_trans_25)
                }
                holder.setText(R.id.tv_waring, item.msgContent)
            }
            4 -> {
                expert?.skinBean?.radioRightBubble?.let {
                    holder.setBackgroundResource(R.id.ll_radio_content, it)
                }
                holder.setText(R.id.tv_content, item.msgContent)
                LinkifyUtils.linkifyUrls(holder.getView(R.id.tv_content))

                // Bubble width grows with duration, which is truncated to whole seconds. If dp_242
                // resolves to 484 px, then 6 to 30 s gives 242 px, 31 to 45 s gives 363 px, and 46
                // s or more gives 484 px; under 6 s, including 0 and negative values, the dp_68
                // size is kept.
                var width: Float =
                    context.resources.getDimension(R.dimen.dp_242)
                holder.getViewOrNull<LinearLayout>(R.id.ll_radio_content)?.let {
                    val params = it.layoutParams

                    var defaultWith: Int = context.resources
                        .getDimensionPixelOffset(R.dimen.dp_68)

                    // 根据音频时长所占比例，换算成实际宽度比例
                    when (item.msgDuration.toInt()) {
                        in 6..30 -> {
                            width /= 2f
                            defaultWith = width.toInt()
                        }
                        in 31..45 -> {
                            width = (width * 3) / 4
                            defaultWith = width.toInt()
                        }
                        in 46..Int.MAX_VALUE -> {
                            defaultWith = width.toInt()
                        }
                    }
                    // The width is written back on every bind, so a recycled row never keeps the
                    // width of an earlier message.
                    params.width = defaultWith
                    it.layoutParams = params
                }

                holder.setGone(R.id.iv_send_error, item.msgStatus == 102 || item.msgStatus == 101)
                // The transcription views are handled only for status 102; a msgTransStatus
                // outside the three cases leaves those three views as the holder last had them.
                if (item.msgStatus == 102) {
                    when (item.msgTransStatus) {
                        1001 -> {
                            // 默认
                            holder.setGone(R.id.iv_send_trans, false)
                            holder.setGone(R.id.tv_content, true)
                            holder.setGone(R.id.lav_trans, true)
                        }
                        1002 -> {
                            // 显示转换动画
                            holder.setGone(R.id.iv_send_trans, true)
                            holder.setGone(R.id.tv_content, true)
                            holder.setGone(R.id.lav_trans, false)
                        }
                        1003 -> {
                            // 显示文字
                            holder.setGone(R.id.iv_send_trans, true)
                            holder.setGone(R.id.tv_content, false)
                            holder.setGone(R.id.lav_trans, true)
                        }
                    }
                } else {
                    holder.setGone(R.id.iv_send_trans, true)
                    holder.setGone(R.id.tv_content, true)
                    holder.setGone(R.id.lav_trans, true)
                }

                // Shows pauseIcon while msgIsPlay is true and playIcon otherwise; without a skin
                // no icon is set.
                holder.getViewOrNull<AppCompatImageView>(R.id.iv_radio)?.let { ivRadio ->
                    expert?.skinBean?.let {
                        if (item.msgIsPlay) {
                            ivRadio.setImageResource(it.pauseIcon)
                        } else {
                            ivRadio.setImageResource(it.playIcon)
                        }
                    }
                }

                // Duration is truncated, so 12.7 shows as 12 followed by a double-prime mark.
                holder.setText(
                    R.id.tv_duration,
                    "${item.msgDuration.toInt()}\u2033"
                )

                Glide.with(context)
                    .load(UserManager.getInstance().getUserIconPath())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.ic_user_icon)
                    .transform(
                        CenterCrop(),
                        RoundedCornersTransformation(
                            context.resources.getDimensionPixelSize(R.dimen.dp_50), 0
                        )
                    )
                    .into(holder.getView(R.id.iv_icon))
            }
            5 -> {
                val ratingBar = holder.getView<MyRatingBar>(R.id.rating_bar)
                // Recycled holders keep their last selection, so the bar is reset to zero and
                // redrawn on each bind.
                ratingBar.setChooseNum(0)
                ratingBar.invalidate()
                ratingBar.setSwitchListener {
                    // Position is read when the switch fires rather than at bind time, so it
                    // follows later inserts and removals; if it no longer maps to an item, the
                    // rating is dropped.
                    val position = holder.bindingAdapterPosition
                    val bean = getItemOrNull(position) ?: return@setSwitchListener
                    // The rating maps to commentType: 1 or 2 gives 1, 3 or 4 gives 2, and 5 or
                    // more gives 3, so 4 becomes 2. notifyItemChanged then rebinds this row so the
                    // new panel shows.
                    when {
                        it <= 2 -> {
                            bean.commentType = 1
                        }
                        it <= 4 -> {
                            bean.commentType = 2
                        }
                        else -> {
                            bean.commentType = 3
                        }
                    }
                    notifyItemChanged(position)
                }

                // commentType modulo 3 picks one panel: 1 shows cl_filter, 2 shows cl_rating, and
                // 3 or 0 shows both cl_give_star and tv_des. Hidden panels are made invisible, so
                // they still take up their space.
                holder.setVisible(R.id.cl_filter, item.commentType % 3 == 1)
                holder.setVisible(R.id.cl_rating, item.commentType % 3 == 2)
                holder.setVisible(R.id.cl_give_star, item.commentType % 3 == 0)
                holder.setVisible(R.id.tv_des, item.commentType % 3 == 0)

                // An analytics event is sent on each bind of this row, including the rebind after
                // a rating; commentType 0 sets no title and sends no event.
                when (item.commentType) {
                    1 -> {
                        context.analysis(
                            R.string.anal_rating,
                            R.string.anal_first_filter,
                            R.string.anal_page_open
                        )
                        holder.setText(
                            R.id.tv_title,
                            context.getString(R.string.a275, context.getString(R.string.app_name))
                        )
                    }
                    2 -> {
                        context.analysis(
                            R.string.anal_rating,
                            R.string.anal_second_filter,
                            R.string.anal_formal,
                            R.string.anal_page_open
                        )
                        holder.setText(R.id.tv_title, context.getString(R.string.a270))
                    }
                    3 -> {
                        context.analysis(
                            R.string.anal_rating,
                            R.string.anal_second_filter,
                            R.string.anal_un_formal,
                            R.string.anal_page_open
                        )
                        holder.setText(R.id.tv_title, context.getString(R.string.prise_desc_1))
                    }
                }
            }
        }
    }
}
