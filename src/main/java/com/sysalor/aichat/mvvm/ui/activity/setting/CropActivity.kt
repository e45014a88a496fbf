/*
 * Lets the user crop an image to a square and store it as the user icon. onCreate binds five child
 * views and the root, or throws naming the first missing id. It then calls initView, which routes
 * the back and album taps to onClick, and initData, which loads the launching intent's data uri
 * into the crop view, fixed at 1:1. Tapping start shows a loading overlay and logs an analytics
 * event. It then crops to 400 by 400 on the IO dispatcher and saves the result through
 * UserManager. After logging success and waiting 200 ms, it returns RESULT_OK and finishes. An
 * album pick replaces the image being cropped.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.databinding.CropBinding
import com.sysalor.aichat.constant.UserManager
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.ui.launcher.gallery.GalleryReqUriLauncher
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.StatusBarUtil
import com.sysalor.router.R
import com.sysalor.router.bean.GalleryRequest
import com.brarazo.crop.view.CropImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CropActivity : BaseActivity(), View.OnClickListener {
    companion object

    var binding: CropBinding? = null
    /**
     * Current image source: the intent's data at first, then replaced by each non-null gallery
     * result.
     */
    private var uri: Uri? = null
    /**
     * Created once with the activity at construction and reused for every album tap.
     */
    private val singleGalleryLauncher = GalleryReqUriLauncher(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(com.obsavel.videoeditorprofree.R.layout.activity_crop, null, false)
        // Bind the required views; the last id tried names the missing one
        var missingId = com.obsavel.videoeditorprofree.R.id.cl_top
        // cl_top is only checked for presence; it is not stored in the binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, com.obsavel.videoeditorprofree.R.id.cl_top) != null) {
            missingId = com.obsavel.videoeditorprofree.R.id.crop_view
            val cropView = ViewBindings.findChildViewById<CropImageView>(view,
                com.obsavel.videoeditorprofree.R.id.crop_view)
            if (cropView != null) {
                missingId = com.obsavel.videoeditorprofree.R.id.include_loading
                val includeLoading = ViewBindings.findChildViewById<View>(view,
                    com.obsavel.videoeditorprofree.R.id.include_loading)
                if (includeLoading != null) {
                    missingId = com.obsavel.videoeditorprofree.R.id.iv_back
                    val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view,
                        com.obsavel.videoeditorprofree.R.id.iv_back)
                    if (ivBack != null) {
                        missingId = com.obsavel.videoeditorprofree.R.id.iv_photo_album
                        val ivPhotoAlbum = ViewBindings.findChildViewById<AppCompatImageView>(view,
                            com.obsavel.videoeditorprofree.R.id.iv_photo_album)
                        if (ivPhotoAlbum != null) {
                            missingId = com.obsavel.videoeditorprofree.R.id.tv_start
                            val tvStart = ViewBindings.findChildViewById<AppCompatTextView>(view,
                                com.obsavel.videoeditorprofree.R.id.tv_start)
                            if (tvStart != null) {
                                val root = view as ConstraintLayout
                                // Argument order must match CropBinding's constructor: root, crop
                                // view, loading overlay, back, album, start.
                                binding = CropBinding(root, cropView, includeLoading, ivBack, ivPhotoAlbum, tvStart)
                                setContentView(root)
                                StatusBarUtil.setTranslucentForImageView(this, 0, null)
                                StatusBarUtil.setDarkMode(this)
                                // Both init steps read views through binding, so they must run
                                // after it is assigned above.
                                initView()
                                initData()
                                return
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; missingId then holds the id that failed, e.g.
        // R.id.tv_start if only the start button is missing.
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, safe calls on binding become no-ops; lifecycleScope is also cancelled on
        // destroy, which stops a pending crop coroutine.
        binding = null
    }


    private fun initData() {
        uri = intent.data

        binding?.cropView?.setImageUriAsync(uri)
        // Locking the ratio to 1:1 matches the square 400 by 400 output requested at save time.
        binding?.cropView?.setFixedAspectRatio(true)
        binding?.cropView?.setAspectRatio(1, 1)


        binding?.tvStart?.setOnClickListener {
            // A tap that ClickUtil judges too fast a repeat returns early, so it starts no second
            // crop.
            if (ClickUtil.isFastDoubleClick(it.id)) {
                return@setOnClickListener
            }

            // The overlay is shown before any work starts and is hidden on both the null and the
            // success paths below.
            binding?.includeLoading?.visibility = View.VISIBLE
            analysis(
                R.string.anal_setting,
                com.sysalor.common.R.string.anal_user_icon,
                com.sysalor.common.R.string.anal_replace,
                com.sysalor.common.R.string.anal_click
            )

            lifecycleScope.launch {
                val bitmap = withContext(Dispatchers.IO) {
                    // Evaluates to null if binding was already cleared, which then takes the null
                    // path below.
                    binding?.cropView?.getCroppedImage(400, 400)
                }
                // A null bitmap skips saving and the success event, and leaves the screen open.
                if (bitmap == null) {
                    binding?.includeLoading?.visibility = View.GONE
                    return@launch
                }
                // Runs back on lifecycleScope's main dispatcher, not on IO, after withContext
                // returns.
                UserManager.getInstance().saveUserIcon(bitmap)

                analysis(
                    R.string.anal_setting,
                    com.sysalor.common.R.string.anal_user_icon,
                    com.sysalor.common.R.string.anal_replace_success
                )

                // Keeps the overlay up for 200 ms before hiding it and closing.
                delay(200)

                binding?.includeLoading?.visibility = View.GONE
                // RESULT_OK tells the caller that a new icon was saved; the back button finishes
                // without setting a result.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun initView() {
        binding?.ivBack?.setOnClickListener(this)
        binding?.ivPhotoAlbum?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or any other id matches neither branch and is ignored.
        when (v?.id) {
            com.obsavel.videoeditorprofree.R.id.iv_back -> {
                finish()
            }
            com.obsavel.videoeditorprofree.R.id.iv_photo_album -> {
                singleGalleryLauncher.launch(
                    GalleryRequest(
                        requestCode = 100001
                    )
                ) { uri ->
                    if (uri != null) {
                        this.uri = uri
                        binding?.cropView?.setImageUriAsync(uri)
                    }
                }
            }
        }
    }
}
