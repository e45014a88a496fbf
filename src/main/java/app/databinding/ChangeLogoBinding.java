/*
 * Keeps the change-logo screen's views in final fields, filled once by the constructor, and hands
 * back the root as the binding's root view.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_change_logo: the views its screen looks up, in the order its caller passes them.
 */
public final class ChangeLogoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final RecyclerView rvAppLogo;

    /**
     * Views bind by position: root, back button, then the logo list.
     */
    public ChangeLogoBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView ivBack,
            @NonNull RecyclerView rvAppLogo) {
        this.root = root;
        this.ivBack = ivBack;
        this.rvAppLogo = rvAppLogo;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
