/*
 * Builds a two-tab pager screen from a view the base class inflates. initView finds the tab layout
 * and the ViewPager2 in the root view and throws NullPointerException if either is missing. It
 * wraps them in a TabPagerBinding and then calls initTabLayout. initTabLayout gives the pager a
 * TopicsPagerAdapter over two title strings and links tabs to pages with TabLayoutMediator. It
 * then opens the second page. The binding lives only between initView and onDestroyView.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.databinding.TabPagerBinding
import topics.TopicsPagerAdapter

class HomeExpertFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in initView and cleared in onDestroyView. Outside that span it is null, so every access
     * uses safe calls.
     */
    private var topicsBinding: TabPagerBinding? = null

    private fun initTabLayout() {
        // The adapter and the tab builder share this list, so tab position N shows the title of
        // page N.
        val list = ArrayList<String>()
        list.add(getString(R.string.p657))
        list.add(getString(R.string.p648))

        topicsBinding?.apply {
            viewPager.apply {
                adapter = TopicsPagerAdapter(list, this@HomeExpertFragment)
                // Keeps one page on each side of the current page created off screen.
                offscreenPageLimit = 1
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
            }
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                // Each tab uses a custom view showing its title
                val tabView = LayoutInflater.from(this@HomeExpertFragment.context)
                    .inflate(com.obsavel.videoeditorprofree.R.layout.layout_topics_tab_item, null)
                val title = tabView.findViewById<AppCompatTextView>(
                    com.obsavel.videoeditorprofree.R.id.tv_title
                )
                // position comes from the mediator and indexes the same two-entry list.
                title?.text = list[position]
                tab.customView = tabView
            }.attach()
            // Deferred with post so the jump runs after the current setup work. setCurrentItem(1,
            // false) opens the second tab without animation.
            topicsBinding?.viewPager?.post {
                topicsBinding?.viewPager?.setCurrentItem(1, false)
            }
        }
    }

    override fun layoutRes(): Int = com.obsavel.videoeditorprofree.R.layout.fragment_home_expert

    override fun onClick(v: View?) {

    }

    override fun initView(rootView: View) {
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(
            rootView, com.obsavel.videoeditorprofree.R.id.tab_layout
        ) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.resources.getResourceName(com.obsavel.videoeditorprofree.R.id.tab_layout)
        )
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(
            rootView, com.obsavel.videoeditorprofree.R.id.view_pager2
        ) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.resources.getResourceName(com.obsavel.videoeditorprofree.R.id.view_pager2)
        )
        // The cast needs the layout's root to be a ConstraintLayout, or it throws
        // ClassCastException.
        topicsBinding = TabPagerBinding(rootView as ConstraintLayout, tabLayout, viewPager)
        // Must follow the assignment above, because initTabLayout does nothing while topicsBinding
        // is null.
        initTabLayout()
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        // Dropped before super so the binding does not hold on to the destroyed view hierarchy.
        topicsBinding = null
        super.onDestroyView()
    }
}
