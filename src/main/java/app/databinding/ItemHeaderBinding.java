/*
 * Holds a header row's views: an outer and an inner constraint layout, a divider, an icon, an
 * arrow image and three text views for title, subtitle and value. The caller supplies each view in
 * constructor order, and the fields give direct access afterwards. getRoot returns only the outer
 * layout, which callers attach or show.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final AppCompatImageView arrowImage;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView valueText;

    /**
     * The divider comes third here, before the images. Callers must keep this order, since the
     * three text parameters share one type and a mix-up there is not caught at compile time.
     */
    public ItemHeaderBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull View divider,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatImageView arrowImage,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView valueText
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.divider = divider;
        // The icon and arrow images share a type; their order in the call decides which field each
        // view fills.
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    /**
     * Returns root, the outer layout, rather than contentLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
