/*
 * Wraps a single constraint layout with no child views bound, so getRoot simply returns what the
 * constructor was given.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Has no child fields, so the whole binding is its root.
 */
public final class PlaceholderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public PlaceholderBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
