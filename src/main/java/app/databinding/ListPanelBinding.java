/*
 * Holds a list panel's views: an outer and an inner constraint layout, a divider, left and right
 * icons, a RecyclerView, an empty-state text and a header text. Every view is supplied at
 * construction. The RecyclerView and the texts are then reached through the fields, for example to
 * attach an adapter or set the header. getRoot returns the outer layout for attaching the panel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final AppCompatImageView rightIcon;
    /**
     * This binding only holds the list; setting an adapter or layout manager happens wherever the
     * binding is used.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView emptyText;
    @NonNull
    public final AppCompatTextView headerText;

    /**
     * The icons share a type, as do the two texts, so a swapped argument compiles but binds the
     * wrong view.
     */
    public ListPanelBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull View divider,
            @NonNull AppCompatImageView leftIcon,
            @NonNull AppCompatImageView rightIcon,
            @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView emptyText,
            @NonNull AppCompatTextView headerText
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.headerText = headerText;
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
