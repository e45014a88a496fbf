package com.sysalor.aichat.mvvm.viewmodel.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import billing.BillingManager
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.pay.PaymentProductRegistry
import com.sysalor.aichat.mvvm.model.bean.vip.SubPurchaseInfoBean
import com.sysalor.aichat.mvvm.model.bean.vip.VipSubItemBean
import com.sysalor.aichat.mvvm.model.repositorys.vip.SubscriptionVipRepository
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.googlepay.data.Offer
import com.sysalor.googlepay.data.Product
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The VIP pages' shared state: the product on show, the product the user picked, the plan lists
 * and the texts built from a product's price, cycle and offer.
 */
class SubscriptionVipViewModel : ViewModel() {

    private val repository = SubscriptionVipRepository.getInstance()

    /** The product the offer page shows and sells. */
    val productLiveData = MutableLiveData<Product?>()

    /** The product the user picked; pay buttons sell it. */
    val selectedProductLiveData = MutableLiveData<Product?>()
    val selectedProduct get() = selectedProductLiveData
    val productFlow = MutableStateFlow<Product?>(null)

    /** The retention offer is made once per page. */
    private var redeemOffered = false

    fun findProduct(key: String): Product? = repository.findProduct(key)

    fun showProduct(product: Product?) = productLiveData.postValue(product)

    fun selectProduct(product: Product?) {
        selectedProductLiveData.postValue(product)
        productFlow.value = product
    }

    /** Plan A or B of the VIP tab, from the A/B config. */
    fun isPlanA(): Boolean = AppRemoteConfigs.getInstance().getString("vip_page_plan", "A") != "B"

    /** The free-trial pages buy the VIP free-trial product. */
    fun setBillingVipId() {
        val pair = PaymentProductRegistry.getInstance().findProduct(SubscriptionVipRepository.VIP_FREE_TRIAL_KEY)
        BillingManager.currentProductId = pair?.first
        BillingManager.currentProductType = pair?.second
    }

    /** The page's free-trial offer, made once: the page's next back leaves. */
    fun activateFreeTrial() {
        setBillingVipId()
        repository.freeTrialOfferedBy = this
    }

    override fun onCleared() {
        if (repository.freeTrialOfferedBy === this) repository.freeTrialOfferedBy = null
    }

    /** A non-VIP user who did not buy is offered the retention product once. */
    fun isRedeemable(): Boolean {
        if (App.instance.vip || redeemOffered) return false
        if (PaymentProductRegistry.getInstance().findProduct(SubscriptionVipRepository.VIP_REDEEM_KEY) == null) return false
        redeemOffered = true
        return true
    }

    fun canRedeem() = isRedeemable()

    fun subPurchaseInfo(): SubPurchaseInfoBean = repository.subPurchaseInfo()
    fun getSubPurchaseInfo() = subPurchaseInfo()
    fun getPurchases() = subPurchaseInfo()

    /** VIP-tab plans; the first is picked. Plan B lists the lifetime product first. */
    fun loadProducts(planA: Boolean): List<VipSubItemBean> {
        val items = loadTab(false)
        return if (planA) items else items.sortedByDescending { it.product.type == "inapp" }
            .onEachIndexed { i, item -> item.select = i == 0 }
    }

    /** SVIP plans for a user without VIP. */
    fun loadDefaultProducts(): List<VipSubItemBean> = loadTab(true)

    /** SVIP plans a VIP user may upgrade to: subscriptions only. */
    fun loadVipProducts(): List<VipSubItemBean> = loadTab(true).filter { it.product.type == "subs" }

    private fun loadTab(svip: Boolean): List<VipSubItemBean> =
        repository.tabKeys(svip).mapNotNull { repository.findProduct(it) }.mapIndexed { i, product ->
            VipSubItemBean(
                select = i == 0,
                title = if (product.type == "inapp") App.instance.getString(R.string.p546)
                else formatDays(product.cycleUnit?.toDays(product.cycleCount) ?: 0),
                product = product,
                secondDes = getPriceTip(product)
            )
        }

    /** A cycle in days as a word: 7 "week", 30 "month", 365 "year", else "N days"; 0 gives "". */
    fun formatDays(days: Int): String = when (days) {
        0 -> ""
        1 -> App.instance.getString(R.string.vip_cycle_day)
        7 -> App.instance.getString(R.string.vip_cycle_week)
        30 -> App.instance.getString(R.string.vip_cycle_month)
        365 -> App.instance.getString(R.string.vip_cycle_year)
        else -> App.instance.getString(R.string.vip_cycle_days, days)
    }

    fun formatCycle(days: Int) = formatDays(days)
    fun getPeriodText(days: Int) = formatDays(days)

    private fun cycleSuffix(product: Product): String {
        val cycle = formatDays(product.cycleUnit?.toDays(product.cycleCount) ?: 0)
        return if (cycle.isEmpty()) "" else "/$cycle"
    }

    /** The regular price with its cycle, e.g. "$4.99/week". */
    fun getPriceDescription(product: Product) = product.price + cycleSuffix(product)
    fun getPayText(product: Product) = getPriceDescription(product)
    fun getTimeText(product: Product) = getPriceDescription(product)

    /** "N days free trial" for a trial product, else "". */
    fun getFreeTrialInfo(product: Product): String {
        val offer = product.offer ?: return ""
        if (offer.type != Offer.OFFER_TYPE_FREE_TRIAL) return ""
        return App.instance.getString(R.string.vip_free_trial_days, offer.cycleUnit.toDays(offer.cycleCount))
    }

    fun getFreeTrialText(product: Product) = getFreeTrialInfo(product)
    fun getNameText(product: Product) = getFreeTrialInfo(product)

    /** Under a plan: the trial, or the intro price and what follows it; "" without an offer. */
    fun getPriceTip(product: Product): String {
        val offer = product.offer ?: return ""
        if (offer.type == Offer.OFFER_TYPE_FREE_TRIAL) return getFreeTrialInfo(product)
        return App.instance.getString(
            R.string.z164, formatDays(offer.cycleUnit.toDays(offer.cycleCount)), offer.price, product.price, cycleSuffix(product)
        )
    }

    /** "-N%" an intro price saves on the regular one; "" otherwise. */
    fun getDiscountText(product: Product): String {
        val offer = product.offer ?: return ""
        if (offer.type != Offer.OFFER_TYPE_OFFER || product.priceAmountMicros <= 0) return ""
        val percent = ((1 - offer.priceAmountMicros.toDouble() / product.priceAmountMicros) * 100).toInt()
        return if (percent > 0) "-$percent%" else ""
    }
}
