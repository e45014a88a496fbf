/*
 * Binds a price layout's views: the root, a close image, a button row, and a price and discount
 * text. The static bind factory looks each child up by id under a given root and calls the
 * constructor. The constructor stores the views, and getRoot returns the root layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysalor.common.view.roboto.RobotoBlackTextView;
import com.sysalor.common.view.roboto.RobotoMediumTextView;

public final class ItemPriceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LinearLayoutCompat priceLayout;
    @NonNull
    public final RobotoMediumTextView priceText;
    @NonNull
    public final RobotoBlackTextView discountText;
    @NonNull
    public final AppCompatImageView ivClose;

    /**
     * The close image is the second parameter and is stored in ivClose, so its place in the
     * argument list differs from the field order above.
     */
    public ItemPriceBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView view,
            @NonNull LinearLayoutCompat priceLayout,
            @NonNull RobotoMediumTextView priceText,
            @NonNull RobotoBlackTextView discountText
    ) {
        this.root = root;
        this.ivClose = view;
        this.priceLayout = priceLayout;
        this.priceText = priceText;
        this.discountText = discountText;
    }

    /**
     * Casts root to ConstraintLayout, which throws ClassCastException for any other type. It maps
     * ids to parameters in order: iv_close to ivClose, ll_btn to priceLayout, tv_price to
     * priceText and tv_discount to discountText. findViewById returns null for an id not under
     * root, and that result is stored as is.
     */
    @NonNull
    public static ItemPriceBinding bind(@NonNull View root) {
        return new ItemPriceBinding((ConstraintLayout) root,
                root.findViewById(com.obsavel.videoeditorprofree.R.id.iv_close),
                root.findViewById(com.obsavel.videoeditorprofree.R.id.ll_btn),
                root.findViewById(com.obsavel.videoeditorprofree.R.id.tv_price),
                root.findViewById(com.obsavel.videoeditorprofree.R.id.tv_discount));
    }

    /**
     * Returns the same view that was passed to bind.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
