/*
 * Shows a transparent-background dialog about a network problem that can be closed only through
 * its confirm button.
 */
package com.sysalor.aichat.mvvm.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import com.obsavel.videoeditorprofree.R

/**
 * 网络异常
 *
 */
class NoNetWorkDialog : BaseDialogFragment() {

    companion object {
        const val TAG = "NoNetWorkDialog"
    }

    override fun initView(rootView: View) {
        // Back presses and outside touches are both disabled, leaving the button as the only way
        // to close.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        rootView.findViewById<TextView>(R.id.tv_got_it).setOnClickListener {
            dismiss()
        }
    }

    override fun layoutId() = R.layout.dialog_no_network

}
