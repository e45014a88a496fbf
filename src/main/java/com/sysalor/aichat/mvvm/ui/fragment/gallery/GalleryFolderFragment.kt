/*
 * Shows gallery folders as tabs over a ViewPager2. initView binds the tab layout and pager by
 * hand, then starts loadTabs, which reads the folders from GalleryRepository on an IO thread and
 * passes them on the main thread to onFoldersLoaded. onFoldersLoaded builds the
 * GalleryPagerAdapter, stores it, and attaches a TabLayoutMediator that names each tab after its
 * folder. unSelect forwards a deselection to each page in the adapter's fragments whose reference
 * is still set.
 */
package com.sysalor.aichat.mvvm.ui.fragment.gallery

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import callback.GalleryCallback
import com.sysalor.aichat.mvvm.ui.activity.setting.GalleryActivity
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.bean.gallery.GalleryFolder
import com.sysalor.common.bean.gallery.GalleryImage
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obsavel.videoeditorprofree.R
import app.databinding.TabPagerBinding
import java.util.Objects
import pager.GalleryPagerAdapter
import app.gallery3.GalleryRepository
import io.reactivex.Observable
import app.scheduler.AndroidSchedulers
import app.viewmodel.CacheClearViewModel
import io.reactivex.schedulers.Schedulers

class GalleryFolderFragment : BaseFragment() {

    companion object {
        /**
         * position indexes folders, the same list the adapter was built from, so each tab's text
         * matches its page.
         */
        private fun setTabText(folders: List<GalleryFolder>, tab: TabLayout.Tab, position: Int) {
            tab.text = folders[position].name
        }
        private fun printLoadError(error: Throwable) {
            error.printStackTrace()
        }

        private fun onFoldersLoaded(fragment: GalleryFolderFragment, folders: List<GalleryFolder>) {
            // Does nothing when binding is null, as it is after onDestroyView.
            fragment.binding?.let {
                val activity = fragment.requireActivity()
                val adapter = GalleryPagerAdapter(activity, folders)
                fragment.adapter = adapter

                it.viewPager.adapter = adapter
                TabLayoutMediator(
                    it.tabLayout,
                    it.viewPager,
                    { tab, position -> setTabText(folders, tab, position) }
                ).attach()
            }
        }

    }

    private val viewModel: CacheClearViewModel by activityViewModels()

    private var binding: TabPagerBinding? = null
    private var gallery: GalleryCallback? = null
    private var adapter: GalleryPagerAdapter? = null

    @LayoutRes
    override fun layoutRes(): Int = R.layout.fragment_gallery_folder

    override fun initView(rootView: View) {
        // id always holds the view checked next, so on failure the message names the first missing
        // one; for example, with the tab layout absent it names tab_layout. The ad container is
        // only checked for presence, not stored.
        var id = R.id.ll_ad_container
        if (ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_ad_container) != null) {
            id = R.id.tab_layout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(rootView, R.id.tab_layout)
            if (tabLayout != null) {
                id = R.id.view_pager2
                val viewPager2 = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.view_pager2)
                if (viewPager2 != null) {
                    // The root must be a ConstraintLayout, otherwise this cast throws.
                    this.binding = TabPagerBinding(rootView as ConstraintLayout, tabLayout, viewPager2)
                    initTabs()
                    loadTabs()
                    return
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {



    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GalleryActivity) {
            // gallery stays null when the host is any other context.
            gallery = context
        }
    }

    override fun onDestroyView() {
        this.binding = null
        super.onDestroyView()
    }

    fun unSelect(image: GalleryImage) {
        adapter?.let {
            // Each page is read through get(); a null result is skipped by the safe call, while a
            // page of any other type would fail the cast.
            for ((_, page) in it.fragments) {
                (page.get() as GalleryImageFragment?)?.unSelect(image)
            }
        }
    }

    private fun initTabs() {
        binding?.tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
    }

    private fun loadTabs() {
        // Makes sure the activity-scoped view model exists
        Objects.requireNonNull(viewModel)
        val repository = GalleryRepository.holder.getInstance()
        // repository.getFolders() runs when the source is subscribed, which subscribeOn moves to
        // the IO scheduler, and a single list is emitted.
        val folderSource = Observable.create<List<GalleryFolder>> { emitter ->
            val folders = repository.getFolders()
            emitter.onNext(folders)
        }
        // Results reach onFoldersLoaded on the main thread; errors only print a stack trace.
        val d = folderSource
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { onFoldersLoaded(this, it) }, ::printLoadError )
        // The subscription is added to compositeDisposable, which BaseFragment clears in
        // onDestroyView.
        compositeDisposable.add(d)
    }
}
