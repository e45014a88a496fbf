/*
 * Holds a footer row's views: a constraint-layout root, left and right text views and a divider.
 * Callers supply the views through the constructor, read them from the fields, and use getRoot to
 * attach the row.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemFooterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatTextView leftText;
    @NonNull
    public final AppCompatTextView rightText;
    @NonNull
    public final View divider;

    /**
     * leftText and rightText share a type, so a swapped call compiles but binds each text to the
     * other side.
     */
    public ItemFooterBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView leftText,
            @NonNull AppCompatTextView rightText,
            @NonNull View divider
    ) {
        this.root = root;
        this.leftText = leftText;
        this.rightText = rightText;
        this.divider = divider;
    }

    /**
     * Returns the row's outer layout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
