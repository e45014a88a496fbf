/*
 * Keeps the crop screen's views in final fields set once by the constructor, with getRoot
 * returning the root layout.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.brarazo.crop.view.CropImageView;

/**
 * Binding of activity_crop: the views its screen looks up, in the order its caller passes them.
 */
public final class CropBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * Typed as CropImageView, so the crop view's own methods can be called without a cast.
     */
    @NonNull
    public final CropImageView cropView;
    /**
     * Kept as a plain View, so reaching views inside the loading layout needs a separate lookup.
     */
    @NonNull
    public final View includeLoading;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivPhotoAlbum;
    @NonNull
    public final AppCompatTextView tvStart;

    /**
     * Takes six views by position. ivBack and ivPhotoAlbum share a type, so swapping them still
     * compiles but binds each field to the other view.
     */
    public CropBinding(@NonNull ConstraintLayout root,
            @NonNull CropImageView cropView,
            @NonNull View includeLoading,
            @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivPhotoAlbum,
            @NonNull AppCompatTextView tvStart) {
        this.root = root;
        this.cropView = cropView;
        this.includeLoading = includeLoading;
        this.ivBack = ivBack;
        this.ivPhotoAlbum = ivPhotoAlbum;
        this.tvStart = tvStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
