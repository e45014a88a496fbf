/*
 * Base fragment that inflates the layout given by layoutRes(), runs initView and then initData
 * once the view exists, and ties ad pause, resume and destroy calls to the matching fragment
 * lifecycle callbacks. Subclasses add Rx subscriptions to compositeDisposable, which is cleared
 * each time the view is destroyed.
 */
package com.sysalor.aichat.mvvm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.sysalor.common.ad.destroyAd
import com.sysalor.common.ad.pauseAd
import com.sysalor.common.ad.resumeAd
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment() {

    @LayoutRes
    abstract fun layoutRes(): Int
    abstract fun initView(rootView: View)
    abstract fun initData()
    open fun refresh() {}

    open fun onBackPressed() {
        activity?.onBackPressed()
    }

    private var rootView: View? = null

    private var isViewCreated = false

    private var isVisibleState = false

    var compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept in rootView and returned again on later onCreateView calls; if
        // inflation throws, the host activity is finished and null is returned.
        if (rootView == null) {
            try {
                rootView = inflater.inflate(layoutRes(), container, false)
            } catch (e: Throwable) {
                activity?.finish()
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view)
        initData()
    }

    override fun onDestroyView() {
        destroyAd(this)
        // clear() disposes the current subscriptions but leaves the container usable for the next
        // view.
        this.compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        pauseAd(this)
    }

    override fun onResume() {
        super.onResume()
        resumeAd(this)
    }

}
