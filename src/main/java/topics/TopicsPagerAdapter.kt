package topics

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sysalor.aichat.mvvm.ui.fragment.home.HomeExpertListFragment
import com.sysalor.aichat.mvvm.ui.fragment.home.HomeExpertMessageFragment

/**
 * The pages of HomeExpertFragment's tabs, one per title: the chat history first, then the list
 * of characters.
 */
class TopicsPagerAdapter(private val titles: List<String>, fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = titles.size

    override fun createFragment(position: Int): Fragment =
        if (position == 0) HomeExpertMessageFragment() else HomeExpertListFragment()
}
