/*
 * Applies single selection to a BaseQuickAdapter list. The chosen item goes to selectItemFirst,
 * then to onSelected if its row is on screen; otherwise notifyItemChanged rebinds it. Each other
 * item goes to onOther with its index and a holder that is null when its row is off screen.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

inline fun <T> BaseQuickAdapter<T, BaseViewHolder>.selectItem(
    recyclerView: RecyclerView,
    position: Int,
    selectItemFirst: (T) -> Unit,
    onSelected: (T, BaseViewHolder) -> Unit,
    onOther: (T, Int, BaseViewHolder?) -> Unit
) {
    if (data.isEmpty()) {
        return
    }
    // position must be a valid index into data; only an empty list is guarded.
    val selectItem = data[position]
    selectItemFirst(selectItem)
    val selectViewHolder =
        recyclerView.findViewHolderForLayoutPosition(position) as BaseViewHolder?
    if (selectViewHolder != null) {
        onSelected(selectItem, selectViewHolder)
    } else {
        notifyItemChanged(position)
    }
    for (i in 0 until data.size) {
        if (position == i) {
            continue
        }
        val item = data[i]
        val itemVh = recyclerView.findViewHolderForLayoutPosition(i) as? BaseViewHolder
        onOther(item, i, itemVh)
    }
}
