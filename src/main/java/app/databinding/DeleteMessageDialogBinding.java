/*
 * Inflates dialog_delete_message_bottom and binds its cancel button, confirm button and content
 * text. The inflate factory builds the view tree and looks up each required child by id in a fixed
 * order. It returns a binding only when all three are found. Otherwise it throws a
 * NullPointerException that names the first id it could not find. getRoot returns the inflated
 * LinearLayout for the caller to place, for example as dialog content.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysalor.common.view.roboto.RobotoBoldButton;
import com.sysalor.common.view.roboto.RobotoBoldTextView;
import com.obsavel.videoeditorprofree.R;

public final class DeleteMessageDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RobotoBoldButton cancelButton;
    @NonNull
    public final RobotoBoldButton confirmButton;
    @NonNull
    public final RobotoBoldTextView contentText;

    /**
     * Takes views already resolved; inflate is the path that checks they exist before calling
     * this.
     */
    public DeleteMessageDialogBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull RobotoBoldButton cancelButton,
            @NonNull RobotoBoldButton confirmButton,
            @NonNull RobotoBoldTextView contentText
    ) {
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DeleteMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root. It is not added
        // anywhere, and no parent-derived layout params are set; attaching it is left to the
        // caller.
        View rootView = inflater.inflate(R.layout.dialog_delete_message_bottom, null, false);
        // id holds the view looked up last, reported if it is missing
        int id = R.id.btn_cancel_delete;
        // The lookups run in order cancel, confirm, content, and id moves forward just before each
        // one. For example, if the confirm button is missing, id equals R.id.btn_sure_delete when
        // control reaches the throw.
        RobotoBoldButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.btn_cancel_delete);
        if (cancelButton != null) {
            id = R.id.btn_sure_delete;
            RobotoBoldButton confirmButton = ViewBindings.findChildViewById(rootView, R.id.btn_sure_delete);
            if (confirmButton != null) {
                id = R.id.tv_content_delete;
                RobotoBoldTextView contentText = ViewBindings.findChildViewById(rootView, R.id.tv_content_delete);
                if (contentText != null) {
                    // The cast needs the layout's root to be a LinearLayout; any other root type
                    // throws ClassCastException here.
                    return new DeleteMessageDialogBinding((LinearLayout) rootView, cancelButton, confirmButton, contentText);
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // readable package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
