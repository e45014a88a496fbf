/*
 * Shows up to three one-time credit products as item_one_time_info rows, each with its title,
 * total price, per-credit price and selected state. getDefItemCount caps the row count and convert
 * binds one row from its bean. select hands selectItem three callbacks: one sets the flag on the
 * chosen item, one rebinds its holder, and one clears the flag on items that were selected.
 */
package com.sysalor.aichat.mvvm.ui.adapter.vip

import adapter.selectItem
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.aichat.mvvm.model.bean.vip.OneTimeProductBean
import com.obsavel.videoeditorprofree.R

class OneTimeProductAdapter(list: MutableList<OneTimeProductBean>?) : BaseQuickAdapter<OneTimeProductBean,  BaseViewHolder>(
    R.layout.item_one_time_info, list
) {

    /**
     * Caps the rows at three, so with five beans only the first three are bound, and an empty list
     * gives zero rows.
     */
    override fun getDefItemCount(): Int {
        if (data.size > 3) return 3;else return data.size

    }
    override fun convert(holder: BaseViewHolder, item: OneTimeProductBean) {
        val clOneProduct = holder.getView<ConstraintLayout>(R.id.cl_one_time_product)
        val vSelected=holder.getView<AppCompatImageView>(R.id.v_select)
        val unitPrice=item.run {
            oneTimeUnitPrice
        }
        holder.setText(R.id.tv_title, "${item.title} credits")

        holder.setText(R.id.tv_total_price, "${item.totalPrice}")


        holder.setText(R.id.tv_unit_price, "$unitPrice / Credit")

        // One select flag drives both the row background and the check image, and both are set on
        // every bind so a recycled row never keeps the last item's highlight.
        clOneProduct.isSelected = item.select
        vSelected.isSelected=item.select
    }

    fun select(view: RecyclerView, position: Int) {
        // The third callback only acts on items whose flag is still set, so items that are already
        // unselected are not rebound.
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
