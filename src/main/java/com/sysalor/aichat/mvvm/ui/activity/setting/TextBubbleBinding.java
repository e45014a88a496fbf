/*
 * Holds the four views of the text-bubble screen as final fields, so callers reach them without
 * lookups. The constructor stores exactly what it is handed, so the caller decides which view
 * lands in which field, and getRoot returns the layout root as ViewBinding requires.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.sysalor.common.view.roboto.RobotoBlackTextView;

/**
 * Binding of activity_text_bubble: the views its screen looks up, in the order its caller passes them.
 */
public final class TextBubbleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final RecyclerView rvAppLogo;
    @NonNull
    public final RobotoBlackTextView tvBubbleSave;

    public TextBubbleBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView ivBack,
            @NonNull RecyclerView rvAppLogo,
            @NonNull RobotoBlackTextView tvBubbleSave) {
        this.root = root;
        this.ivBack = ivBack;
        this.rvAppLogo = rvAppLogo;
        this.tvBubbleSave = tvBubbleSave;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
