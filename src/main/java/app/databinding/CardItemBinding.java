/*
 * Bundles the views of a card-style layout: an outer constraint layout, a frame container, a cover
 * image and three text views. Callers fill it through the constructor and read views from the
 * fields, while getRoot exposes the outer layout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * A FrameLayout that sits under root; it is a separate view from the root returned by getRoot.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AppCompatImageView coverImage;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView priceText;

    /**
     * Assigns each argument to its field as passed; argument order must match the parameter list,
     * since three parameters share the AppCompatTextView type and a swap would compile.
     */
    public CardItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull FrameLayout container,
            @NonNull AppCompatImageView coverImage,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView priceText
    ) {
        this.root = root;
        this.container = container;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
