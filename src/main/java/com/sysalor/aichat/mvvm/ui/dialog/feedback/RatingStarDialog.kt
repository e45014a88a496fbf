/*
 * Shows a full-screen rating prompt that cannot be closed by a back press or an outside tap, so
 * the user leaves only through its like or dislike choice. initView requires a container and three
 * text views, builds the binding and routes clicks to onClick. onClick logs the choice; on like it
 * also sets the "five_stars" preference and opens the app's store page. Either choice then
 * dismisses the dialog and calls dismissDialogClickListener. The analytics events use the
 * un_formal resource where the filter dialog uses formal.
 */
package com.sysalor.aichat.mvvm.ui.dialog.feedback

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.TitleFrameBinding as DialogRatingBinding
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.aichat.utils.AppUtils
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.SPUtil
import com.sysalor.common.view.roboto.RobotoBlackTextView
import com.sysalor.common.view.roboto.RobotoRegularTextView
import com.obsavel.videoeditorprofree.R

class RatingStarDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Invoked from both branches of onClick; since cancel is disabled in onStart, these are the
     * usual exits.
     */
    var dismissDialogClickListener: (() -> Unit)? = null

    /**
     * Non-null only between a successful initView and onDestroyView.
     */
    private var ratingBinding: DialogRatingBinding? = null

    override fun initView(rootView: View) {
        // Bind the required views; the id of the first missing one is reported
        var missingId = R.id.cl_main
        // cl_main is checked first and only for presence; it is not passed to the binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_main) != null) {
            missingId = R.id.tv_dislike
            val tvDislike = ViewBindings.findChildViewById<RobotoBlackTextView>(rootView, R.id.tv_dislike)
            if (tvDislike != null) {
                // Each lookup first records its id, so if cl_main and tv_dislike are found but
                // tv_like is not, the exception names tv_like.
                missingId = R.id.tv_like
                val tvLike = ViewBindings.findChildViewById<RobotoBlackTextView>(rootView, R.id.tv_like)
                if (tvLike != null) {
                    missingId = R.id.tv_title
                    if (ViewBindings.findChildViewById<RobotoRegularTextView>(rootView, R.id.tv_title) != null) {
                        // The root view must be a FrameLayout, or this cast throws
                        // ClassCastException.
                        ratingBinding = DialogRatingBinding(rootView as FrameLayout, tvDislike, tvLike)

                        //不喜欢
                        tvDislike.setOnClickListener(this)
                        //喜欢
                        ratingBinding?.titleText?.setOnClickListener(this)

                        // The open event is logged only after every required view was found.
                        context?.analysis(
                            com.sysalor.common.R.string.anal_rating,
                            com.sysalor.common.R.string.anal_second_filter,
                            com.sysalor.common.R.string.anal_un_formal,
                            com.sysalor.common.R.string.anal_page_open
                        )
                        return
                    }
                }
            }
        }
        // Reached only when a lookup failed; missingId then holds the id of that lookup.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onClick(v: View?) {
        // A null view or an unmatched id falls through every branch and does nothing.
        when (v?.id) {
            R.id.tv_dislike -> {
                context?.analysis(
                    com.sysalor.common.R.string.anal_rating,
                    com.sysalor.common.R.string.anal_second_filter,
                    com.sysalor.common.R.string.anal_un_formal,
                    com.sysalor.common.R.string.anal_no_rating_click
                )
                // Dismissing with state loss allowed avoids an exception if the host state is
                // already saved; the callback follows.
                dismissAllowingStateLoss()
                dismissDialogClickListener?.invoke()
            }
            R.id.tv_like -> {
                //喜欢
                context?.analysis(
                    com.sysalor.common.R.string.anal_rating,
                    com.sysalor.common.R.string.anal_second_filter,
                    com.sysalor.common.R.string.anal_un_formal,
                    com.sysalor.common.R.string.anal_five_rating_click
                )
                // Set before the context check, so it is recorded even if the store is not opened.
                SPUtil.setSP("five_stars", true)

                // Skipped when the fragment has no context; dismissal still happens below.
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
        return R.layout.dialog_rating

    }

    override fun onStart() {
        super.onStart()
        // Both are false, so a back press or an outside tap does not close this dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Full-screen in both directions; set after super.onStart so the dialog window exists.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }


    override fun onDestroyView() {
        // Logged whenever the view is torn down, not only after a choice.
        context?.analysis(
            com.sysalor.common.R.string.anal_rating,
            com.sysalor.common.R.string.anal_second_filter,
            com.sysalor.common.R.string.anal_un_formal,
            com.sysalor.common.R.string.anal_page_close
        )
        // Released so the fragment holds no views after they are destroyed.
        ratingBinding = null
        super.onDestroyView()
    }
}
