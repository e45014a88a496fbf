/*
 * Supplies ViewPager2 with one GuidePageFragment per splash text held by SplashRepository.
 */
package app.onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository
import com.sysalor.aichat.mvvm.ui.fragment.splash.GuidePageFragment

class GuidePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return SplashRepository.getInstance().getSplashTexts().size
    }

    override fun createFragment(position: Int): Fragment {
        // curPosition is shared and overwritten on each creation, so it holds the last created
        // position.
        GuidePageFragment.curPosition = position
        return GuidePageFragment()
    }
}
