/*
 * Keeps every view of the chat screen in final fields that the constructor fills once, so the
 * activity reaches each view through a field instead of looking it up. getRoot hands back the root
 * layout passed first.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sysalor.aichat.mvvm.ui.view.recorder.AudioRecorderButton;

/**
 * Binding of activity_chat (ChatActivity binds it by hand). Fields keep the names the activity
 * uses: btnAudio is btn_recorder, etMessage et_content, ivBg iv_chat_bg, vRecycler rv_chat,
 * tvRemaining tv_chat_freeplan and tvMore tv_get_pro (the two texts of the upgrade bar), and in the
 * free-plan error bar clFreeplanLoading is progress_bar and clFreeplanHint tv_retry_freeplan.
 */
public final class ChatBinding implements ViewBinding {
    /**
     * This field and getRoot always return the same object.
     */
    @NonNull public final ConstraintLayout root;
    /**
     * Typed as AudioRecorderButton, not a plain button, so its own methods are reachable without a
     * cast.
     */
    @NonNull public final AudioRecorderButton btnAudio;
    @NonNull public final ConstraintLayout clChatVip;
    @NonNull public final ConstraintLayout clEdit;
    @NonNull public final ConstraintLayout clFreeplanError;
    @NonNull public final ConstraintLayout clTips;
    @NonNull public final AppCompatEditText etMessage;
    @NonNull public final AppCompatImageView ivBack;
    @NonNull public final AppCompatImageView ivChangeRecorder;
    @NonNull public final AppCompatImageView ivBg;
    @NonNull public final AppCompatImageView ivChatMsgBottom;
    @NonNull public final AppCompatImageView ivChatMsgTop;
    @NonNull public final AppCompatImageView ivClear;
    @NonNull public final AppCompatImageView ivLeftPro;
    @NonNull public final AppCompatImageView ivMore;
    @NonNull public final AppCompatImageView ivMusic;
    @NonNull public final AppCompatImageView ivSend;
    /**
     * Typed as LottieAnimationView, so its animation methods are available directly on the field.
     */
    @NonNull public final LottieAnimationView lvAnima;
    @NonNull public final ProgressBar clFreeplanLoading;
    @NonNull public final ConstraintLayout rlChat;
    @NonNull public final RecyclerView vRecycler;
    @NonNull public final AppCompatTextView tvRemaining;
    @NonNull public final AppCompatTextView tvMore;
    @NonNull public final AppCompatTextView clFreeplanHint;
    @NonNull public final AppCompatTextView tvTitle;
    /**
     * viewBg01 and viewBottomLine are held as plain View, so only View methods are available on
     * them without a cast.
     */
    @NonNull public final View viewBg01;
    @NonNull public final View viewBottomLine;

    /**
     * Takes 27 views by position and maps them onto the fields. Ten of them are AppCompatImageView
     * and five are ConstraintLayout, so swapping two arguments of the same type still compiles but
     * binds each field to the other view. A new view needs a parameter, a final field and an
     * assignment, with every caller updated to pass it in the same slot.
     */
    public ChatBinding(@NonNull ConstraintLayout root, @NonNull AudioRecorderButton btnRecorder,
            @NonNull ConstraintLayout clChatVip, @NonNull ConstraintLayout clEdit,
            @NonNull ConstraintLayout clFreeplanError, @NonNull ConstraintLayout clTips,
            @NonNull AppCompatEditText etContent, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivChangeRecorder, @NonNull AppCompatImageView ivChatBg,
            @NonNull AppCompatImageView ivChatMsgBottom, @NonNull AppCompatImageView ivChatMsgTop,
            @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivLeftPro,
            @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivMusic,
            @NonNull AppCompatImageView ivSend, @NonNull LottieAnimationView lvAnima,
            @NonNull ProgressBar progressBar, @NonNull ConstraintLayout rlChat,
            @NonNull RecyclerView rvChat, @NonNull AppCompatTextView tvChatFreeplan,
            @NonNull AppCompatTextView tvGetPro, @NonNull AppCompatTextView tvRetryFreeplan,
            @NonNull AppCompatTextView tvTitle, @NonNull View viewBg01, @NonNull View viewBottomLine) {
        // @NonNull is an annotation for lint and tools. Nothing here checks for null at run time,
        // so a null argument is stored as it is and fails only when the field is used. Because
        // every field is final, a binding can never be pointed at other views after construction;
        // a new layout instance needs a new binding.
        this.root = root;
        this.btnAudio = btnRecorder;
        this.clChatVip = clChatVip;
        this.clEdit = clEdit;
        this.clFreeplanError = clFreeplanError;
        this.clTips = clTips;
        this.etMessage = etContent;
        this.ivBack = ivBack;
        this.ivChangeRecorder = ivChangeRecorder;
        this.ivBg = ivChatBg;
        this.ivChatMsgBottom = ivChatMsgBottom;
        this.ivChatMsgTop = ivChatMsgTop;
        this.ivClear = ivClear;
        this.ivLeftPro = ivLeftPro;
        this.ivMore = ivMore;
        this.ivMusic = ivMusic;
        this.ivSend = ivSend;
        this.lvAnima = lvAnima;
        this.clFreeplanLoading = progressBar;
        this.rlChat = rlChat;
        this.vRecycler = rvChat;
        this.tvRemaining = tvChatFreeplan;
        this.tvMore = tvGetPro;
        this.clFreeplanHint = tvRetryFreeplan;
        this.tvTitle = tvTitle;
        this.viewBg01 = viewBg01;
        this.viewBottomLine = viewBottomLine;
    }

    /**
     * Returns the root as ConstraintLayout rather than View, a covariant override that lets
     * callers use layout methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
