/*
 * Holds the subscription info screen's views in final fields that the constructor fills once, so
 * the screen sets texts and toggles options through fields. getRoot returns the root layout passed
 * first.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.sysalor.common.view.roboto.RobotoBlackTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_vip_sub_info: the four pay options, their titles and prices, the loading
 * cover and the flash over the pay button.
 */
public final class FragmentVipSubInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * The four option containers are numbered 1 to 4, like the tvPayN and tvPriceN texts.
     */
    @NonNull
    public final ConstraintLayout clPay1;
    @NonNull
    public final ConstraintLayout clPay2;
    @NonNull
    public final ConstraintLayout clPay3;
    @NonNull
    public final ConstraintLayout clPay4;
    /**
     * A plain View, so views inside the loading cover need their own lookup.
     */
    @NonNull
    public final View includeLoading;
    @NonNull
    public final AppCompatImageView ivPayBtnFlash;
    @NonNull
    public final AppCompatTextView tvDesc;
    /**
     * Option 1's title and price are RobotoBlackTextView, while every other title and price is
     * AppCompatTextView.
     */
    @NonNull
    public final RobotoBlackTextView tvPay1;
    @NonNull
    public final AppCompatTextView tvPay2;
    /**
     * tvPay21 and tvPrice21 have no container of their own among clPay1 to clPay4.
     */
    @NonNull
    public final AppCompatTextView tvPay21;
    @NonNull
    public final AppCompatTextView tvPay3;
    @NonNull
    public final AppCompatTextView tvPay4;
    @NonNull
    public final RobotoBlackTextView tvPrice1;
    @NonNull
    public final AppCompatTextView tvPrice2;
    @NonNull
    public final AppCompatTextView tvPrice21;
    @NonNull
    public final AppCompatTextView tvPrice3;
    @NonNull
    public final AppCompatTextView tvPrice4;
    @NonNull
    public final AppCompatTextView tvTips;

    /**
     * Takes nineteen views by position. Most of them are AppCompatTextView, so swapping two text
     * arguments still compiles but binds a field to the wrong text. A new view must take the same
     * slot in the parameter list, the fields and the assignments.
     */
    public FragmentVipSubInfoBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout clPay1,
            @NonNull ConstraintLayout clPay2,
            @NonNull ConstraintLayout clPay3,
            @NonNull ConstraintLayout clPay4,
            @NonNull View includeLoading,
            @NonNull AppCompatImageView ivPayBtnFlash,
            @NonNull AppCompatTextView tvDesc,
            @NonNull RobotoBlackTextView tvPay1,
            @NonNull AppCompatTextView tvPay2,
            @NonNull AppCompatTextView tvPay21,
            @NonNull AppCompatTextView tvPay3,
            @NonNull AppCompatTextView tvPay4,
            @NonNull RobotoBlackTextView tvPrice1,
            @NonNull AppCompatTextView tvPrice2,
            @NonNull AppCompatTextView tvPrice21,
            @NonNull AppCompatTextView tvPrice3,
            @NonNull AppCompatTextView tvPrice4,
            @NonNull AppCompatTextView tvTips) {
        this.root = root;
        this.clPay1 = clPay1;
        this.clPay2 = clPay2;
        this.clPay3 = clPay3;
        this.clPay4 = clPay4;
        this.includeLoading = includeLoading;
        this.ivPayBtnFlash = ivPayBtnFlash;
        this.tvDesc = tvDesc;
        this.tvPay1 = tvPay1;
        this.tvPay2 = tvPay2;
        this.tvPay21 = tvPay21;
        this.tvPay3 = tvPay3;
        this.tvPay4 = tvPay4;
        this.tvPrice1 = tvPrice1;
        this.tvPrice2 = tvPrice2;
        this.tvPrice21 = tvPrice21;
        this.tvPrice3 = tvPrice3;
        this.tvPrice4 = tvPrice4;
        this.tvTips = tvTips;
    }

    /**
     * Returns the root as ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
