/*
 * Gathers the views of a web page screen: a back image, a title text and a FixWebView, all inside
 * a root ConstraintLayout. The caller finds the views and passes them to the constructor, which
 * stores each in a final field, so a binding keeps the same views for its whole life.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.sysalor.aichat.mvvm.ui.view.FixWebView;

/**
 * Binding of activity_festival_web: the views its screen looks up, in the order its caller passes them.
 */
public final class ActivityFestivalWebBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final FixWebView webView;

    public ActivityFestivalWebBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatTextView tvTitle,
            @NonNull FixWebView webView) {
        this.root = root;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
