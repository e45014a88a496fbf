/*
 * Holds a TabLayout and a ViewPager2 under a constraint-layout root. The constructor takes the
 * found views, the fields let callers connect the tabs to the pager, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Only stores the two views; linking tabs to pages is left to the code using this binding.
     */
    public TabPagerBinding(
            @NonNull ConstraintLayout root,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager
    ) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returns the outer layout that contains the tabs and pager.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
