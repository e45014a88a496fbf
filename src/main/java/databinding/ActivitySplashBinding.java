/*
 * Holds the splash screen's views: the FrameLayout flGuideContent, the logo image and the text
 * tvGptBy, under a root ConstraintLayout. They reach it through the constructor and stay in final
 * fields, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_splash: the guide container, the logo and the "by" line.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout flGuideContent;
    @NonNull
    public final AppCompatImageView ivLogo;
    @NonNull
    public final AppCompatTextView tvGptBy;

    /**
     * Each argument has a different type from the others, so the compiler catches a mixed-up order
     * here.
     */
    public ActivitySplashBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout flGuideContent,
            @NonNull AppCompatImageView ivLogo, @NonNull AppCompatTextView tvGptBy) {
        this.root = root;
        this.flGuideContent = flGuideContent;
        this.ivLogo = ivLogo;
        this.tvGptBy = tvGptBy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
