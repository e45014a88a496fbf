/*
 * Shows a two-button dialog whose title and button labels come from its arguments Bundle, and
 * reports the tapped button through optional callbacks. initView binds the views by hand, fills in
 * the texts, then wires the buttons. Each tap runs its callback and then dismisses. onDestroyView
 * clears the binding and both callbacks, so callers must set the listeners again for each new
 * view.
 */
package com.sysalor.aichat.mvvm.ui.dialog.permission

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.obsavel.videoeditorprofree.R
import databinding.DialogPermissionSettingBinding
import javax.xml.namespace.WkIt.bxMJvE

/**
 * 应用跳转设置
 */
class AppSettingDialog : BaseDialogFragment() {
    /**
     * Bundle keys for the title and button labels; the title key holds a string resource id, not
     * text.
     */
    companion object {
        const val TAG = "AppSettingDialog"
        const val EXTRA_TIPS = "tips"
        const val EXTRA_POSITIVE = "extra_positive"
        const val EXTRA_NEGATIVE = "extra_negative"
    }

    /**
     * Set by the caller before a tap; each is invoked just before dismiss and cleared in
     * onDestroyView.
     */
    var onPositiveListener: (() -> Unit)? = null
    var onNegativeListener: (() -> Unit)? = null

    private var tips: Int? = null
    private var positiveString: String? = null
    private var negativeString: String? = null

    private var _permissionSettingBinding: DialogPermissionSettingBinding? = null
    /**
     * Non-null only between a successful initView and onDestroyView; reading it outside that
     * window throws.
     */
    private val permissionSettingBinding get() = _permissionSettingBinding!!

    /**
     * Dropping the binding and callbacks lets the view tree and any captured caller objects go
     * while the fragment instance lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _permissionSettingBinding = null
        onPositiveListener = null
        onNegativeListener = null
    }

    /**
     * Runs last in initView, once the binding exists.
     */
    private fun initListener() {
        permissionSettingBinding.tvCancel.setOnClickListener {
            onNegativeListener?.invoke()
            dismiss()
        }
        permissionSettingBinding.tvSure.setOnClickListener {
            onPositiveListener?.invoke()
            dismiss()
        }
    }

    override fun initView(rootView: View) {
        // Bind the views by hand; a missing view fails with its resource name
        var missingId = R.id.cl_root
        // Each nested check moves missingId to the next view looked up, so a failed lookup leaves
        // missingId naming that view; for example, if tv_sure is absent, the throw below reports
        // tv_sure.
        if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_root) != null) {
            missingId = com.sysalor.router.R.id.tv_cancel
            val cancelView = ViewBindings.findChildViewById<AppCompatTextView>(
                rootView,
                com.sysalor.router.R.id.tv_cancel
            )
            if (cancelView != null) {
                missingId = com.sysalor.router.R.id.tv_sure
                val sureView = ViewBindings.findChildViewById<AppCompatTextView>(
                    rootView,
                    com.sysalor.router.R.id.tv_sure
                )
                if (sureView != null) {
                    missingId = R.id.tv_title
                    val titleView = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_title)
                    if (titleView != null) {
                        // Arguments are applied only after all four views are found; a null value
                        // leaves the layout's own text in place.
                        _permissionSettingBinding =
                            DialogPermissionSettingBinding(rootView as FrameLayout, cancelView, sureView, titleView)
                        tips = arguments?.getInt(EXTRA_TIPS)
                        positiveString = arguments?.getString(bxMJvE.MvQRX)
                        negativeString = arguments?.getString(EXTRA_NEGATIVE)

                        tips?.let {
                            permissionSettingBinding.tvTitle.text = getString(it)
                        }
                        positiveString?.let {
                            permissionSettingBinding.tvSure.text = it
                        }
                        negativeString?.let {
                            permissionSettingBinding.tvCancel.text = it
                        }
                        initListener()
                        return
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun layoutId(): Int =
        R.layout.dialog_permission_setting
}
