/*
 * Holds the views of a gallery search fragment: the image ivFlag, the text rvReset and the
 * RecyclerView rvSearchImage, under a root ConstraintLayout. Each comes from the constructor and
 * stays in a final field, and getRoot returns the root.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_gallery_search: the views its screen looks up, in the order its caller passes them.
 */
public final class FragmentGallerySearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView ivFlag;
    @NonNull
    public final AppCompatTextView rvReset;
    @NonNull
    public final RecyclerView rvSearchImage;

    /**
     * Each argument after root has its own type, so a mixed-up order fails to compile.
     */
    public FragmentGallerySearchBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView ivFlag,
            @NonNull AppCompatTextView rvReset,
            @NonNull RecyclerView rvSearchImage) {
        this.root = root;
        this.ivFlag = ivFlag;
        this.rvReset = rvReset;
        this.rvSearchImage = rvSearchImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
