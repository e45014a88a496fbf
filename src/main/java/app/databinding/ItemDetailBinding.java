/*
 * Holds the views of a detail row: an outer and an inner constraint layout, an icon, an arrow
 * image, a divider and a title and value text. Every view is handed in at construction and read
 * back through the fields. getRoot exposes only the outer layout, so the inner one and the
 * children are reached through their own fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * Inner layout nested in root; separate from the view getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final AppCompatImageView arrowImage;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView valueText;

    /**
     * Parameters with the same type (two layouts, two images, two texts) depend on call-site
     * order, because the compiler cannot catch a swap between them.
     */
    public ItemDetailBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatImageView arrowImage,
            @NonNull View divider,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView valueText
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.divider = divider;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    /**
     * Returns the outer row layout, not contentLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
