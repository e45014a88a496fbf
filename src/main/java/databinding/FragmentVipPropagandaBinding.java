/*
 * Holds the views of this offer page as passed to its constructor: the pay and price groups, the
 * loading cover, the close and right icons and six texts, under a root ConstraintLayout. Each is
 * kept in a final field and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_vip_propaganda: the first-open VIP offer with its price, pay button and
 * loading cover.
 */
public final class FragmentVipPropagandaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout clPay;
    @NonNull
    public final ConstraintLayout clPrice3;
    /**
     * Plain View, so only View methods such as setVisibility work on it without a cast.
     */
    @NonNull
    public final View includeLoading;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final AppCompatImageView ivRightIcon;
    @NonNull
    public final AppCompatTextView tvCycle3;
    @NonNull
    public final AppCompatTextView tvFreeTrial;
    @NonNull
    public final AppCompatTextView tvPay;
    @NonNull
    public final AppCompatTextView tvPrice3;
    @NonNull
    public final AppCompatTextView tvStartDesc;
    /**
     * Declared as TextView, unlike the AppCompatTextView fields above, so AppCompat-only methods
     * need a cast.
     */
    @NonNull
    public final TextView tvWelcome;

    /**
     * Parameters after root are in alphabetical order of field name; the five AppCompatTextView
     * ones from tvCycle3 to tvStartDesc share a type, so an order slip among them compiles.
     */
    public FragmentVipPropagandaBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout clPay,
            @NonNull ConstraintLayout clPrice3,
            @NonNull View includeLoading,
            @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivRightIcon,
            @NonNull AppCompatTextView tvCycle3,
            @NonNull AppCompatTextView tvFreeTrial,
            @NonNull AppCompatTextView tvPay,
            @NonNull AppCompatTextView tvPrice3,
            @NonNull AppCompatTextView tvStartDesc,
            @NonNull TextView tvWelcome) {
        this.root = root;
        this.clPay = clPay;
        this.clPrice3 = clPrice3;
        this.includeLoading = includeLoading;
        this.ivClose = ivClose;
        this.ivRightIcon = ivRightIcon;
        this.tvCycle3 = tvCycle3;
        this.tvFreeTrial = tvFreeTrial;
        this.tvPay = tvPay;
        this.tvPrice3 = tvPrice3;
        this.tvStartDesc = tvStartDesc;
        this.tvWelcome = tvWelcome;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
