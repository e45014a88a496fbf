/*
 * Drives the onboarding guide. It uses a ViewPager2 with swiping turned off, so only the next
 * button changes pages. currentPosition holds the page index. A click advances it, and the
 * page-change callback keeps it in step with the selected page. While the index stays below the
 * number of splash texts, a click moves the pager and changes the button title. Once the index
 * reaches that number, the click stores false under SP_GUIDE_SHOW and calls showPropagandaVip(0L)
 * on the hosting SplashActivity. The button text is painted with a vertical two-colour gradient.
 */
package com.sysalor.aichat.mvvm.ui.fragment.splash

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository
import com.sysalor.aichat.mvvm.ui.activity.SplashActivity
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.R
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.view.roboto.RobotoBoldButton
import app.databinding.FragmentGuideBinding
import app.onboarding.GuidePagerAdapter

class GuideFragment : BaseFragment() {
    private var binding: FragmentGuideBinding? = null

    /**
     * Page index, starting at 0. The button handler writes it and onPageSelected overwrites it.
     */
    private var currentPosition = 0

    private fun initTabLayout() {
        binding?.apply {
            viewPager.apply {
                adapter = GuidePagerAdapter(this@GuideFragment)
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                // Swipes are ignored, so pages change only through setCurrentItem in the button
                // handler.
                isUserInputEnabled = false
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Resyncs the index with the page the pager actually shows.
                        currentPosition = position
                    }
                })
            }
        }
    }

    override fun layoutRes(): Int = com.obsavel.videoeditorprofree.R.layout.fragment_guide

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(rootView: View) {
        val button = ViewBindings.findChildViewById<RobotoBoldButton>(
            rootView, com.obsavel.videoeditorprofree.R.id.btn_next_guide
        ) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.resources.getResourceName(com.obsavel.videoeditorprofree.R.id.btn_next_guide)
        )
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(
            rootView, com.obsavel.videoeditorprofree.R.id.view_pager2
        ) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.resources.getResourceName(com.obsavel.videoeditorprofree.R.id.view_pager2)
        )
        binding = FragmentGuideBinding(rootView as ConstraintLayout, button, viewPager)
        initTabLayout()
        // The gradient runs vertically from y = 0 to the paint's text size. With a 48 px text size
        // it spans 0 to 48 px. CLAMP holds the end colours beyond that range. With no button
        // paint, the height is 0.
        val shader = LinearGradient(
            0f,
            0f,
            0f,
            binding?.button?.paint?.textSize ?: 0f,
            Color.parseColor("#EDDEBF"),
            Color.parseColor("#B19A6B"),
            Shader.TileMode.CLAMP
        )
        binding?.button?.paint?.shader = shader
        binding?.button?.setOnClickListener {
            // Incremented before the check. With two splash texts: on page 0 a click gives 1 and
            // shows page 1. A second click gives 2, which is ≥ 2, so the guide ends.
            currentPosition += 1
            if (currentPosition >= SplashRepository.getInstance().getSplashTexts().size) {
                // The repeat-click guard covers only the finishing branch and uses a 1000 ms
                // window. currentPosition has already been incremented when it returns.
                if (ClickUtil.isFastDoubleClick(it.id, 1000L)) {
                    return@setOnClickListener
                }
                // The unchecked cast throws ClassCastException if the host activity is not a
                // SplashActivity.
                val activity = this.activity as SplashActivity
                // The flag is written before handing over to the activity.
                SPUtil.setSP("SP_GUIDE_SHOW", false)
                activity.showPropagandaVip(0L)
            } else {
                binding?.viewPager?.setCurrentItem(currentPosition)
                // The title list has two entries and is indexed by currentPosition. This branch
                // therefore depends on currentPosition being at most 1.
                binding?.button?.text = listOf(
                    App.getApp().resources.getString(R.string.p642),
                    App.getApp().resources.getString(R.string.p643)
                )[currentPosition]
            }
        }
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        // Cleared before super so no view references outlive the view.
        binding = null
        super.onDestroyView()
    }
}
