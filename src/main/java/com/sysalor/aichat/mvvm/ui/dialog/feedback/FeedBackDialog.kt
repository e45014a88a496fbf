/*
 * Shows a full-screen, cancelable like/dislike rating dialog whose title includes the app name.
 * initView must find the dislike, like and title views before it wires both buttons, logs a
 * page-open analytics event and stores show_rating as true. Any missing view stops setup with an
 * exception naming its id. Each button click logs its own event, asks the dialog to dismiss and
 * then calls the matching listener set by the caller. onDestroyView logs page close and drops the
 * listeners and binding.
 */
package com.sysalor.aichat.mvvm.ui.dialog.feedback

import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.SPUtil
import com.sysalor.common.view.roboto.RobotoBlackTextView
import com.sysalor.common.view.roboto.RobotoRegularTextView
import app.databinding.DualTitleBinding
import kotlinx.coroutines.launch
import com.bytedance.R as BytedanceR
import com.sysalor.common.R as CommonR
import com.obsavel.videoeditorprofree.R as AppR

class FeedBackDialog : BaseDialogFragment(), View.OnClickListener {
    private var feedBackBinding: DualTitleBinding? = null

    var likeClickListener: (() -> Unit)? = null

    var disLikeClickListener: (() -> Unit)? = null

    override fun layoutId(): Int = AppR.layout.dialog_feedback

    /**
     * Each lookup first records its id in missingId, so the exception at the end names the view
     * whose lookup returned null.
     */
    override fun initView(view: View) {
        // Id of the view being looked up, reported if it is missing
        var missingId = AppR.id.tv_dislike
        val tvDislike = ViewBindings.findChildViewById<RobotoBlackTextView>(view, AppR.id.tv_dislike)
        if (tvDislike != null) {
            missingId = AppR.id.tv_like
            val tvLike = ViewBindings.findChildViewById<RobotoBlackTextView>(view, AppR.id.tv_like)
            if (tvLike != null) {
                missingId = AppR.id.tv_title
                val titleText = ViewBindings.findChildViewById<RobotoRegularTextView>(view, AppR.id.tv_title)
                if (titleText != null) {
                    // The root is cast to FrameLayout, so a layout with any other root type throws
                    // here.
                    feedBackBinding = DualTitleBinding(view as FrameLayout, tvDislike, tvLike, titleText)
                    // The title is formatted from the a133 string, with the app name as its
                    // argument.
                    titleText.text = getString(
                        CommonR.string.a133,
                        getString(BytedanceR.string.app_name)
                    )

                    // onClick routes clicks by view id, not by which binding slot was wired.
                    feedBackBinding?.firstTitle?.setOnClickListener(this)
                    feedBackBinding?.secondTitle?.setOnClickListener(this)

                    context?.analysis(
                        CommonR.string.anal_rating,
                        CommonR.string.anal_first_filter,
                        CommonR.string.anal_page_open
                    )

                    // This is written whenever the view is set up, so the flag is true as soon as
                    // the dialog is built, whether or not the user picks an answer.
                    SPUtil.setSP("show_rating", true)
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            AppR.id.tv_like -> {
                context?.analysis(
                    CommonR.string.anal_rating,
                    CommonR.string.anal_first_filter,
                    CommonR.string.anal_like_click
                )
                // The event is logged before likeClick runs, so it is recorded even when no
                // listener is set.
                likeClick()
            }
            AppR.id.tv_dislike -> {
                context?.analysis(
                    CommonR.string.anal_rating,
                    CommonR.string.anal_first_filter,
                    CommonR.string.anal_dislike_click
                )
                disLikeClick()
            }
        }
    }

    override fun onDestroyView() {
        // This is logged on every view teardown, whether the dialog closed by a button, back press
        // or outside touch.
        context?.analysis(
            CommonR.string.anal_rating,
            CommonR.string.anal_first_filter,
            CommonR.string.anal_page_close
        )
        likeClickListener = null
        disLikeClickListener = null
        feedBackBinding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // A back press or outside touch closes the dialog without calling either listener.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    private fun likeClick() {
        dismissDialog()
        likeClickListener?.invoke()
    }

    private fun disLikeClick() {
        dismissDialog()
        disLikeClickListener?.invoke()
    }

    /**
     * Because the dismiss is launched in lifecycleScope, it is skipped once the fragment's
     * lifecycle is destroyed. dismissAllowingStateLoss avoids the exception a plain dismiss would
     * throw after the state has been saved.
     */
    private fun dismissDialog() {
        lifecycleScope.launch {
            dismissAllowingStateLoss()
        }
    }
}
