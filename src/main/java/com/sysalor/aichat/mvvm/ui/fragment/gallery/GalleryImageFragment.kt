/*
 * Shows one folder's images in a three-column grid that is filled page by page, loading each page
 * on an io thread and applying it on the main thread. initView builds the binding by hand, reads
 * the folder argument, sets up the adapter and its listeners, then requests page 0. Each non-empty
 * page raises mPageNo, so the adapter's load-more listener asks for the next page. Taps and long
 * presses go to the hosting GalleryActivity, and the shared view model's status caps how many
 * images can be selected.
 */
package com.sysalor.aichat.mvvm.ui.fragment.gallery

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import callback.GalleryCallback
import com.bumptech.glide.Glide
import com.sysalor.aichat.mvvm.ui.activity.setting.GalleryActivity
import com.sysalor.aichat.mvvm.ui.adapter.gallery.GalleryImageAdapter
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.bean.gallery.GalleryImage
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.view.BaseQuickLoadMoreView
import com.obsavel.videoeditorprofree.R
import databinding.FragmentGalleryImageBinding
import io.reactivex.Observable
import app.scheduler.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import repository.GalleryImagesSource
import app.gallery3.GalleryRepository
import app.viewmodel.CacheClearViewModel

class GalleryImageFragment : BaseFragment() {

    private val viewModel: CacheClearViewModel by activityViewModels()
    override fun layoutRes(): Int = R.layout.fragment_gallery_image

    override fun initView(rootView: View) {
        // If the id is absent, findChildViewById returns null and the NullPointerException names
        // the missing resource; the root must also be a ConstraintLayout or the cast on the next
        // line fails.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recycler_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.recycler_view)
            )
        binding = FragmentGalleryImageBinding(rootView as ConstraintLayout, recyclerView)

        // Order matters: loadImages reads folderName and fills adapter, so both must be set first.
        // The page is reset so a recreated view starts over and replaces the list rather than
        // appending to it.
        initFolder()
        initImages()
        mPageNo = 0
        loadImages(mPageNo)
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Matches by equals and only redraws that row, leaving selectCount unchanged. Any exception or
     * a null adapter counts as not found.
     */
    fun unSelect(galleryImage: GalleryImage) {
        val index = try {
            adapter?.data?.indexOf(galleryImage) ?: -1
        } catch (e: Throwable) {
            -1
        }
        if (index != -1) {
            adapter?.notifyItemChanged(index)
        }
    }

    private var binding: FragmentGalleryImageBinding? = null

    /**
     * Stays null unless the host is a GalleryActivity, in which case every forwarded event is
     * silently dropped.
     */
    private var gallery: GalleryCallback? = null
    private var adapter: GalleryImageAdapter? = null

    private var mPageNo = 0

    /**
     * Empty when no folder argument was passed.
     */
    private var folderName: String = ""
    private fun initFolder() {
        folderName = arguments?.getString(EXTRA_FOLDER_PATH, "") ?: ""
    }

    private fun initImages() {
        adapter = GalleryImageAdapter(viewModel.status == 1)
        adapter?.loadMoreModule?.loadMoreView = BaseQuickLoadMoreView(0)
        adapter?.animationEnable = true
        adapter?.isAnimationFirstOnly = true
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            loadImages(mPageNo)
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = this.adapter?.getItem(position) as? GalleryImage
            if (item != null) {
                // The limit is checked before counting. For example, with status 3 and 3 images
                // already selected, the tap only shows a toast and the item is left unchanged.
                if (GalleryRepository.holder.getInstance().getTotalSelectCount() >= viewModel.status) {
                    ToastUtil.longCenter("已达到最大限制")
                    return@setOnItemChildClickListener
                }
                // Each tap raises the count again, so the same image can be selected more than
                // once.
                item.selectCount++
                this.adapter?.notifyItemChanged(position)
                gallery?.onSelect(item)
            }
        }

        adapter?.setOnItemChildLongClickListener { adapter, view, position ->
            val item = this.adapter?.getItem(position) as? GalleryImage
            // A row that is not a GalleryImage passes a null uri.
            gallery?.onLargeMode(item?.uri)
            true
        }

        adapter?.clickListener = {
            gallery?.onLargeMode(null)
        }

        binding?.recyclerView?.adapter = adapter

        binding?.recyclerView?.layoutManager = GridLayoutManager(context, 3)

        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                context?.let {
                    // State 0 is the idle state, so Glide loads only while the list is at rest.
                    if (newState == 0) {
                        //唤醒
                        Glide.with(it).resumeRequests()
                    } else {
                        //暂停
                        Glide.with(it).pauseRequests()
                    }
                }
            }
        })
    }

    private fun loadImages(pageNo: Int) {
        // The subscription is tracked in compositeDisposable. The mime-type array is copied so the
        // source gets its own instance.
        compositeDisposable.add(
            Observable.create(
                GalleryImagesSource(
                    arrayOf(folderName),
                    GalleryRepository.IMAGE_MIME_TYPES.copyOf(),
                    listOf("Android/Data/"),
                    pageNo,
                    GalleryRepository.holder.getInstance()
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // A null or empty page ends paging. On page 0 the list is cleared, so an empty
                    // folder shows no rows.
                    if (it.isNullOrEmpty()) {
                        adapter?.loadMoreModule?.loadMoreEnd(false)
                        if (pageNo == 0) {
                            adapter?.setNewInstance(null)
                        }
                    } else {
                        if (pageNo == 0) {
                            adapter?.setNewInstance(it)
                        } else {
                            adapter?.addData(it)
                        }
                        adapter?.loadMoreModule?.loadMoreComplete()
                        // The counter advances only after a page with data. For example, after
                        // pages 0 and 1 it is 2, and the next load-more asks for page 2.
                        mPageNo++
                    }
                }, {
                    // On error, paging ends and mPageNo is unchanged, so no retry is scheduled.
                    adapter?.loadMoreModule?.loadMoreEnd(false)
                })
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is GalleryActivity) {
            gallery = context
        }
    }

    companion object {
        /**
         * Argument key read by initFolder.
         */
        private const val EXTRA_FOLDER_PATH = "folder_path"

        private const val PAGE_SIZE = 40

    }
}
