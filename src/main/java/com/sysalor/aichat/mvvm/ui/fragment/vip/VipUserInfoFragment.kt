/*
 * Shows a VIP user's subscription details and a link to manage the subscription in the Play Store.
 * initView looks up each required view by id, builds the binding from four of them, wires the link
 * and then loads the purchase info to show the renewal date. Both the link's click handler and the
 * date loader read viewModel.subPurchaseInfo(). The binding exists only between initView and
 * onDestroyView, and every use goes through safe calls. The payment callbacks and initData do
 * nothing here.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import databinding.FragmentVipUserInfoBinding
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.DateUtil
import com.obsavel.videoeditorprofree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipUserInfoFragment : BaseVipFragment() {
    /**
     * Set in initView and cleared in onDestroyView, so a coroutine that finishes after the view is
     * gone writes to nothing.
     */
    private var binding: FragmentVipUserInfoBinding? = null

    companion object


    private fun initCancelSubscription() {
        // The value is 0 when the extra is absent and null when there is no activity. Only 11002
        // makes the link visible; any other value leaves the layout's own visibility.
        val integer = activity?.intent?.getIntExtra("intent_click_position", 0)
        if (integer == 11002) {
            binding?.tvCancelSubscription?.visibility = View.VISIBLE
        }
        // Adds underline to the existing paint flags.
        binding?.tvCancelSubscription?.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
        binding?.tvCancelSubscription?.setOnClickListener {
            // The coroutine is tied to the fragment's lifecycle. Unlike the loader in initView, it
            // calls subPurchaseInfo() without switching to Dispatchers.IO.
            lifecycleScope.launch {
                context?.let { context ->
                    val eurekaPurchaseDetailsBean = viewModel.subPurchaseInfo()
                    val cancelSubscriptionUrl: String
                    // A positive endTime formats the product id and package name into the deeplink
                    // template. For example, an endTime of 0 or below falls to the generic
                    // subscription page instead.
                    if (eurekaPurchaseDetailsBean.endTime > 0L) {
                        // 订阅状态
                        cancelSubscriptionUrl = String.format(
                            getString(R.string.url_play_store_subscription_deeplink),
                            eurekaPurchaseDetailsBean.productId,
                            context.packageName
                        )

                    } else {
                        // 从未订阅过
                        cancelSubscriptionUrl = getString(
                            R.string.url_play_store_subscription
                        )
                    }
                    // The click is logged before the URL is opened, so it is counted even if
                    // opening fails.
                    analysis(
                        context, com.sysalor.common.R.string.anal_vip_subscription_manager_click
                    )

                    val uri = Uri.parse(cancelSubscriptionUrl)
                    //拉起系统浏览器
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    // ACTION_VIEW is given no package, so the system picks which app handles the
                    // URL.
                    startActivity(intent)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        // Each lookup throws a NullPointerException naming the missing resource. The card, icon,
        // logo and title are only checked for presence; they are not kept or passed to the
        // binding.
        val clUserInfoCardId = R.id.cl_user_info_card
        ViewBindings.findChildViewById<ConstraintLayout>(rootView, clUserInfoCardId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(clUserInfoCardId)
                )
            )
        val ivIconId = R.id.iv_icon
        ViewBindings.findChildViewById<AppCompatImageView>(rootView, ivIconId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(ivIconId)
                )
            )
        val ivLogoId = R.id.iv_logo
        ViewBindings.findChildViewById<AppCompatImageView>(rootView, ivLogoId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(ivLogoId)
                )
            )
        val tvCancelSubscriptionId = R.id.tv_cancel_subscription
        val tvCancelSubscription =
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, tvCancelSubscriptionId)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(tvCancelSubscriptionId)
                    )
                )
        val tvTimeId = R.id.tv_time

        val tvTime =
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, tvTimeId)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(tvTimeId)
                    )
                )
        val tvVipTitleId = R.id.tv_vip_title

        ViewBindings.findChildViewById<AppCompatTextView>(rootView, tvVipTitleId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(tvVipTitleId)
                )
            )
        val viewPlaceHolderId = R.id.view_place_holder

        val viewPlaceHolder = ViewBindings.findChildViewById<View>(rootView, viewPlaceHolderId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(viewPlaceHolderId)
                )
            )
        // The binding takes the root, which must be a ConstraintLayout or the cast throws, plus
        // the link, time and placeholder views.
        binding = FragmentVipUserInfoBinding(
            rootView as ConstraintLayout,
            tvCancelSubscription,
            tvTime,
            viewPlaceHolder
        )
        // Must follow the binding assignment, since initCancelSubscription reads the link through
        // binding.
        initCancelSubscription()
        lifecycleScope.launch {
            // The purchase info is fetched on the IO dispatcher, and the result is handled back on
            // lifecycleScope's dispatcher, where views may be touched.
            withContext(Dispatchers.IO) {
                viewModel.subPurchaseInfo()
            }.let { purchaseBean ->
                if (purchaseBean.endTime > 0L) {
                    // The renews text is followed by the end time in the "dd MM,yyyy" pattern:
                    // two-digit day, two-digit month, a comma, then a four-digit year. When
                    // endTime is 0 or less, tvTime keeps its layout text.
                    binding?.tvTime?.text =
                        getString(com.sysalor.common.R.string.renews_is) + DateUtil.getTime(
                            purchaseBean.endTime,
                            "dd MM,yyyy"
                        )
                }
            }

        }

    }

    override fun onDestroyView() {
        // Cleared before calling super, so any later safe-call access finds null.
        binding = null
        super.onDestroyView()
    }

    override fun layoutRes() = R.layout.fragment_vip_user_info
    override fun initData() {
    }

    /**
     * Payment success, failure and cancel need no handling on this screen.
     */
    override fun paySuccess() {

    }

    override fun payFail() {

    }

    override fun payCancel() {
    }

    override fun pageName(): Int = com.sysalor.common.R.string.anal_pay

}
