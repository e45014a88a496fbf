/*
 * Defers initView and initData until the fragment is resumed or shown, instead of running them
 * when the view is created.
 */
package com.sysalor.aichat.mvvm.ui.fragment

import android.os.Bundle
import android.view.View

abstract class LazyFragment : BaseFragment() {

    private var rootView: View? = null

    private var isVisibleToUser = false
    var isLoaded = false


    /**
     * Does not call super, so BaseFragment's immediate initView and initData are skipped; the view
     * is only stored for lazyInit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.rootView = view
    }

    private fun lazyInit() {
        if (!(isLoaded || isHidden)) {
            rootView?.let {
                initView(it)
                initData()
                isLoaded = true
            }
        }
    }

    override fun onDestroyView() {
        // Reset so that the next view is initialized again.
        isLoaded = false
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleToUser = !hidden
        // refresh runs before lazyInit, so the first show only initializes: isLoaded is still
        // false at that point, and lazyInit then sets it.
        if (isLoaded && isVisibleToUser) {
            refresh()
        }
        lazyInit()
    }

    override fun onResume() {
        super.onResume()
        lazyInit()
    }
}
