/*
 * Holds the views of a row with a title, a subtitle and a divider in a constraint layout. Callers
 * pass the found views to the constructor and read them through the fields, and getRoot returns
 * the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSubtitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final View divider;

    /**
     * Title and subtitle share a type, so their argument order decides which field each view
     * fills.
     */
    public ItemSubtitleBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull View divider
    ) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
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
