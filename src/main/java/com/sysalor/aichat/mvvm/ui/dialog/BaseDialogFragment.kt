/*
 * onCreateView inflates layoutId() without attaching it to the container, onViewCreated then hands
 * the view to initView, and onStart stretches the window when isFullScreen says so. show(manager)
 * uses the subclass's simple name as the fragment tag.
 */
package com.sysalor.aichat.mvvm.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog made from a layout: subclasses give the layout and bind its views in initView.
 */
abstract class BaseDialogFragment : DialogFragment() {
    val TAG: String = javaClass.simpleName

    @LayoutRes
    abstract fun layoutId(): Int

    abstract fun initView(view: View)

    /** A full-screen dialog fills the window. */
    open fun isFullScreen(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onStart() {
        super.onStart()
        if (isFullScreen()) {
            // Applied on every start; when there is no dialog or window, the layout is left as it
            // is.
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun show(manager: FragmentManager) = show(manager, TAG)
}
