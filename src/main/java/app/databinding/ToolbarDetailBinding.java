/*
 * Holds a toolbar-style layout made of two nested binding objects, a divider and a detail text
 * under a constraint-layout root. The nested bindings come in at construction. Their views are
 * reached through searchBar and titleBar rather than as separate fields, while getRoot returns
 * only this layout's own root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToolbarDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * A nested binding; its own views are reached through it, and its root is a separate object
     * from the root here.
     */
    @NonNull
    public final SearchBarBinding searchBar;
    @NonNull
    public final TitleBarBinding titleBar;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatTextView detailText;

    /**
     * Takes the nested bindings already built, so they must exist before this constructor runs.
     */
    public ToolbarDetailBinding(
            @NonNull ConstraintLayout root,
            @NonNull SearchBarBinding searchBar,
            @NonNull TitleBarBinding titleBar,
            @NonNull View divider,
            @NonNull AppCompatTextView detailText
    ) {
        this.root = root;
        this.searchBar = searchBar;
        this.titleBar = titleBar;
        this.divider = divider;
        this.detailText = detailText;
    }

    /**
     * Returns this layout's root, not the root of either nested binding.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
