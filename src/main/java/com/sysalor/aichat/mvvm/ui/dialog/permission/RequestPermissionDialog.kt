/*
 * Full-screen, centred dialog that explains one permission and asks for it. newInstance stores a
 * PermissionExplainBean in the arguments. initView binds the views by hand, shows the bean's icon
 * and title, and wires the buttons. Tapping allow requests the bean's permission through
 * RxPermissions and calls onGranted or onRefused based on the result, and the back button counts
 * as a refusal. Every path dismisses the dialog, and onDestroyView clears the binding and both
 * callbacks.
 */
package com.sysalor.aichat.mvvm.ui.dialog.permission

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.sysalor.aichat.mvvm.model.bean.permission.PermissionExplainBean
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.obsavel.videoeditorprofree.R
import databinding.DialogRequestPermissionBinding

/**
 * 申请权限弹窗
 */
class RequestPermissionDialog : BaseDialogFragment() {
    companion object {
        const val PERMISSION_EXPLAIN_BEAN = "permission_explain_bean"
        const val TAG = "RequestPermissionDialog"

        /**
         * initView needs this argument: the cast there throws if the bean is absent, so the dialog
         * should be built through this factory.
         */
        fun newInstance(bean: PermissionExplainBean): RequestPermissionDialog {
            return RequestPermissionDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(PERMISSION_EXPLAIN_BEAN, bean)
                }
            }
        }
    }

    /**
     * Filled in initView from the arguments; the click handlers read it with !!, which relies on
     * initView having run first.
     */
    private var bean: PermissionExplainBean? = null
    /**
     * Nullable so onDestroyView can drop it; set only once all five views are found.
     */
    private var binding: DialogRequestPermissionBinding? = null

    /**
     * Caller-supplied results, invoked just before dismiss and cleared in onDestroyView.
     */
    var onGranted: (() -> Unit)? = null
    var onRefused: (() -> Unit)? = null

    override fun initView(rootView: View) {
        // Bind the views by hand; a missing view fails with its resource name
        var missingId = R.id.cl_top_bar
        // missingId follows each lookup, so the throw at the end names the first view that was not
        // found.
        if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_top_bar) != null) {
            missingId = R.id.img_icon
            val iconView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.img_icon)
            if (iconView != null) {
                missingId = R.id.iv_back
                val backView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_back)
                if (backView != null) {
                    missingId = R.id.tv_allow
                    val allowView = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_allow)
                    if (allowView != null) {
                        missingId = R.id.tv_title
                        val titleView = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_title)
                        if (titleView != null) {
                            binding = DialogRequestPermissionBinding(
                                rootView as ConstraintLayout,
                                iconView,
                                backView,
                                allowView,
                                titleView
                            )
                            // The title is a string resource id, resolved with getString below.
                            bean = arguments?.getSerializable(PERMISSION_EXPLAIN_BEAN) as PermissionExplainBean
                            binding?.run {
                                imgIcon.setImageResource(bean!!.iconResId)
                                tvTitle.text = getString(bean!!.title)
                                //申请权限
                                tvAllow.setOnClickListener {
                                    // requestEachCombined emits one merged result whose granted is
                                    // true only when every requested permission is granted; any
                                    // denial goes to onRefused.
                                    RxPermissions(this@RequestPermissionDialog)
                                        .requestEachCombined(bean!!.permission).subscribe { permission ->
                                            if (permission.granted) {
                                                onGranted?.invoke()
                                                dismiss()
                                            } else {
                                                onRefused?.invoke()
                                                dismiss()
                                            }
                                        }
                                }
                                // Closing with back is reported the same way as a denial.
                                ivBack.setOnClickListener {
                                    onRefused?.invoke()
                                    dismiss()
                                }
                            }
                            return
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Releases the binding and callbacks before super, so a recreated view starts without
     * listeners from the old one.
     */
    override fun onDestroyView() {
        binding = null
        onGranted = null
        onRefused = null
        super.onDestroyView()
    }

    /**
     * Tells BaseDialogFragment to treat this dialog as full-screen.
     */
    override fun isFullScreen(): Boolean =
        true

    override fun layoutId(): Int =
        R.layout.dialog_request_permission

    /**
     * The dialog's window exists by onStart, so gravity set here applies each time the dialog
     * becomes visible.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.CENTER)
    }
}
