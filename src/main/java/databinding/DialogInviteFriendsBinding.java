/*
 * Holds the invite dialog's views as passed to its constructor, each kept in a final field;
 * getRoot returns the root ConstraintLayout, and the invite button clInvite is a ConstraintLayout
 * too.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of dialog_invite_friends: the invite button with its arrow, the close button and the two
 * free-message texts.
 */
public final class DialogInviteFriendsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout clInvite;
    @NonNull
    public final AppCompatImageView ivArrow;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final AppCompatTextView tvFreeInfo;
    @NonNull
    public final AppCompatTextView tvFreeTimes;

    /**
     * root and clInvite share a type, as do ivArrow and ivClose and the two texts tvFreeInfo and
     * tvFreeTimes, so any of these pairs passed in swapped still compiles but mis-wires the
     * fields.
     */
    public DialogInviteFriendsBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clInvite,
            @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatTextView tvFreeInfo, @NonNull AppCompatTextView tvFreeTimes) {
        this.root = root;
        this.clInvite = clInvite;
        this.ivArrow = ivArrow;
        this.ivClose = ivClose;
        this.tvFreeInfo = tvFreeInfo;
        this.tvFreeTimes = tvFreeTimes;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
