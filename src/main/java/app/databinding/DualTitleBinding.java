/*
 * Groups the views of a frame holding two bold titles: the FrameLayout container and the first and
 * second title views. A caller passes the found views to the constructor, and getRoot returns the
 * container.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sysalor.common.view.roboto.RobotoBlackTextView;
import com.sysalor.common.view.roboto.RobotoRegularTextView;

public final class DualTitleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RobotoBlackTextView firstTitle;
    @NonNull
    public final RobotoBlackTextView secondTitle;

    /**
     * The parameter order is container, first title, second title, then a regular-weight text
     * view; callers must follow it.
     */
    public DualTitleBinding(
            @NonNull FrameLayout container,
            @NonNull RobotoBlackTextView firstTitle,
            @NonNull RobotoBlackTextView secondTitle,
            @NonNull RobotoRegularTextView view
    ) {
        this.container = container;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
    }

    /**
     * Returns the container, which is the top of this view tree.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return container;
    }
}
