/*
 * Holds three stat text views and their constraint-layout root. The constructor stores views the
 * caller has found, and getRoot returns the root for attaching.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemStatsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatTextView firstStat;
    @NonNull
    public final AppCompatTextView secondStat;
    @NonNull
    public final AppCompatTextView thirdStat;

    /**
     * All three stat parameters share one type, so the call order alone decides first, second and
     * third; a swap compiles without error.
     */
    public ItemStatsBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView firstStat,
            @NonNull AppCompatTextView secondStat,
            @NonNull AppCompatTextView thirdStat
    ) {
        this.root = root;
        this.firstStat = firstStat;
        this.secondStat = secondStat;
        this.thirdStat = thirdStat;
    }

    /**
     * Returns the outer layout that contains the three stats.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
