/*
 * Holds the views of a grid built from four image views and three progress bars inside an outer
 * and an inner constraint layout. All views come in through the constructor and stay reachable
 * through the public fields. getRoot exposes only the outer layout. There are four images but
 * three progress bars, so code that loops over them in pairs cannot assume the counts match.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LoadingGridBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatImageView firstImage;
    @NonNull
    public final AppCompatImageView secondImage;
    @NonNull
    public final AppCompatImageView thirdImage;
    @NonNull
    public final AppCompatImageView fourthImage;
    @NonNull
    public final ProgressBar firstProgress;
    @NonNull
    public final ProgressBar secondProgress;
    @NonNull
    public final ProgressBar thirdProgress;

    /**
     * Seven of the parameters come in two runs of one type (four images, then three progress
     * bars). Within each run only the call order decides which field gets which view.
     */
    public LoadingGridBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView firstImage,
            @NonNull AppCompatImageView secondImage,
            @NonNull AppCompatImageView thirdImage,
            @NonNull AppCompatImageView fourthImage,
            @NonNull ProgressBar firstProgress,
            @NonNull ProgressBar secondProgress,
            @NonNull ProgressBar thirdProgress
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        // Progress bars are stored first, second, third, in the same order as the parameters.
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        this.thirdProgress = thirdProgress;
    }

    /**
     * Returns the outer layout that holds the grid.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
