/*
 * Holds one guide page's image and text views in final fields set once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.sysalor.common.view.roboto.RobotoRegularTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_guide_page: the page background and its text.
 */
public final class FragmentGuidePageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RobotoRegularTextView textView;

    /**
     * The order is root, image, then text; the image and text types differ, so a swapped call
     * fails to compile.
     */
    public FragmentGuidePageBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView imageView, @NonNull RobotoRegularTextView textView) {
        this.root = root;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * Declared to return View, not ConstraintLayout; the root field gives the typed layout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
