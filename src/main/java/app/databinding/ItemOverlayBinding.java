/*
 * Holds the views of an item showing a thumbnail with a play image and a badge image on top, plus
 * name and time texts. All of them sit inside an outer and an inner constraint layout. Views
 * arrive through the constructor and are read through the fields, and getRoot exposes the outer
 * layout. The three images share a type, as do the two texts, so the argument order decides which
 * field each view ends up in.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemOverlayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatImageView thumbImage;
    @NonNull
    public final AppCompatImageView playImage;
    @NonNull
    public final AppCompatImageView badgeImage;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView timeText;

    /**
     * Stores the arguments as given; no view is looked up or checked here.
     */
    public ItemOverlayBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView thumbImage,
            @NonNull AppCompatImageView playImage,
            @NonNull AppCompatImageView badgeImage,
            @NonNull AppCompatTextView nameText,
            @NonNull AppCompatTextView timeText
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.thumbImage = thumbImage;
        this.playImage = playImage;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    /**
     * Returns the outer layout, not contentLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
