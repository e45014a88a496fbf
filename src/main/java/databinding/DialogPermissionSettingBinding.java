/*
 * Holds a permission settings dialog's root FrameLayout and its three texts tvCancel, tvSure and
 * tvTitle, stored from the constructor in final fields.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of dialog_permission_setting: the views its screen looks up, in the order its caller passes them.
 */
public final class DialogPermissionSettingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final AppCompatTextView tvCancel;
    @NonNull
    public final AppCompatTextView tvSure;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * All three texts share a type, so their order in the call is not checked by the compiler.
     */
    public DialogPermissionSettingBinding(@NonNull FrameLayout root,
            @NonNull AppCompatTextView tvCancel,
            @NonNull AppCompatTextView tvSure,
            @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, so callers get the root's real class
     * without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
