/*
 * Shows the dialog_gallery_search layout and passes its dismissal on to an optional listener.
 * newInstance stores an outside-cancel flag in the arguments, and initView reads a boolean
 * argument to set whether an outside tap cancels the dialog.
 */
package com.sysalor.aichat.mvvm.ui.dialog.gallery

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.bumptech.glide.disklrucache.ujlE.LgFCw
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.obsavel.videoeditorprofree.R

class GallerySearchDialog : BaseDialogFragment() {

    private var dismissListener: DialogInterface.OnDismissListener? = null

    companion object {
        private const val OUTSIDE_CANCEL = "outside_cancel"

        @JvmStatic
        @JvmOverloads
        fun newInstance(outsideCancel: Boolean = true): GallerySearchDialog =
            GallerySearchDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(OUTSIDE_CANCEL, outsideCancel)
                }
            }
    }

    override fun layoutId(): Int = R.layout.dialog_gallery_search

    override fun initView(rootView: View) {
        // With no arguments nothing is set; the key read here is LgFCw.Bnv.
        arguments?.getBoolean(LgFCw.Bnv)?.let {
            dialog?.setCanceledOnTouchOutside(it)
        }
    }

    fun setDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        this.dismissListener = dismissListener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after the base class handles the dismissal.
        dismissListener?.onDismiss(dialog)
    }

    override fun onDestroyView() {
        // Cleared along with the view, so a later dismissal reaches no listener.
        dismissListener = null
        super.onDestroyView()
    }
}
