/*
 * Holds the exit dialog's root and its two buttons in final fields set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sysalor.common.view.roboto.RobotoBoldButton;

/**
 * Binding of dialog_home_exit: its cancel and confirm buttons.
 */
public final class HomeExitDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RobotoBoldButton btnCancel;
    @NonNull
    public final RobotoBoldButton btnSure;

    /**
     * Both buttons share one type, so passing them in reverse order compiles but binds btnCancel
     * to the confirm view.
     */
    public HomeExitDialogBinding(@NonNull LinearLayout root, @NonNull RobotoBoldButton btnCancel,
            @NonNull RobotoBoldButton btnSure) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
    }

    /**
     * Returns the LinearLayout as View; read root for the typed layout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
