/*
 * Holds the views of a free plan dialog as handed to its constructor, each kept in a final field,
 * with getRoot returning the root ConstraintLayout. The OK button clWatch is a ConstraintLayout
 * like the root, and the progress bar is kept only as a View.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of dialog_free_plan: the OK button, close button, icon, progress bar, title and text.
 */
public final class DialogFreePlanBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout clWatch;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final View progressBar;
    @NonNull
    public final AppCompatTextView tvDesc;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Two image views and two text views share types, so ivClose and ivIcon, or tvDesc and
     * tvTitle, can be swapped by mistake without a compile error.
     */
    public DialogFreePlanBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clWatch,
            @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivIcon, @NonNull View progressBar,
            @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.clWatch = clWatch;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.progressBar = progressBar;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
