/*
 * Shows a cancelable, full-screen rating prompt with a like and a dislike choice, and logs
 * analytics when it opens, on each choice and when its view closes. initView checks the layout for
 * the required views, builds the binding and routes clicks to onClick. onClick logs the choice; on
 * like it also sets the "five_stars" preference and opens the app's store page. Either choice then
 * dismisses the dialog and calls dismissDialogClickListener, and onDestroyView logs the close and
 * drops the binding and two callbacks.
 */
package com.sysalor.aichat.mvvm.ui.dialog.feedback

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.databinding.TitleFrameBinding as DialogRatingFilterBinding
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.aichat.utils.AppUtils
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.SPUtil
import com.sysalor.common.view.roboto.RobotoBlackTextView
import com.sysalor.common.view.roboto.RobotoRegularTextView
import com.obsavel.videoeditorprofree.R

class RatingFilterDialog : BaseDialogFragment(), View.OnClickListener {


    var likeClickListener: (() -> Unit)? = null
    var disLikeClickListener: (() -> Unit)? = null
    /**
     * Called by both branches of onClick, after dismissal has been requested.
     */
    var dismissDialogClickListener: (() -> Unit)? = null

    /**
     * Set only once every required view is found; null before initView and again after
     * onDestroyView.
     */
    private var feedBackBinding: DialogRatingFilterBinding? = null

    override fun initView(rootView: View) {
        // Bind the required views; the id of the first missing one is reported
        var missingId = R.id.tv_dislike
        val tvDislike = ViewBindings.findChildViewById<RobotoBlackTextView>(rootView, R.id.tv_dislike)
        if (tvDislike != null) {
            // Updated before each lookup, so if tv_dislike is found but tv_like is not, the
            // exception names tv_like.
            missingId = R.id.tv_like
            val tvLike = ViewBindings.findChildViewById<RobotoBlackTextView>(rootView, R.id.tv_like)
            if (tvLike != null) {
                missingId = R.id.tv_title
                // tv_title is only checked for presence; it is not passed to the binding.
                if (ViewBindings.findChildViewById<RobotoRegularTextView>(rootView, R.id.tv_title) != null) {
                    // The root view must be a FrameLayout, or this cast throws ClassCastException.
                    feedBackBinding = DialogRatingFilterBinding(rootView as FrameLayout, tvDislike, tvLike)

                    //不喜欢
                    tvDislike.setOnClickListener(this)
                    //喜欢
                    feedBackBinding?.titleText?.setOnClickListener(this)

                    // The open event is logged only after every required view was found.
                    context?.analysis(
                        com.sysalor.common.R.string.anal_rating,
                        com.sysalor.common.R.string.anal_second_filter,
                        com.sysalor.common.R.string.anal_formal,
                        com.sysalor.common.R.string.anal_page_open
                    )
                    // Returning here skips the exception below; any missing view falls through to
                    // it.
                    return
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onClick(v: View?) {
        // A null view or any other id matches no branch, so that click is ignored.
        when (v?.id) {
            R.id.tv_dislike -> {
                //不喜欢
                context?.analysis(
                    com.sysalor.common.R.string.anal_rating,
                    com.sysalor.common.R.string.anal_second_filter,
                    com.sysalor.common.R.string.anal_formal,
                    com.sysalor.common.R.string.anal_no_rating_click
                )
                // dismissAllowingStateLoss does not throw if the host state is already saved; the
                // callback runs after dismissal is requested.
                dismissAllowingStateLoss()
                dismissDialogClickListener?.invoke()
            }
            R.id.tv_like -> {
                //喜欢
                context?.analysis(
                    com.sysalor.common.R.string.anal_rating,
                    com.sysalor.common.R.string.anal_second_filter,
                    com.sysalor.common.R.string.anal_formal,
                    com.sysalor.common.R.string.anal_go_rating_click
                )
                // Stored before the context check, so the flag is set even when the store cannot
                // be opened.
                SPUtil.setSP("five_stars", true)

                // Skipped when the fragment has no context; the dialog is still dismissed below.
                context?.let {
                    val packageName = it.packageName
                    AppUtils.openAppStore(it, packageName)
                }
                dismissAllowingStateLoss()
                dismissDialogClickListener?.invoke()
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.dialog_rating_filter

    }


    override fun onStart() {
        super.onStart()
        // A back press or an outside tap closes the dialog without going through onClick.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // Stretches the window in both directions; this runs after super.onStart, once the dialog
        // window exists.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }


    override fun onDestroyView() {
        // Logged every time the view is destroyed, whichever way the dialog closed.
        context?.analysis(
            com.sysalor.common.R.string.anal_rating,
            com.sysalor.common.R.string.anal_second_filter,
            com.sysalor.common.R.string.anal_formal,
            com.sysalor.common.R.string.anal_page_close
        )
        likeClickListener = null
        disLikeClickListener = null
        // Drops the view references so the binding does not outlive its views.
        feedBackBinding = null
        super.onDestroyView()
    }
}
