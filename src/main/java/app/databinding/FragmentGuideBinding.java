/*
 * Holds the guide screen's button and pager in final fields set once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.sysalor.common.view.roboto.RobotoBoldButton;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_guide: the next button over the guide pager.
 */
public final class FragmentGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RobotoBoldButton button;
    @NonNull
    public final ViewPager2 viewPager;

    public FragmentGuideBinding(@NonNull ConstraintLayout root, @NonNull RobotoBoldButton button, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.button = button;
        this.viewPager = viewPager;
    }

    /**
     * Unlike most bindings here, getRoot is final and returns View, so code that needs the
     * ConstraintLayout reads the root field instead.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
