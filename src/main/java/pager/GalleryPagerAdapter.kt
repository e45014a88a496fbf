package pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sysalor.aichat.mvvm.ui.fragment.gallery.GalleryImageFragment
import com.sysalor.common.bean.gallery.GalleryFolder
import java.lang.ref.WeakReference

/**
 * One image page per folder tab. The pages made so far are kept weakly by position, so a change of
 * selection can be shown on each of them.
 */
class GalleryPagerAdapter(activity: FragmentActivity, private val folders: List<GalleryFolder>) :
    FragmentStateAdapter(activity) {
    val fragments = HashMap<Int, WeakReference<Fragment>>()

    override fun getItemCount(): Int = folders.size

    override fun createFragment(position: Int): Fragment {
        val fragment = GalleryImageFragment()
        fragment.arguments = Bundle().apply { putString("folder_path", folders[position].path) }
        fragments[position] = WeakReference(fragment)
        return fragment
    }
}
