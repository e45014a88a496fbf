/*
 * Subclasses fix the product key and whether the page is a VIP page. onCreate loads that product
 * off the main thread, selects it and fills the texts, and the start button pays for whatever
 * product the view model holds as selected. Purchase results come back through the BaseVipActivity
 * overrides: success finishes with RESULT_OK, while fail and cancel keep the page open.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.R
import databinding.ActivityVipOfferBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A one-product offer page: the product of a registry key with its price and trial, a start
 * button that buys it and a close button. The page answers RESULT_OK once the purchase succeeds.
 */
abstract class VipOfferActivity(private val productKey: String, vipPage: Boolean) : BaseVipActivity() {

    private var binding: ActivityVipOfferBinding? = null

    init {
        // Set at construction, so the flag is in place before any lifecycle callback runs.
        setVipPage(vipPage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityVipOfferBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { onBackPressed() }
        binding.tvStart.setOnClickListener {
            // Ignored while no product is selected, for example before the load below finishes or
            // when the key finds no product.
            viewModel.selectedProduct.value?.let { pay(it.id, it.type) }
        }
        lifecycleScope.launch {
            // A key with no product ends the load, leaving both texts empty and the start button
            // inert.
            val product = withContext(Dispatchers.IO) { viewModel.findProduct(productKey) } ?: return@launch
            viewModel.selectProduct(product)
            binding.tvFreeTrialInfo.text = viewModel.getFreeTrialInfo(product)
            binding.tvDesc.text = viewModel.getPriceDescription(product)
        }
    }

    override fun onDestroy() {
        // Cleared so a late loading toggle finds no binding and touches no released views.
        binding = null
        super.onDestroy()
    }

    override fun viewLoading(isViewLoading: Boolean) {
        super.viewLoading(isViewLoading)
        binding?.includeLoading?.visibility = if (isViewLoading) View.VISIBLE else View.GONE
    }

    override fun paySuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun payFail() {}

    override fun payCancel() {}

    /** Closing without buying answers "not bought". */
    override fun onBackPressed() {
        // The page cannot be closed while the loading view is up.
        if (isShowLoading()) return
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun pageName(): Int = R.string.anal_free_trial
}
