/*
 * Holds the views of a one-time payment screen: the pay area clPay, the images ivRightIcon and
 * ivVipClose, the text ivText and the product list rvProduct, under a root ConstraintLayout. The
 * constructor copies its arguments into final fields and getRoot returns the root.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_one_time_payment: the views its screen looks up, in the order its caller passes them.
 */
public final class ActivityOneTimePaymentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout clPay;
    @NonNull
    public final AppCompatImageView ivRightIcon;
    @NonNull
    public final AppCompatTextView ivText;
    @NonNull
    public final AppCompatImageView ivVipClose;
    @NonNull
    public final RecyclerView rvProduct;

    /**
     * Parameters after root run in alphabetical order of field name; ivRightIcon and ivVipClose
     * share a type, so swapping them would still compile but wire each field to the other view.
     */
    public ActivityOneTimePaymentBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout clPay,
            @NonNull AppCompatImageView ivRightIcon,
            @NonNull AppCompatTextView ivText,
            @NonNull AppCompatImageView ivVipClose,
            @NonNull RecyclerView rvProduct) {
        this.root = root;
        this.clPay = clPay;
        this.ivRightIcon = ivRightIcon;
        this.ivText = ivText;
        this.ivVipClose = ivVipClose;
        this.rvProduct = rvProduct;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
