/*
 * Holds the views of a free trial offer page, passed in by the caller and kept in final fields;
 * getRoot returns the root ConstraintLayout. The start button clStart is itself a
 * ConstraintLayout, and the loading cover is kept only as a View.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_svip_free_trial (bound by SvipFreeTrialActivity): start button, loading
 * cover, close, the moving arrow and the offer texts.
 */
public final class ActivitySvipFreeTrialBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ConstraintLayout clStart;
    /**
     * Typed as plain View, so a caller can show or hide it but needs a cast for anything specific
     * to its real class.
     */
    @NonNull public final View includeLoading;
    @NonNull public final AppCompatImageView ivClose;
    @NonNull public final AppCompatImageView ivRightIcon;
    @NonNull public final AppCompatTextView tvDesc;
    @NonNull public final AppCompatTextView tvFreeTrialInfo;
    @NonNull public final AppCompatTextView tvStartDesc;

    /**
     * Three text views and two image views share types, so passing tvDesc, tvFreeTrialInfo and
     * tvStartDesc, or ivClose and ivRightIcon, in the wrong order compiles but mis-wires the
     * fields.
     */
    public ActivitySvipFreeTrialBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clStart,
            @NonNull View includeLoading, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivRightIcon, @NonNull AppCompatTextView tvDesc,
            @NonNull AppCompatTextView tvFreeTrialInfo, @NonNull AppCompatTextView tvStartDesc) {
        this.root = root;
        this.clStart = clStart;
        this.includeLoading = includeLoading;
        this.ivClose = ivClose;
        this.ivRightIcon = ivRightIcon;
        this.tvDesc = tvDesc;
        this.tvFreeTrialInfo = tvFreeTrialInfo;
        this.tvStartDesc = tvStartDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
