/*
 * Holds direct references to the views of a layout built around a BannerViewPager: an outer
 * constraint layout, an inner content layout, five image views and a title text. The caller finds
 * each view first and passes them all to the constructor. Code then reaches the views through the
 * public final fields. getRoot hands back the outer layout so the whole tree can be attached or
 * shown as one unit.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zhpan.bannerview.BannerViewPager;

public final class BannerPagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * Nested inside root. getRoot never returns this layout, so callers needing the inner area
     * must use this field directly.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final AppCompatImageView nextImage;
    @NonNull
    public final AppCompatImageView closeImage;
    @NonNull
    public final AppCompatImageView shareImage;
    @NonNull
    public final AppCompatImageView moreImage;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final BannerViewPager bannerPager;

    public BannerPagerBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView backImage,
            @NonNull AppCompatImageView nextImage,
            @NonNull AppCompatImageView closeImage,
            @NonNull AppCompatImageView shareImage,
            @NonNull AppCompatImageView moreImage,
            @NonNull AppCompatTextView titleText,
            @NonNull BannerViewPager bannerPager
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.backImage = backImage;
        this.nextImage = nextImage;
        this.closeImage = closeImage;
        this.shareImage = shareImage;
        this.moreImage = moreImage;
        this.titleText = titleText;
        this.bannerPager = bannerPager;
    }

    /**
     * Returns the outer root, as the ViewBinding contract needs, rather than contentLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
