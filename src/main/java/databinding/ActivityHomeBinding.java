/*
 * Holds the home screen's root ConstraintLayout and the FrameLayout that holds its fragment; both
 * come from the caller and stay fixed in final fields, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_home: the container of the home fragment.
 */
public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout flHome;

    public ActivityHomeBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout flHome) {
        this.root = root;
        this.flHome = flHome;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
