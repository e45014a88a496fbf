/*
 * Shows image search results in a two-column staggered grid. Tapping a result downloads its large
 * image in the background while a dialog is shown, then hands the saved file to the hosting
 * activity as a GalleryImage. initView binds the layout by hand and only then wires the list and
 * the click listeners, so initViews and initListener depend on binding already being set. search
 * resets the page and the list before calling load, and initData calls load once at startup. The
 * pending download is held in downloadTask, so both the dialog's dismiss listener and
 * onDestroyView can cancel it.
 */
package com.sysalor.aichat.mvvm.ui.fragment.gallery

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.sysalor.aichat.mvvm.model.bean.gallery.SearchBean
import com.sysalor.aichat.mvvm.ui.activity.setting.GalleryActivity
import com.sysalor.aichat.mvvm.ui.adapter.gallery.GallerySearchAdapter
import com.sysalor.aichat.mvvm.ui.dialog.gallery.GallerySearchDialog
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.R
import com.sysalor.common.analytics.analysis
import com.sysalor.common.bean.gallery.GalleryImage
import com.sysalor.common.manager.ExpandStaggeredManager
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.view.BaseQuickLoadMoreView
import com.safedk.android.utils.Logger
import com.obsavel.videoeditorprofree.R as AppR
import databinding.FragmentGallerySearchBinding
import app.viewmodel.PixabayViewModel
import repository.ImageDownloadRepository
import repository.DownloadImageOnSubscribe
import callback.GalleryCallback
import io.reactivex.Single
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class GallerySearchFragment : BaseFragment(), View.OnClickListener {
    /**
     * Nullable so it can be dropped in onDestroyView; every access uses a safe call, so each one
     * does nothing once the view is gone.
     */
    private var binding: FragmentGallerySearchBinding? = null
    private var adapter: GallerySearchAdapter? = null
    private val viewModel: PixabayViewModel by viewModels()
    private var searchDialog: GallerySearchDialog? = null
    /**
     * Empty until search is called, and load returns at once while it is empty, so the call from
     * initData does nothing on first show.
     */
    private var searchKey: String = ""
    /**
     * Starts at 1 and is reset to 1 by each search; the load-more listener passes the current
     * value to load.
     */
    private var mPageNo: Int = 1
    /**
     * Disposed when the progress dialog is dismissed or the view is destroyed.
     */
    private var downloadTask: Disposable? = null


    /**
     * Set in onAttach only when the host is a GalleryActivity; otherwise it stays null, and
     * selections and reset clicks are dropped silently.
     */
    private var gallery: GalleryCallback? = null

    private fun initListener() {
        binding?.ivFlag?.setOnClickListener(this)
        binding?.rvReset?.setOnClickListener(this)
    }

    private fun initViews() {
        val adapter = GallerySearchAdapter()
        adapter?.loadMoreModule?.loadMoreView = BaseQuickLoadMoreView(0)
        this.adapter = adapter

        // Two vertical columns; GAP_HANDLING_NONE keeps items where they were laid out instead of
        // moving them to close gaps between the columns.
        val layoutManager = ExpandStaggeredManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
        binding?.rvSearchImage?.layoutManager = layoutManager
        val adapter1 = adapter
        adapter1?.loadMoreModule?.setOnLoadMoreListener {
            load(mPageNo)
        }
        val adapter2 = adapter
        // A tap inside the fast-double-click window is ignored, and so is an item that is not a
        // HitsBean, because the as? cast then yields null.
        adapter2?.setOnItemClickListener { adapter, view, position ->
            val isDoubleClick = ClickUtil.isFastDoubleClick(view.id)
            val item = adapter.getItem(position) as? SearchBean.HitsBean
            if (!isDoubleClick && item != null) {
                context?.analysis(R.string.anal_online_search_image_select)
                val searchDialog = GallerySearchDialog()
                searchDialog.arguments = Bundle().apply {
                    putBoolean("outside_cancel", false)
                }

                this.searchDialog = searchDialog
                // Dismissing the dialog disposes the download if it is still running, so closing
                // the dialog abandons the selection.
                this.searchDialog?.setDismissListener {
                    downloadTask?.takeIf { !it.isDisposed }?.dispose()
                }
                this.searchDialog?.show(
                    childFragmentManager,
                    "search-dialog"
                )

                val imageUrl = item.largeImageURL
                val imageId = item.id.toString()
                // Make sure the download repository singleton exists
                if (ImageDownloadRepository.instance == null) {
                    synchronized(ImageDownloadRepository.Companion) {
                        if (ImageDownloadRepository.instance == null) {
                            ImageDownloadRepository.instance = ImageDownloadRepository()
                        }
                    }
                }
                val folder = viewModel.pixabayDir
                // The download runs on the io scheduler and its result is delivered on the main
                // thread, where the dialog can be dismissed and the callback invoked.
                downloadTask = Single.create(DownloadImageOnSubscribe(imageId, folder, imageUrl))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ path ->
                        this.searchDialog?.dismiss()

                        val file = File(path)
                        val im = GalleryImage()
                        im?.uri = Uri.fromFile(file)
                        gallery?.onSelect(im)

                    }, {
                        // On failure the error is only printed and the dialog closed; nothing is
                        // passed to the callback.
                        it.printStackTrace()
                        this.searchDialog?.dismiss()
                    })

            }
        }

        // Glide requests are paused while the list is moving and resumed when it settles to idle,
        // but only when AppUtil.isAndroid10() returns false; otherwise this listener never pauses
        // loading.
        binding?.rvSearchImage?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                this@GallerySearchFragment.adapter?.context?.apply {
                    if (!AppUtil.isAndroid10()) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Glide.with(this).resumeRequests()
                        } else {
                            Glide.with(this).pauseRequests()
                        }
                    }
                }
            }
        })
        // Attached after the layout manager and all listeners are in place.
        binding?.rvSearchImage?.adapter = this.adapter
    }

    override fun initView(rootView: View) {
        // Binds the layout by hand, failing on the first missing view
        var id = AppR.id.include_no_net
        val includeNoNet = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
        if (includeNoNet != null) {
            if (ViewBindings.findChildViewById<AppCompatImageView>(includeNoNet, AppR.id.iv_no_net) == null) {
                val resourceName = includeNoNet.resources.getResourceName(AppR.id.iv_no_net)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            id = AppR.id.include_no_result
            val includeNoResult = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
            if (includeNoResult != null) {
                if (ViewBindings.findChildViewById<AppCompatImageView>(includeNoResult, AppR.id.iv_no_results) == null) {
                    val resourceName = includeNoResult.resources.getResourceName(AppR.id.iv_no_results)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                id = AppR.id.iv_flag
                val ivFlag = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
                if (ivFlag != null) {
                    id = AppR.id.rv_reset
                    val rvReset = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                    if (rvReset != null) {
                        id = AppR.id.rv_search_image
                        val rvSearchImage = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
                        if (rvSearchImage != null) {
                            // The binding is created only when all five views are found, and it
                            // must exist before initViews and initListener run because both read
                            // it.
                            binding = FragmentGallerySearchBinding(rootView as ConstraintLayout, ivFlag, rvReset, rvSearchImage)
                            initViews()
                            initListener()
                            return
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        load(mPageNo)
    }

    private fun load(pageNo: Int) {
        if (searchKey.isEmpty()) {
            return
        }
    }

    override fun layoutRes(): Int {
        return AppR.layout.fragment_gallery_search
    }

    /**
     * Clears the list with setNewInstance(null) and restarts at page 1 before loading, so results
     * for an earlier key are not mixed with the new ones.
     */
    fun search(key: String) {
        context?.analysis(R.string.anal_online_search_image_click)
        searchKey = key
        mPageNo = 1
        adapter?.setNewInstance(null)
        load(mPageNo)

    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Clicks inside the fast-double-click window are dropped before any action.
        if (ClickUtil.isFastDoubleClick(id)) {
            return
        }
        when (id) {
            AppR.id.rv_reset -> {
                // Leaving search mode is left to the host through the callback; nothing changes
                // here if no GalleryActivity is attached.
                gallery?.onRemoveSearch()
            }
            AppR.id.iv_flag -> {
                val context = requireContext()
                // The flag icon opens the url_pixabay string in an external viewer, only when the
                // string is non-empty and some activity resolves the intent; any exception is
                // printed and swallowed.
                val url = getString(AppR.string.url_pixabay)
                try {
                    if (!TextUtils.isEmpty(url) && url != null) {
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        if (intent.resolveActivity(context.packageManager) != null) {
                            startActivitySafely(context, intent)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Releases view-bound state before calling super: the binding is nulled, the adapter's
     * listeners are removed, and any running download is disposed so its callbacks stop touching
     * the dialog and the host.
     */
    override fun onDestroyView() {
        binding = null
        adapter?.setOnItemClickListener(null)
        adapter?.loadMoreModule?.setOnLoadMoreListener(null)
        downloadTask?.dispose()
        downloadTask = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a GalleryActivity host is kept as the callback; other hosts leave gallery null.
        if (context is GalleryActivity) {
            gallery = context
        }
    }

    companion object {
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
