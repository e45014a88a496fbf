/*
 * Holds every view the settings fragment reaches: eleven ConstraintLayout groups, a loading cover,
 * four images and eight texts, all under a root ConstraintLayout. The caller finds them and passes
 * all twenty-five to the constructor, which stores each in a final field, and getRoot returns the
 * root. Nothing here reacts to clicks or sets text; that is left to whoever holds the binding.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_setting: the views its screen looks up, in the order its caller passes them.
 */
public final class FragmentSettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * The eleven cl fields from here to clVipSub are all ConstraintLayout, the same type as root,
     * so the compiler cannot tell any of these twelve apart in the constructor call.
     */
    @NonNull
    public final ConstraintLayout clInvite;
    @NonNull
    public final ConstraintLayout clLanguage;
    @NonNull
    public final ConstraintLayout clLogoChange;
    @NonNull
    public final ConstraintLayout clManageSub;
    @NonNull
    public final ConstraintLayout clPrivacyPolicy;
    @NonNull
    public final ConstraintLayout clShareApp;
    @NonNull
    public final ConstraintLayout clSoundSwitch;
    @NonNull
    public final ConstraintLayout clTerms;
    @NonNull
    public final ConstraintLayout clTextBubble;
    @NonNull
    public final ConstraintLayout clVersion;
    @NonNull
    public final ConstraintLayout clVipSub;
    /**
     * Declared as plain View, so a caller can change its visibility but needs a cast to use
     * anything specific to its real class.
     */
    @NonNull
    public final View includeLoading;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final AppCompatImageView ivSoundSwitch;
    @NonNull
    public final AppCompatImageView ivSvipBg;
    @NonNull
    public final AppCompatTextView tvBubbleTitle;
    @NonNull
    public final AppCompatTextView tvDecs;
    @NonNull
    public final AppCompatTextView tvFreeTrial;
    @NonNull
    public final AppCompatTextView tvLimitDesc;
    @NonNull
    public final AppCompatTextView tvLimitTimes;
    @NonNull
    public final AppCompatTextView tvLimitTitle;
    @NonNull
    public final AppCompatTextView tvVersionInfo;
    @NonNull
    public final AppCompatTextView tvVipSub;

    /**
     * Parameters after root follow the alphabetical order of field names: the cl fields,
     * includeLoading, the iv fields, then the tv fields. Within each type group a swap compiles,
     * and adding or removing a view shifts the position of every later argument, which each call
     * must match.
     */
    public FragmentSettingBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout clInvite,
            @NonNull ConstraintLayout clLanguage,
            @NonNull ConstraintLayout clLogoChange,
            @NonNull ConstraintLayout clManageSub,
            @NonNull ConstraintLayout clPrivacyPolicy,
            @NonNull ConstraintLayout clShareApp,
            @NonNull ConstraintLayout clSoundSwitch,
            @NonNull ConstraintLayout clTerms,
            @NonNull ConstraintLayout clTextBubble,
            @NonNull ConstraintLayout clVersion,
            @NonNull ConstraintLayout clVipSub,
            @NonNull View includeLoading,
            @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivIcon,
            @NonNull AppCompatImageView ivSoundSwitch,
            @NonNull AppCompatImageView ivSvipBg,
            @NonNull AppCompatTextView tvBubbleTitle,
            @NonNull AppCompatTextView tvDecs,
            @NonNull AppCompatTextView tvFreeTrial,
            @NonNull AppCompatTextView tvLimitDesc,
            @NonNull AppCompatTextView tvLimitTimes,
            @NonNull AppCompatTextView tvLimitTitle,
            @NonNull AppCompatTextView tvVersionInfo,
            @NonNull AppCompatTextView tvVipSub) {
        // Stored in the same order as the parameters, with no null checks; Java does not enforce
        // @NonNull at run time, so a null passed in is kept as is.
        this.root = root;
        this.clInvite = clInvite;
        this.clLanguage = clLanguage;
        this.clLogoChange = clLogoChange;
        this.clManageSub = clManageSub;
        this.clPrivacyPolicy = clPrivacyPolicy;
        this.clShareApp = clShareApp;
        this.clSoundSwitch = clSoundSwitch;
        this.clTerms = clTerms;
        this.clTextBubble = clTextBubble;
        this.clVersion = clVersion;
        this.clVipSub = clVipSub;
        this.includeLoading = includeLoading;
        this.ivBack = ivBack;
        this.ivIcon = ivIcon;
        this.ivSoundSwitch = ivSoundSwitch;
        this.ivSvipBg = ivSvipBg;
        this.tvBubbleTitle = tvBubbleTitle;
        this.tvDecs = tvDecs;
        this.tvFreeTrial = tvFreeTrial;
        this.tvLimitDesc = tvLimitDesc;
        this.tvLimitTimes = tvLimitTimes;
        this.tvLimitTitle = tvLimitTitle;
        this.tvVersionInfo = tvVersionInfo;
        this.tvVipSub = tvVipSub;
    }

    /**
     * Returns the root as a ConstraintLayout rather than the View the ViewBinding interface
     * declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
