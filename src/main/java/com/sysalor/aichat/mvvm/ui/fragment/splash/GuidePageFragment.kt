/*
 * Shows one guide page: a background image and a text. initView finds both views and throws
 * NullPointerException if either is missing. initData fills them by indexing the splash texts and
 * a two-entry drawable list. Both use the shared companion value curPosition, which this class
 * only reads. A page therefore shows whatever index curPosition holds when its initData runs.
 */
package com.sysalor.aichat.mvvm.ui.fragment.splash

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.view.roboto.RobotoRegularTextView
import com.obsavel.videoeditorprofree.R
import app.databinding.FragmentGuidePageBinding
import android.view.View

class GuidePageFragment : BaseFragment() {

    companion object {
        /**
         * Shared by all instances, because it sits in the companion object.
         */
        var curPosition = 0
    }

    private var binding: FragmentGuidePageBinding? = null

    override fun layoutRes(): Int = R.layout.fragment_guide_page

    override fun initView(rootView: View) {
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_guide_bg)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.iv_guide_bg)
            )
        val textView = ViewBindings.findChildViewById<RobotoRegularTextView>(rootView, R.id.tv_guide_page)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.tv_guide_page)
            )
        binding = FragmentGuidePageBinding(rootView as ConstraintLayout, imageView, textView)
    }

    override fun initData() {
        // Both lookups use curPosition. The drawable list has two entries, so curPosition must be
        // 0 or 1 and must also fall inside the splash text list.
        binding?.textView?.text = SplashRepository.getInstance().getSplashTexts()[curPosition]
        binding?.imageView?.setBackgroundResource(
            listOf(R.drawable.bg_guide_1, R.drawable.bg_guide_2)[curPosition]
        )
    }
}
