/*
 * Shows a full-screen, cancelable confirmation dialog and keeps the shared DocumentUtil.paused
 * flag true from onStart until the view is destroyed or a tv_sure click is handled. initView must
 * find the cancel, sure and title views before it builds the binding and wires clicks. If any of
 * them is missing, setup stops with an exception naming that id. Callers set sureClickListener to
 * react to confirmation, while a cancel click only dismisses. onDestroyView clears the flag, the
 * listeners and the binding.
 */
package com.sysalor.aichat.mvvm.ui.dialog.export

import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.aichat.utils.DocumentUtil
import com.sysalor.common.view.roboto.RobotoBlackTextView
import com.sysalor.common.view.roboto.RobotoRegularTextView
import com.sysalor.router.R
import app.databinding.TitleFrameBinding
import com.obsavel.videoeditorprofree.R as AppR

class ExportBreakDialog : BaseDialogFragment(), View.OnClickListener {
    private var exportBreakBinding: TitleFrameBinding? = null

    var sureClickListener: (() -> Unit)? = null

    var cancelClickListener: (() -> Unit)? = null

    override fun layoutId(): Int = AppR.layout.dialog_export_break

    /**
     * Each lookup first records its id in missingId, so the error at the end names the view that
     * failed; for example, if tv_cancel exists but tv_sure does not, the message names tv_sure.
     */
    override fun initView(view: View) {
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.tv_cancel
        val tvCancel = ViewBindings.findChildViewById<RobotoBlackTextView>(view, R.id.tv_cancel)
        if (tvCancel != null) {
            missingId = R.id.tv_sure
            val tvSure = ViewBindings.findChildViewById<RobotoBlackTextView>(view, R.id.tv_sure)
            if (tvSure != null) {
                missingId = AppR.id.tv_title
                if (ViewBindings.findChildViewById<RobotoRegularTextView>(view, AppR.id.tv_title) != null) {
                    // The root is cast to FrameLayout, so a layout with any other root type throws
                    // a ClassCastException here.
                    exportBreakBinding = TitleFrameBinding(view as FrameLayout, tvCancel, tvSure)

                    tvCancel.setOnClickListener(this)
                    exportBreakBinding?.titleText?.setOnClickListener(this)
                    // Returning here skips the error below, which is reached only when one of the
                    // lookups returned null.
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only the cancel and sure ids act; any other view, or null, falls through with no effect.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_sure -> {
                sureClickListener?.invoke()
                // The flag is cleared only after the listener has run, so the callback still sees
                // it set.
                DocumentUtil.paused = false
            }
        }
    }

    override fun onDestroyView() {
        // This pairs with onStart setting the flag, so closing by cancel, back press or outside
        // touch also ends the pause.
        DocumentUtil.paused = false
        sureClickListener = null
        cancelClickListener = null
        exportBreakBinding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // This runs on every start, including a return from the background, so the flag is set
        // again whenever the dialog becomes visible.
        DocumentUtil.paused = true
    }
}
