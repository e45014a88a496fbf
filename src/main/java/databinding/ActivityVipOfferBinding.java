/*
 * Inflates the activity_vip_offer layout and checks that its five required views are present
 * before any caller touches them. inflate looks the views up one at a time, nesting each lookup
 * inside the previous success, so the first missing one stops the chain and is named in the
 * exception; the constructor only stores what it is given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obsavel.videoeditorprofree.R;

/**
 * Binding of activity_vip_offer: the one-product offer pages' close button, trial and price texts,
 * start button and loading cover.
 */
public final class ActivityVipOfferBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final AppCompatImageView ivClose;
    @NonNull public final AppCompatTextView tvFreeTrialInfo;
    @NonNull public final AppCompatTextView tvDesc;
    @NonNull public final AppCompatTextView tvStart;
    @NonNull public final View includeLoading;

    public ActivityVipOfferBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatTextView tvFreeTrialInfo, @NonNull AppCompatTextView tvDesc,
            @NonNull AppCompatTextView tvStart, @NonNull View includeLoading) {
        this.root = root;
        this.ivClose = ivClose;
        this.tvFreeTrialInfo = tvFreeTrialInfo;
        this.tvDesc = tvDesc;
        this.tvStart = tvStart;
        this.includeLoading = includeLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVipOfferBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root unattached, and
        // layout_ attributes on that root are not turned into LayoutParams since there is no
        // parent to build them.
        View rootView = inflater.inflate(R.layout.activity_vip_offer, null, false);
        int id = R.id.iv_close;
        AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose != null) {
            id = R.id.tv_free_trial_info;
            AppCompatTextView tvFreeTrialInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeTrialInfo != null) {
                id = R.id.tv_desc;
                AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
                if (tvDesc != null) {
                    id = R.id.tv_start;
                    AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
                    if (tvStart != null) {
                        id = R.id.include_loading;
                        View includeLoading = ViewBindings.findChildViewById(rootView, id);
                        if (includeLoading != null) {
                            // The cast assumes the layout's root is a ConstraintLayout; any other
                            // root type throws ClassCastException here rather than the
                            // NullPointerException below.
                            return new ActivityVipOfferBinding((ConstraintLayout) rootView, ivClose,
                                    tvFreeTrialInfo, tvDesc, tvStart, includeLoading);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id still holding the id of that failed
        // lookup. If tv_desc is missing, the chain stops with id set to R.id.tv_desc and the
        // message ends with its full resource name, in the form package:id/tv_desc.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
