/*
 * Holds the expert message screen's views in final fields set once by the constructor; getRoot
 * returns the root layout.
 */
package app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_expert_message: the back button and the chat history list.
 */
public final class ExpertMessageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * A plain ImageView, unlike the AppCompatImageView back buttons of the other bindings here.
     */
    @NonNull
    public final ImageView ivBackExpertMessage;
    @NonNull
    public final RecyclerView rvExpertMessage;

    /**
     * Views bind by position: root, back button, then the list.
     */
    public ExpertMessageBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBackExpertMessage,
            @NonNull RecyclerView rvExpertMessage) {
        this.root = root;
        this.ivBackExpertMessage = ivBackExpertMessage;
        this.rvExpertMessage = rvExpertMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
