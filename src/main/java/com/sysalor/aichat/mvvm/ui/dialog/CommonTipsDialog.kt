/*
 * Shows a cancelable, full-width tips dialog whose message, confirm label and optional cancel
 * label are string resource IDs taken from the fragment arguments. initView finds the three text
 * views, builds the binding, fills in the labels and then wires the clicks. Taps come back through
 * two optional callback properties. onDestroyView drops the binding and both callbacks.
 */
package com.sysalor.aichat.mvvm.ui.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.obsavel.videoeditorprofree.R
import app.databinding.ItemStatsBinding

class CommonTipsDialog : BaseDialogFragment() {

    /**
     * Set only in initView, and only after all three views are found, then cleared in
     * onDestroyView, so every use goes through a null-safe call.
     */
    private var binding: ItemStatsBinding? = null

    var onSureClickListener: (() -> Unit)? = null
    var onCancelClickListener: (() -> Unit)? = null

    /**
     * Each tap dismisses the dialog before running its callback. thirdStat carries the ARGS_OK
     * label and firstStat the ARGS_NO label.
     */
    private fun initClick() {
        binding?.thirdStat?.setOnClickListener {
            dialog?.dismiss()
            onSureClickListener?.invoke()
        }

        binding?.firstStat?.setOnClickListener {
            dialog?.dismiss()
            onCancelClickListener?.invoke()
        }
    }

    /**
     * Argument keys whose values are string resource IDs; ARGS_NO is optional.
     */
    companion object {
        const val ARGS_TIPS = "res_tips"
        const val ARGS_NO = "res_no"
        const val ARGS_OK = "res_ok"
    }

    override fun initView(view: View) {
        // Bind the views by hand, reporting the first one that is missing
        var missingId = R.id.tv_common_tips_cancel
        val cancel = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_common_tips_cancel)
        if (cancel != null) {
            missingId = R.id.tv_common_tips_content
            val content = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_common_tips_content)
            if (content != null) {
                missingId = R.id.tv_common_tips_sure
                val sure = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_common_tips_sure)
                if (sure != null) {
                    binding = ItemStatsBinding(view as ConstraintLayout, cancel, content, sure)

                    // getInt returns 0 for a missing key and the let still runs, so ARGS_TIPS and
                    // ARGS_OK are passed to setText as they are, with no zero check as done for
                    // ARGS_NO.
                    arguments?.getInt(ARGS_TIPS)?.let {
                        binding?.secondStat?.setText(it)
                    }
                    arguments?.getInt(ARGS_OK)?.let {
                        binding?.thirdStat?.setText(it)
                    }
                    val noRes = arguments?.getInt(ARGS_NO)
                    // Zero means there is no cancel label. Arguments without ARGS_NO give 0 and
                    // hide the cancel text, while any other ID shows it.
                    if (noRes != null && noRes != 0) {
                        binding?.firstStat?.visibility = View.VISIBLE
                        binding?.firstStat?.setText(noRes)
                    } else {
                        binding?.firstStat?.visibility = View.GONE
                    }
                    initClick()
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // The listeners are cleared along with the binding, so the caller's lambdas are not held
        // past the view. If the view is created again, they must be set again.
        binding = null

        onSureClickListener = null
        onCancelClickListener = null

        super.onDestroyView()
    }

    override fun layoutId(): Int = R.layout.dialog_common_tips

    override fun onStart() {
        super.onStart()

        // Back presses and outside taps close the dialog through the platform, not through the
        // listeners set in initClick.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }
}
