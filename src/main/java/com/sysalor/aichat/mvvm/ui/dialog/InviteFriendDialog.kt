/*
 * Shows a bottom-anchored dialog that invites the user to share the app and states how many free
 * uses the offer is worth, using a count read from remote config. initView binds every child view
 * first. Only after that does it fill in the texts, wire the clicks and start the arrow animation,
 * because all three read the views through binding. Tapping the invite area opens a share chooser.
 * When that activity returns, onActivityResult records the share and grants free uses on the day's
 * first share. The dialog closes in every case. onDestroyView stops the animator and drops the
 * binding.
 */
package com.sysalor.aichat.mvvm.ui.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import databinding.DialogInviteFriendsBinding
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.ToastUtil
import com.obsavel.videoeditorprofree.R
import kotlinx.coroutines.launch

/**
 * 邀请好友
 *
 */
class InviteFriendDialog : BaseDialogFragment() {

    companion object {
        /**
         * This request code ties the share chooser launched in the click handler to the check in
         * onActivityResult.
         */
        const val REQUEST_CODE_SHARE = 1001

        const val TAG = "InviteFriendDialog"

        //google play 软件链接地址
        const val INVITE_LINK =
            "https://play.google.com/store/apps/details?id=com.obsavel.videoeditorprofree&referrer=invite_"
    }

    /**
     * Set only once every required view is found, and cleared in onDestroyView, so all later reads
     * go through safe calls.
     */
    private var binding: DialogInviteFriendsBinding? = null

    /**
     * The fragment-scoped view model whose repository receives the granted free uses.
     */
    private val viewModel by viewModels<FreePlanViewModel>()

    /**
     * Kept so the endlessly repeating animator can be cancelled when the view is destroyed.
     */
    private var anim: ObjectAnimator? = null

    override fun initView(rootView: View) {
        // Binds the required child views; the last looked-up id is reported when one is missing
        var id = R.id.cl_invite
        val clInvite = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
        if (clInvite != null) {
            id = R.id.iv_arrow
            val ivArrow = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
            if (ivArrow != null) {
                id = R.id.iv_close
                val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
                if (ivClose != null) {
                    id = R.id.iv_gift
                    if (ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) != null) {
                        id = R.id.iv_invite_title
                        if (ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) != null) {
                            id = R.id.tv_free_info
                            val tvFreeInfo = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                            if (tvFreeInfo != null) {
                                id = R.id.tv_free_times
                                val tvFreeTimes = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                                if (tvFreeTimes != null) {
                                    // The root is cast to ConstraintLayout, so a layout with a
                                    // different root type would fail here with a
                                    // ClassCastException.
                                    binding = DialogInviteFriendsBinding(
                                        rootView as ConstraintLayout,
                                        clInvite,
                                        ivArrow,
                                        ivClose,
                                        tvFreeInfo,
                                        tvFreeTimes
                                    )
                                    initTips()
                                    initViewClick()
                                    startAnim()
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/name form for the error
        // message.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun initTips() {
        // The value is kept as a string with a default of "40", and the same value fills the
        // placeholder in both texts.
        val times = AppRemoteConfigs.instance.getString("chatjoy_Benefit_Count", "40")
        binding?.tvFreeTimes?.text = getString(com.sysalor.common.R.string.lz210, times)
        binding?.tvFreeInfo?.text = getString(com.sysalor.common.R.string.lz211, times)
    }

    private fun initViewClick() {
        binding?.ivClose?.setOnClickListener {
            // Allowing state loss lets the close button work even after the host's state has been
            // saved.
            dismissAllowingStateLoss()
        }
        binding?.clInvite?.setOnClickListener {
            // Builds the shared message text, a space, the invite link and the user id, so a user
            // id of "abc" makes the link end in "referrer=invite_abc".
            val url = buildString {
                append(getString(com.sysalor.common.R.string.p897))
                append(" ")
                append(INVITE_LINK)
                append(AppUtil.userId)
            }
            val title = getString(com.sysalor.common.R.string.lp968)
            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, title)
                intent.putExtra(Intent.EXTRA_TEXT, url)

                val chooser = Intent.createChooser(intent, title)
                val packageManager = activity?.packageManager
                if (packageManager != null) {
                    // The chooser is launched only if some activity can handle a plain-text send;
                    // otherwise the tap does nothing and no share is counted.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivityForResult(chooser, REQUEST_CODE_SHARE)
                    }
                }
            } catch (e: Throwable) {
                // Any failure is only logged, and the dialog stays open.
                e.printStackTrace()
            }
        }
    }

    private fun startAnim() {
        // The animation starts from the arrow's current offset and moves by the x33 dimension,
        // falling back to 0 when the binding is absent.
        val startTranslationX = binding?.ivArrow?.translationX ?: 0f
        val endTranslationX = startTranslationX + resources.getDimension(com.brarazo.crop.R.dimen.x33)

        anim = ObjectAnimator.ofFloat(
            binding?.ivArrow,
            "translationX",
            startTranslationX,
            endTranslationX
        ).apply {
            // Each pass takes 350 ms. REVERSE with INFINITE slides the arrow out and back until
            // onDestroyView cancels it.
            duration = 350
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /**
     * Window attributes are applied here, where the dialog's window exists. The dialog spans the
     * full width, sits at the bottom and has a transparent background so the layout draws its own
     * shape.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.let {
            val params = it.attributes
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM
            params.width = width
            it.attributes = params
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun layoutId(): Int {
        return R.layout.dialog_invite_friends
    }

    override fun onDestroyView() {
        // Listeners are removed and the animator is cancelled before binding is cleared, so the
        // infinite animation stops touching the destroyed view.
        anim?.let {
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
            anim = null
        }
        binding = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not inspected, so any return from the share chooser counts as a
        // share.
        if (requestCode == REQUEST_CODE_SHARE) {
            // Runs in the fragment's lifecycleScope, so the work is cancelled if the fragment is
            // destroyed first.
            lifecycleScope.launch {
                AppDataInfoManager.instance.addShareCount()
                val info = AppDataInfoManager.instance.getTodayData()
                // Three free uses are granted only for the first share of the day; a null
                // record grants nothing, and the dialog closes either way.
                if (info?.shareCount == 1) {
                    // The three uses added here match the number shown in the toast.
                    viewModel.repository.addFreeTimes(3)
                    ToastUtil.longBottom(getString(com.sysalor.common.R.string.z205, 3))
                    analysis(
                        this@InviteFriendDialog,
                        com.sysalor.router.R.string.anal_share,
                        com.sysalor.common.R.string.anal_reward_success
                    )
                    dismiss()
                } else {
                    dismiss()
                }
            }
        } else {
            // Results for any other request code also close the dialog.
            dismiss()
        }
    }
}
