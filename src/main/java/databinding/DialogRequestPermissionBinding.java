/*
 * Holds the views of a permission request dialog, passed in by the caller and stored in final
 * fields: the images imgIcon and ivBack, the texts tvAllow and tvTitle, and the root
 * ConstraintLayout that getRoot returns.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of dialog_request_permission: the views its screen looks up, in the order its caller passes them.
 */
public final class DialogRequestPermissionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView imgIcon;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatTextView tvAllow;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * imgIcon and ivBack share a type, as do tvAllow and tvTitle, so the compiler cannot catch
     * either pair passed in the wrong order.
     */
    public DialogRequestPermissionBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView imgIcon,
            @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatTextView tvAllow,
            @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.imgIcon = imgIcon;
        this.ivBack = ivBack;
        this.tvAllow = tvAllow;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
