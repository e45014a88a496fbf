/*
 * Holds the non-member option panel's views in final fields that the constructor fills once.
 * getRoot returns the root passed first, which is kept as a separate field from nonVipContainer,
 * so callers choose which of the two they act on.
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
 * The non-member option panel of the SVIP page (cl_sub): four pay options with title, price and
 * struck-through original price; option 2 has a second set (1b) used when there are three or more.
 */
public final class SearchBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout nonVipContainer;
    /**
     * The containers count from 1 to 4, while the title, price and originPrice texts count from 0
     * to 3 with an extra 1b set. The numbers alone therefore do not line up, and each text goes
     * with a container only by how the caller uses it.
     */
    @NonNull
    public final ConstraintLayout payOption1;
    @NonNull
    public final ConstraintLayout payOption2;
    @NonNull
    public final ConstraintLayout payOption3;
    @NonNull
    public final ConstraintLayout payOption4;
    @NonNull
    public final AppCompatImageView ivPayBtnFlash;
    /**
     * discountText and offPercentText are separate AppCompatTextView fields, and nothing here ties
     * either of them to one option.
     */
    @NonNull
    public final AppCompatTextView discountText;
    @NonNull
    public final AppCompatTextView originPrice0;
    @NonNull
    public final AppCompatTextView originPrice1;
    @NonNull
    public final AppCompatTextView originPrice1b;
    @NonNull
    public final AppCompatTextView originPrice2;
    @NonNull
    public final AppCompatTextView originPrice3;
    /**
     * Every title and price0 are RobotoBlackTextView; the other prices and all originPrice texts
     * are AppCompatTextView.
     */
    @NonNull
    public final RobotoBlackTextView title0;
    @NonNull
    public final RobotoBlackTextView title1;
    @NonNull
    public final RobotoBlackTextView title1b;
    @NonNull
    public final RobotoBlackTextView title2;
    @NonNull
    public final RobotoBlackTextView title3;
    @NonNull
    public final RobotoBlackTextView price0;
    @NonNull
    public final AppCompatTextView price1;
    @NonNull
    public final AppCompatTextView price1b;
    @NonNull
    public final AppCompatTextView price2;
    @NonNull
    public final AppCompatTextView price3;
    @NonNull
    public final AppCompatTextView offPercentText;

    /**
     * Takes 24 views by position. The parameters are grouped by kind (containers, then original
     * prices, titles, prices and the percent text), not by option. Many AppCompatTextView
     * parameters sit side by side, so swapping an originPrice argument with a price argument still
     * compiles but shows the value in the wrong view. A new view needs a parameter, a final field
     * and an assignment in the same slot.
     */
    public SearchBarBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout nonVipContainer,
            @NonNull ConstraintLayout payOption1,
            @NonNull ConstraintLayout payOption2,
            @NonNull ConstraintLayout payOption3,
            @NonNull ConstraintLayout payOption4,
            @NonNull AppCompatImageView ivPayBtnFlash,
            @NonNull AppCompatTextView discountText,
            @NonNull AppCompatTextView originPrice0,
            @NonNull AppCompatTextView originPrice1,
            @NonNull AppCompatTextView originPrice1b,
            @NonNull AppCompatTextView originPrice2,
            @NonNull AppCompatTextView originPrice3,
            @NonNull RobotoBlackTextView title0,
            @NonNull RobotoBlackTextView title1,
            @NonNull RobotoBlackTextView title1b,
            @NonNull RobotoBlackTextView title2,
            @NonNull RobotoBlackTextView title3,
            @NonNull RobotoBlackTextView price0,
            @NonNull AppCompatTextView price1,
            @NonNull AppCompatTextView price1b,
            @NonNull AppCompatTextView price2,
            @NonNull AppCompatTextView price3,
            @NonNull AppCompatTextView offPercentText) {
        // Each field is final and set exactly once here. @NonNull is not checked at run time, so a
        // null argument is stored as it is and only fails when that field is used.
        this.root = root;
        this.nonVipContainer = nonVipContainer;
        this.payOption1 = payOption1;
        this.payOption2 = payOption2;
        this.payOption3 = payOption3;
        this.payOption4 = payOption4;
        this.ivPayBtnFlash = ivPayBtnFlash;
        this.discountText = discountText;
        this.originPrice0 = originPrice0;
        this.originPrice1 = originPrice1;
        this.originPrice1b = originPrice1b;
        this.originPrice2 = originPrice2;
        this.originPrice3 = originPrice3;
        this.title0 = title0;
        this.title1 = title1;
        this.title1b = title1b;
        this.title2 = title2;
        this.title3 = title3;
        this.price0 = price0;
        this.price1 = price1;
        this.price1b = price1b;
        this.price2 = price2;
        this.price3 = price3;
        this.offPercentText = offPercentText;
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
