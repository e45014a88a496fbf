/*
 * Holds typed references to the views of activity_chat_guide. inflate builds the layout without a
 * parent and looks up each child by id in a fixed order. The first missing child stops the chain,
 * and its id is named in the thrown exception, so a binding exists only when all seven children
 * are present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obsavel.videoeditorprofree.R;

/**
 * Binding of activity_chat_guide: the story intro's background, close and music buttons, the
 * scrolling story text, the lock statement and the Next button.
 */
public final class ActivityChatGuideBinding implements ViewBinding {
    /**
     * The inflated layout's root, returned by getRoot for use with setContentView.
     */
    @NonNull public final ConstraintLayout root;
    @NonNull public final AppCompatImageView ivBg;
    @NonNull public final AppCompatImageView ivClose;
    @NonNull public final AppCompatImageView ivMusic;
    @NonNull public final ScrollView scrollView;
    @NonNull public final AppCompatTextView textView;
    @NonNull public final AppCompatTextView tvStatement;
    @NonNull public final AppCompatTextView tvNext;

    /**
     * Takes views that have already been found; inflate is the usual way to build one.
     */
    public ActivityChatGuideBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivBg,
            @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivMusic,
            @NonNull ScrollView scrollView, @NonNull AppCompatTextView textView,
            @NonNull AppCompatTextView tvStatement, @NonNull AppCompatTextView tvNext) {
        this.root = root;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.ivMusic = ivMusic;
        this.scrollView = scrollView;
        this.textView = textView;
        this.tvStatement = tvStatement;
        this.tvNext = tvNext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityChatGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach set to false, the root comes back detached and its layout_
        // attributes get no parent to apply to. The caller attaches it, for example with
        // setContentView(binding.getRoot()).
        View rootView = inflater.inflate(R.layout.activity_chat_guide, null, false);
        // id is held outside the nested lookups so a failed lookup reports the id being sought;
        // for example, if only tv_statement is absent, its name appears in the exception.
        int id = R.id.iv_bg;
        AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
        if (ivBg != null) {
            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose != null) {
                id = R.id.iv_music;
                AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
                if (ivMusic != null) {
                    id = R.id.scroll_view;
                    ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                    if (scrollView != null) {
                        id = R.id.text_view;
                        AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
                        if (textView != null) {
                            id = R.id.tv_statement;
                            AppCompatTextView tvStatement = ViewBindings.findChildViewById(rootView, id);
                            if (tvStatement != null) {
                                id = R.id.tv_next;
                                AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
                                if (tvNext != null) {
                                    // The cast requires the layout's root to be a
                                    // ConstraintLayout; any other root class throws
                                    // ClassCastException here.
                                    return new ActivityChatGuideBinding((ConstraintLayout) rootView, ivBg,
                                            ivClose, ivMusic, scrollView, textView, tvStatement, tvNext);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the int id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
