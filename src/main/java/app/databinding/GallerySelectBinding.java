/*
 * Holds the gallery select screen's image list and two texts in final fields set once by the
 * constructor.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.sysalor.common.view.roboto.RobotoMediumTextView;

/**
 * Binding of fragment_gallery_select: the views its screen looks up, in the order its caller passes them.
 */
public final class GallerySelectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView rvImages;
    /**
     * tvNext is a RobotoMediumTextView and tvTitle is an AppCompatTextView, so the two cannot be
     * swapped in the constructor call.
     */
    @NonNull
    public final RobotoMediumTextView tvNext;
    @NonNull
    public final AppCompatTextView tvTitle;

    public GallerySelectBinding(@NonNull ConstraintLayout root,
            @NonNull RecyclerView rvImages,
            @NonNull RobotoMediumTextView tvNext,
            @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.rvImages = rvImages;
        this.tvNext = tvNext;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root as ConstraintLayout without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
