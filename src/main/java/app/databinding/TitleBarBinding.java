/*
 * Holds the member option panel's views in final fields the constructor fills once. getRoot
 * returns the root passed first, which is kept as a separate field from vipContainer.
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
 * The member option panel of the SVIP page (cl_vip_sub): the first option with its free-trial and
 * offer variants, and options 2 to 4 with title, price and original price.
 */
public final class TitleBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout vipContainer;
    /**
     * payOption1 to payOption4 are the four option containers. firstOptionContainer and
     * freeTrialContainer are held as separate fields beside payOption1, so the first option's
     * variants can be handled apart from its container.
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
    public final ConstraintLayout firstOptionContainer;
    @NonNull
    public final ConstraintLayout freeTrialContainer;
    @NonNull
    public final AppCompatImageView svipPayBtnFlash;
    @NonNull
    public final AppCompatTextView option2Origin;
    @NonNull
    public final AppCompatTextView option3Origin;
    @NonNull
    public final AppCompatTextView option4Origin;
    /**
     * The first option's texts use a first prefix instead of a number, while options 2 to 4 use
     * option2 to option4 names. Code that loops over the options has to treat the first one on its
     * own.
     */
    @NonNull
    public final AppCompatTextView firstPriceText;
    @NonNull
    public final AppCompatTextView firstOfferPriceText;
    /**
     * firstDaysText, firstFreeTrialDays, firstOfferPriceValue and firstOfferPeriodText are
     * RobotoBlackTextView; every other text here is AppCompatTextView.
     */
    @NonNull
    public final RobotoBlackTextView firstDaysText;
    @NonNull
    public final AppCompatTextView option2Title;
    @NonNull
    public final AppCompatTextView option3Title;
    @NonNull
    public final AppCompatTextView option4Title;
    @NonNull
    public final RobotoBlackTextView firstFreeTrialDays;
    @NonNull
    public final RobotoBlackTextView firstOfferPriceValue;
    @NonNull
    public final RobotoBlackTextView firstOfferPeriodText;
    @NonNull
    public final AppCompatTextView option2Price;
    @NonNull
    public final AppCompatTextView option3Price;
    @NonNull
    public final AppCompatTextView option4Price;
    @NonNull
    public final AppCompatTextView firstOfferText;

    /**
     * Takes 25 views by position. The parameters are grouped by kind (containers, flash, original
     * prices, first-option texts, titles, then prices), not by option. Same-typed neighbours such
     * as option2Title and option3Title can be swapped and still compile, so each argument must
     * match its slot. A new view needs a matching parameter, final field and assignment, and every
     * caller updated.
     */
    public TitleBarBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout vipContainer,
            @NonNull ConstraintLayout payOption1,
            @NonNull ConstraintLayout payOption2,
            @NonNull ConstraintLayout payOption3,
            @NonNull ConstraintLayout payOption4,
            @NonNull ConstraintLayout firstOptionContainer,
            @NonNull ConstraintLayout freeTrialContainer,
            @NonNull AppCompatImageView svipPayBtnFlash,
            @NonNull AppCompatTextView option2Origin,
            @NonNull AppCompatTextView option3Origin,
            @NonNull AppCompatTextView option4Origin,
            @NonNull AppCompatTextView firstPriceText,
            @NonNull AppCompatTextView firstOfferPriceText,
            @NonNull RobotoBlackTextView firstDaysText,
            @NonNull AppCompatTextView option2Title,
            @NonNull AppCompatTextView option3Title,
            @NonNull AppCompatTextView option4Title,
            @NonNull RobotoBlackTextView firstFreeTrialDays,
            @NonNull RobotoBlackTextView firstOfferPriceValue,
            @NonNull RobotoBlackTextView firstOfferPeriodText,
            @NonNull AppCompatTextView option2Price,
            @NonNull AppCompatTextView option3Price,
            @NonNull AppCompatTextView option4Price,
            @NonNull AppCompatTextView firstOfferText) {
        // All fields are final and assigned once here. @NonNull is not enforced at run time, so a
        // null argument is kept until that field is first used.
        this.root = root;
        this.vipContainer = vipContainer;
        this.payOption1 = payOption1;
        this.payOption2 = payOption2;
        this.payOption3 = payOption3;
        this.payOption4 = payOption4;
        this.firstOptionContainer = firstOptionContainer;
        this.freeTrialContainer = freeTrialContainer;
        this.svipPayBtnFlash = svipPayBtnFlash;
        this.option2Origin = option2Origin;
        this.option3Origin = option3Origin;
        this.option4Origin = option4Origin;
        this.firstPriceText = firstPriceText;
        this.firstOfferPriceText = firstOfferPriceText;
        this.firstDaysText = firstDaysText;
        this.option2Title = option2Title;
        this.option3Title = option3Title;
        this.option4Title = option4Title;
        this.firstFreeTrialDays = firstFreeTrialDays;
        this.firstOfferPriceValue = firstOfferPriceValue;
        this.firstOfferPeriodText = firstOfferPeriodText;
        this.option2Price = option2Price;
        this.option3Price = option3Price;
        this.option4Price = option4Price;
        this.firstOfferText = firstOfferText;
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
