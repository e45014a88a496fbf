/*
 * Shows a subscriber's renewal date and, for one launch position, a link to the store's
 * subscription management page. initView binds the layout, sets up the link, then loads purchase
 * info off the main thread and fills the renewal text. The binding is shared by both and cleared
 * in onDestroyView, so every use goes through a null-safe call.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.DateUtil
import com.obsavel.videoeditorprofree.R
import databinding.FragmentVipUserInfoBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SvipUserInfoFragment : BaseVipFragment() {
    private var binding: FragmentVipUserInfoBinding? = null

    override fun isVipPage(): Boolean = false

    override fun layoutRes(): Int = R.layout.fragment_svip_user_info

    override fun pageName(): Int = com.sysalor.common.R.string.anal_pay

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        binding = FragmentVipUserInfoBinding.bind(rootView)
        initCancelSubscription()

        lifecycleScope.launch {
            val subPurchaseInfoBean = withContext(Dispatchers.IO) {
                viewModel.getSubPurchaseInfo()
            }
            // With no end time the renewal text is left as the layout sets it.
            if (subPurchaseInfoBean.endTime > 0) {
                binding?.tvTime?.text = "${getString(com.sysalor.common.R.string.renews_is)}${DateUtil.getTime(subPurchaseInfoBean.endTime, "dd MM,yyyy")}"
            }
        }
    }

    private fun initCancelSubscription() {
        // A missing extra gives 0 and a missing activity gives null; neither matches, so the link
        // keeps its layout visibility.
        val clickPosition = activity?.intent?.getIntExtra("intent_click_position", 0)
        // The cancel link is only made visible for this click position
        if (clickPosition == 11002) {
            binding?.tvCancelSubscription?.isVisible = true
        }
        binding?.tvCancelSubscription?.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG } //下划线
        binding?.tvCancelSubscription?.setOnClickListener {
            lifecycleScope.launch {
                // Returns without acting if the fragment is no longer attached when the coroutine
                // runs.
                val context = context ?: return@launch
                val purchaseInfoBean = viewModel.getSubPurchaseInfo()
                // With an end time, the product id and then the package name fill the deep link's
                // format string; otherwise the general subscription URL is used.
                val cancelSubUrl = if (purchaseInfoBean.endTime > 0) {
                    String.format(getString(R.string.url_play_store_subscription_deeplink), purchaseInfoBean.productId, context.packageName)
                } else {
                    getString(R.string.url_play_store_subscription)
                }
                analysis(context, com.sysalor.common.R.string.anal_vip_subscription_manager_click)
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(cancelSubUrl)
                })
            }
        }
    }

    /**
     * Payment results leave this page unchanged.
     */
    override fun payFail() {
    }

    override fun paySuccess() {
    }

    override fun payCancel() {
    }

    override fun onDestroyView() {
        // Cleared before super, so a coroutine finishing after the view is gone writes nothing.
        binding = null
        super.onDestroyView()
    }

    override fun initData() {
    }

    companion object
}
