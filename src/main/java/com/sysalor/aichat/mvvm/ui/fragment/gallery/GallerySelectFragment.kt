/*
 * Shows a horizontal strip of fixed slots for picked gallery images, where the user can fill,
 * drag-reorder and clear them. The slot count comes from viewModel.status, and
 * viewModel.page..viewModel.status is the range of total selections that enables the next button.
 * select fills the first empty slot and records the image in the shared GalleryRepository
 * instance. unSelect empties a slot and reports it through GalleryCallback, and doNext hands only
 * the filled slots to that callback. initView creates the adapter, so it must run before select or
 * unSelect do anything.
 */
package com.sysalor.aichat.mvvm.ui.fragment.gallery

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import callback.GalleryCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.sysalor.aichat.mvvm.ui.activity.setting.GalleryActivity
import com.sysalor.aichat.mvvm.ui.adapter.gallery.GallerySelectAdapter
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.R
import com.sysalor.common.bean.gallery.GalleryImage
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.view.roboto.RobotoMediumTextView
import app.databinding.GallerySelectBinding
import app.gallery3.GalleryRepository
import app.viewmodel.CacheClearViewModel

class GallerySelectFragment : BaseFragment(), View.OnClickListener {
    /**
     * Shared with the host activity: page is the lower bound of allowed selections, and status is
     * both the upper bound and the number of slots.
     */
    private val viewModel: CacheClearViewModel by activityViewModels()
    private var binding: GallerySelectBinding? = null

    private var adapter: GallerySelectAdapter? = null

    /**
     * Set only when the host context is a GalleryActivity; otherwise it stays null and the onNext
     * and onUnSelect calls are skipped.
     */
    private var gallery: GalleryCallback? = null

    override fun layoutRes(): Int {
        return com.obsavel.videoeditorprofree.R.layout.fragment_gallery_select
    }

    override fun initView(rootView: View) {
        // id is reassigned before each lookup so that, on failure, the exception names the first
        // view that was not found; for example, a missing tv_next leaves id holding tv_next.
        var id = com.obsavel.videoeditorprofree.R.id.rv_images
        val rvImages = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
        if (rvImages != null) {
            id = com.obsavel.videoeditorprofree.R.id.tv_next
            val tvNext = ViewBindings.findChildViewById<RobotoMediumTextView>(rootView, id)
            if (tvNext != null) {
                id = com.obsavel.videoeditorprofree.R.id.tv_title
                val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                if (tvTitle != null) {
                    // The three init calls below rely on binding and rvImages already being set.
                    binding = GallerySelectBinding(rootView as ConstraintLayout, rvImages, tvNext, tvTitle)

                    initViewClick()
                    initSelectList()
                    initTitle()
                    return
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GalleryActivity) {
            gallery = context
        }
    }

    override fun onDestroyView() {
        // Later calls through binding?. become no-ops once the view is gone, so select and
        // unSelect do not touch destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun initData() {
    }

    private fun initViewClick() {
        binding?.tvNext?.setOnClickListener(this)
    }

    private fun initTitle() {
        val a1 = viewModel.page
        val b1 = viewModel.status
        // For example, page 3 and status 3 show "3", while page 1 and status 9 show "1-9".
        if (b1 == a1) {
            binding?.tvTitle?.text = getString(
                R.string.z148,
                b1.toString()
            )
        } else {
            binding?.tvTitle?.text = getString(
                R.string.z148,
                "$a1-$b1"
            )
        }
    }

    private fun doNext() {
        // Filled slots are those with a non-null uri, and placeholders have none; a null adapter
        // ends the method without calling the callback.
        val data = adapter?.data?.filter {
            it.uri != null
        } as? MutableList<GalleryImage> ?: return
        gallery?.onNext(data)
    }

    private fun initSelectList() {
        binding?.rvImages?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // One empty placeholder slot per selectable image
        adapter = GallerySelectAdapter(mutableListOf<GalleryImage>().apply {
            // Adds one placeholder per allowed image, so a status of 0 gives an empty strip.
            for (i in 0 until  viewModel.status) {
                add(GalleryImage(drawable = R.drawable.common_shape_rect))
            }
        })
            .apply {
                draggableModule?.isDragEnabled = true
                draggableModule?.isDragOnLongPressEnabled = true
                // Limits drag moves to the horizontal axis to match the layout manager.
                draggableModule?.itemTouchHelperCallback?.setDragMoveFlags(
                    ItemTouchHelper.START or
                            ItemTouchHelper.END
                )
                draggableModule?.setOnItemDragListener(ItemDragListener())
            }.apply {
                // Tapping a child view of a slot clears that slot, and fast repeated taps on the
                // same view id are ignored.
                setOnItemChildClickListener { adapter, view, position ->
                    val fastDoubleClick = ClickUtil.isFastDoubleClick(view.id)
                    val data = adapter.getItem(position) as? GalleryImage
                    if (!fastDoubleClick && data != null) {
                        unSelect(data, position)
                    }
                }
            }

        binding?.rvImages?.adapter = adapter
    }

    override fun onClick(v: View?) {
        if (ClickUtil.isFastDoubleClick(v?.id)) return

        when (v?.id ?: 0) {
            com.obsavel.videoeditorprofree.R.id.tv_next -> {
                doNext()
            }
        }
    }

    /**
     * Replaces the first empty slot in place so that it keeps its position; if no slot is empty,
     * the image is not placed, but the next button state is still refreshed.
     */
    fun select(image: GalleryImage) {
        adapter?.data?.apply {
            val data1 = adapter?.data?.firstOrNull {
                it.uri == null
            }
            if (data1 != null) {
                val indexOf = indexOf(data1)
                adapter?.removeAt(indexOf)
                adapter?.addData(indexOf, image)
                GalleryRepository.holder.getInstance().apply {
                    if (!images.contains(image)){
                        images.add(image)
                    }
                }
            }

            // The button is enabled only when the total is inside page..status, inclusive; for
            // example, with page 1 and status 4, a total of 2 enables it and 0 disables it.
            val b1 = GalleryRepository.holder.getInstance().getTotalSelectCount()
            binding?.tvNext?.isEnabled = b1 in viewModel.page..viewModel.status
        }
    }

    /**
     * Enlarges the dragged item to 1.2 times its size while it moves and restores it to normal
     * size when the drag ends.
     */
    class ItemDragListener : OnItemDragListener {
        override fun onItemDragStart(holder: RecyclerView.ViewHolder?, pos: Int) {
            ToastUtil.shortCenter(R.string.collage_a7)
            holder?.itemView?.scaleX = 1.2f
            holder?.itemView?.scaleY = 1.2f
        }

        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder?,
            from: Int,
            target: RecyclerView.ViewHolder?,
            to: Int
        ) {

        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            viewHolder?.itemView?.scaleX = 1f
            viewHolder?.itemView?.scaleY = 1f
        }
    }

    /**
     * Removing the slot and appending a placeholder at the end shifts later images left, so the
     * slot count stays constant. The repository entry is dropped only once selectCount falls below
     * zero.
     */
    private fun unSelect(data: GalleryImage, index: Int) {
        data.selectCount -= 1
        adapter?.removeAt(index)
        adapter?.addData(GalleryImage(drawable = R.drawable.common_shape_rect))
        gallery?.onUnSelect(data)
        GalleryRepository.holder.getInstance().apply {
            if (images.contains(data)){
                if (data.selectCount < 0) {
                    images.remove(data)
                }
            }
        }
        val b1 = GalleryRepository.holder.getInstance().getTotalSelectCount()
        binding?.tvNext?.isEnabled = b1 in viewModel.page..viewModel.status
    }
}
