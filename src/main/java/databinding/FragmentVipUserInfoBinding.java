/*
 * Binds a member info layout by finding its three required views under a given root, and fails
 * fast if one is absent. bind looks up the cancel text, the time text and the placeholder in that
 * order, throws through missing on the first null, and only then builds the binding, whose
 * constructor just stores the views.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obsavel.videoeditorprofree.R;

/**
 * Binding of the member info pages (VIP, VIP plan B and SVIP): the renewal date, the cancel link
 * and the placeholder under them.
 */
public final class FragmentVipUserInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatTextView tvCancelSubscription;
    @NonNull
    public final AppCompatTextView tvTime;
    @NonNull
    public final View viewPlaceHolder;

    public FragmentVipUserInfoBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatTextView tvCancelSubscription,
            @NonNull AppCompatTextView tvTime,
            @NonNull View viewPlaceHolder) {
        this.root = root;
        this.tvCancelSubscription = tvCancelSubscription;
        this.tvTime = tvTime;
        this.viewPlaceHolder = viewPlaceHolder;
    }

    /** Looks up the views by id; throws naming the first one the layout lacks. */
    @NonNull
    public static FragmentVipUserInfoBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants, not the root itself; the lookup order
        // here decides which id the exception names when several views are missing.
        AppCompatTextView tvCancelSubscription = ViewBindings.findChildViewById(rootView, R.id.tv_cancel_subscription);
        if (tvCancelSubscription == null) throw missing(rootView, R.id.tv_cancel_subscription);
        AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
        if (tvTime == null) throw missing(rootView, R.id.tv_time);
        View viewPlaceHolder = ViewBindings.findChildViewById(rootView, R.id.view_place_holder);
        if (viewPlaceHolder == null) throw missing(rootView, R.id.view_place_holder);
        // The cast assumes the root is a ConstraintLayout; another root type throws
        // ClassCastException.
        return new FragmentVipUserInfoBinding((ConstraintLayout) rootView, tvCancelSubscription, tvTime, viewPlaceHolder);
    }

    /**
     * Returns the exception instead of throwing it, so each call site reads throw missing(...) and
     * the compiler sees that path end.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
