package com.sysalor.aichat.mvvm.ui.activity.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.viewmodel.CacheClearViewModel
import callback.GalleryCallback
import com.bumptech.glide.Glide
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.ui.fragment.gallery.GalleryFolderFragment
import com.sysalor.aichat.mvvm.ui.fragment.gallery.GallerySelectFragment
import com.sysalor.common.bean.gallery.GalleryImage

/**
 * The in-app gallery: folder tabs of the device's images over the tray of picked ones. Extras "intent_select_min"/"intent_select_max" bound how many are picked
 * (1 and 1 unless given). Next answers RESULT_OK with the first image as the data Uri and all of
 * them, in tray order, as "result_images".
 */
class GalleryActivity : AppCompatActivity(), GalleryCallback {
    private val viewModel: CacheClearViewModel by viewModels()
    private lateinit var ivLarge: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the pages are made: the tray's slots and the pick limit come from these.
        viewModel.page = intent.getIntExtra("intent_select_min", 1)
        viewModel.status = intent.getIntExtra("intent_select_max", 1)
        setContentView(R.layout.activity_gallery)
        ivLarge = ActivityCompat.requireViewById(this, R.id.iv_large)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_folder, GalleryFolderFragment(), TAG_FOLDER)
                .add(R.id.fl_select, GallerySelectFragment(), TAG_SELECT)
                .commit()
        }
        ActivityCompat.requireViewById<View>(this, R.id.iv_back).setOnClickListener { finish() }
    }

    override fun onSelect(image: GalleryImage) {
        // A downloaded search result arrives uncounted; it counts as one pick like a tapped image.
        if (image.selectCount == 0) image.selectCount = 1
        (supportFragmentManager.findFragmentByTag(TAG_SELECT) as? GallerySelectFragment)?.select(image)
    }

    override fun onUnSelect(image: GalleryImage) {
        (supportFragmentManager.findFragmentByTag(TAG_FOLDER) as? GalleryFolderFragment)?.unSelect(image)
    }

    override fun onLargeMode(uri: Uri?) {
        if (uri == null) {
            ivLarge.visibility = View.GONE
        } else {
            Glide.with(this).load(uri).into(ivLarge)
            ivLarge.visibility = View.VISIBLE
        }
    }

    override fun onNext(images: MutableList<GalleryImage>) {
        val uris = ArrayList(images.mapNotNull { it.uri })
        if (uris.isEmpty()) return
        setResult(RESULT_OK, Intent().setData(uris[0]).putParcelableArrayListExtra("result_images", uris))
        finish()
    }

    override fun onRemoveSearch() {
        // Nothing in the app opens the online search page (GallerySearchFragment: its search
        // request was removed), so there is no page to close.
    }

    companion object {
        private const val TAG_FOLDER = "gallery_folder"
        private const val TAG_SELECT = "gallery_select"
    }
}
