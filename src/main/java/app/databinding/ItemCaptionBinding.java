/*
 * Holds the views of a row with a title, a caption and a divider inside a constraint layout. The
 * constructor takes the views already found, the fields expose them, and getRoot returns the row's
 * root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCaptionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView captionText;
    @NonNull
    public final View divider;

    /**
     * Title and caption share one type, so their argument order decides which field each view
     * lands in; a swap still compiles.
     */
    public ItemCaptionBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView captionText,
            @NonNull View divider
    ) {
        this.root = root;
        this.titleText = titleText;
        this.captionText = captionText;
        this.divider = divider;
    }

    /**
     * Returns the row's outer layout, which callers add to a list or parent.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
