/*
 * Shows the current subscription screen of the VIP flow: the renewal date of the purchase and, for
 * one launch source, a link to the store's subscription page. initView checks that each required
 * child view exists, builds the binding from them, then wires the link and loads the purchase in a
 * coroutine. Both the date and the link read the purchase from viewModel.subPurchaseInfo(). The
 * binding lives only between initView and onDestroyView, so every later access uses safe calls.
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
import com.sysalor.common.R
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.DateUtil
import com.obsavel.videoeditorprofree.R as AppR
import databinding.FragmentVipUserInfoBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 订阅管理的Fragment
 */
class VipUserInfoPlanBFragment:BaseVipFragment() {

    companion object {}

    override fun layoutRes(): Int = AppR.layout.fragment_vip_user_info_planb

    override fun pageName(): Int = R.string.anal_pay

    override fun paySuccess() {}

    override fun payFail() {}

    override fun payCancel() {}

    /**
     * Set in initView and cleared in onDestroyView; null outside that span, so coroutines that
     * finish late update nothing.
     */
    private var binding: FragmentVipUserInfoBinding? = null

    /**
     * Must run after binding is assigned, since every view access here goes through binding and
     * does nothing while it is null.
     */
    private fun initCancelSubscription(){
        // The link keeps its layout visibility unless the hosting activity's intent carries this
        // position; a missing extra reads as 0 and does not match.
        if (activity?.intent?.getIntExtra("intent_click_position", 0) == 11002){
            binding?.tvCancelSubscription?.visibility = View.VISIBLE
        }
        // Adds the underline flag with a bitwise or, keeping the paint's other flags.
        binding?.tvCancelSubscription?.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
        binding?.tvCancelSubscription?.setOnClickListener {
            lifecycleScope.launch {
                val context = context ?: return@launch
                val purchasesBean = viewModel.subPurchaseInfo()
                // An endTime above 0 selects the deeplink, filled with the purchase's productId
                // and the app package; otherwise the generic subscription page is opened.
                val url = if (purchasesBean.endTime > 0) {
                    String.format(
                        getString(AppR.string.url_play_store_subscription_deeplink),
                        purchasesBean.productId, context.packageName
                    )
                } else {
                    getString(AppR.string.url_play_store_subscription)
                }
                context.analysis(R.string.anal_vip_subscription_manager_click)
                // The click is logged before the view intent is started.
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                })
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        // Bind the required views in order; the first missing one is reported
        var id = AppR.id.cl_user_info_card
        // The icon, logo and title views are only checked for presence; just the cancel link, time
        // text and placeholder are kept in the binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
            id = AppR.id.iv_icon
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = AppR.id.iv_logo
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                    id = AppR.id.tv_cancel_subscription
                    val tvCancelSubscription = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (tvCancelSubscription != null) {
                        id = AppR.id.tv_time
                        val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (tvTime != null) {
                            id = AppR.id.tv_vip_title
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                id = AppR.id.view_place_holder
                                val viewPlaceHolder = ViewBindings.findChildViewById<View>(view, id)
                                if (viewPlaceHolder != null) {
                                    binding = FragmentVipUserInfoBinding(
                                        view as ConstraintLayout,
                                        tvCancelSubscription,
                                        tvTime,
                                        viewPlaceHolder
                                    )
                                    initCancelSubscription()

                                    lifecycleScope.launch {
                                        // The lookup runs on the IO dispatcher, and the result is
                                        // applied back on the lifecycle scope's context.
                                        val purchasesBean = withContext(Dispatchers.IO) { viewModel.subPurchaseInfo() }
                                        // With endTime 0 or below, the time text keeps its layout
                                        // value; otherwise it shows the renews prefix followed by
                                        // the date in the "dd MM,yyyy" pattern.
                                        if (purchasesBean.endTime > 0) {
                                            binding?.tvTime?.text =
                                                getString(R.string.renews_is) + DateUtil.getTime(
                                                    purchasesBean.endTime,
                                                    "dd MM,yyyy"
                                                )
                                        }
                                    }
                                    // Returning here skips the throw below, which is reached only
                                    // when a lookup failed.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the view that failed the lookup into its full resource name for the
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {}

    override fun onDestroyView() {
        // Cleared before the superclass call so pending callbacks see null rather than a destroyed
        // view.
        binding = null
        super.onDestroyView()
    }
}
