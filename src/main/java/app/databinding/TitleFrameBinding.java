/*
 * Holds a frame container and a title text view; the constructor takes the found views and getRoot
 * returns the container.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sysalor.common.view.roboto.RobotoBlackTextView;

public final class TitleFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RobotoBlackTextView titleText;

    /**
     * Two parameters share the RobotoBlackTextView type; the third one is the view stored in
     * titleText.
     */
    public TitleFrameBinding(
            @NonNull FrameLayout container,
            @NonNull RobotoBlackTextView view,
            @NonNull RobotoBlackTextView titleText
    ) {
        this.container = container;
        this.titleText = titleText;
    }

    /**
     * Returns the container frame.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return container;
    }
}
