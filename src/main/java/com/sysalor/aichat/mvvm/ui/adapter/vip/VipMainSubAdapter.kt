/*
 * Binds subscription plans into rv_item_vip_sub_item rows with a title, description, price,
 * recommend badge and selected highlight. convert copies the select flag onto the row, check image
 * and three text views, then decides whether to show an original price beside the current one.
 * select works like the one-time product adapter: it passes selectItem callbacks that set the
 * flag, rebind the row, and clear the flag on items that were selected.
 */
package com.sysalor.aichat.mvvm.ui.adapter.vip

import adapter.selectItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.aichat.mvvm.model.bean.vip.VipSubItemBean
import com.obsavel.videoeditorprofree.R

/**
 * This adapter is built without a list, so rows only appear once data is given to the base
 * adapter.
 */
class VipMainSubAdapter : BaseQuickAdapter<VipSubItemBean, BaseViewHolder>(R.layout.rv_item_vip_sub_item,null) {


    override fun convert(holder: BaseViewHolder, item: VipSubItemBean) {
        holder.run {

            setText(R.id.tv_title, item.title)
            getView<AppCompatImageView>(R.id.iv_vip_select).isSelected = item.select
            getView<ConstraintLayout>(R.id.cl_vip_sub_item).isSelected = item.select //根据是否要高亮
            getView<View>(R.id.iv_recommend).visibility=if(item.isRecommend)View.VISIBLE else View.GONE

            getView<AppCompatTextView>(R.id.tv_desc).isSelected = item.select
            getView<AppCompatTextView>(R.id.tv_title).isSelected = item.select
            getView<AppCompatTextView>(R.id.tv_price).isSelected = item.select
            //先隐藏所有价格,根据返回的价格显示对应价格
            setVisible(R.id.tv_original_price,false)
            setVisible(R.id.iv_to,false)
            // Both branches set the same current price; only the non-empty branch can add the
            // original price.
            if (item.guideVipPrice.isEmpty()) {
                setText(R.id.tv_price,item.product.price)


            }else{
                //显示折扣价格 和原价格
                setText(R.id.tv_price,item.product.price)
                // The original price shows only when it is strictly higher in micros. For example,
                // 9990000 against 4990000 shows it, but equal values keep it hidden even though
                // the guide price text is not empty.
                if (item.guideVipPriceAmountMicros>item.product.priceAmountMicros){
                    setVisible(R.id.tv_original_price,true)
                    setVisible(R.id.iv_to,true)
                    setText(R.id.tv_original_price,item.guideVipPrice)
                }


                }


            setText(R.id.tv_desc, item.firstDes)
        }

    }

    fun select(view: RecyclerView, position: Int) {
        selectItem(view, position, { it.select = true }, { t, viewHolder ->
            convert(viewHolder, t)
        }, { t, i, holder ->
            if (t.select) {
                t.select = false
                // Refresh directly when the holder is visible, otherwise let the adapter rebind it
                holder?.let { convert(it, t) } ?: notifyItemChanged(i)
            }
        })
    }

}
