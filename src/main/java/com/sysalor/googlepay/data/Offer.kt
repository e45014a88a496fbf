package com.sysalor.googlepay.data

import java.io.Serializable

/**
 * 商品
 */
data class Offer(
    /**
     * 免费试用或者正常的优惠
     * See:
     * @see Offer.OFFER_TYPE_FREE_TRIAL
     * @see Offer.OFFER_TYPE_OFFER
     */
    var type: String = OFFER_TYPE_OFFER,

    /**
     * 最终的付款金额，如：￥1.00
     */
    var price: String,

    /**
     * 最终的付款金额，以微单位表示。
     */
    var priceAmountMicros: Long,

    /**
     * 产品定价货币代码。
     */
    var priceCurrencyCode: String,

    /**
     * 付款周期的单位
     */
    var cycleUnit: CycleUnit,

    /**
     * 付款周期的次数
     */
    var cycleCount: Int,

    /**
     * 描述
     * 如：See:
     * @see Offer.OFFER_TYPE_FREE_TRIAL 免费试用7天后，￥1/月，订阅会自动续保，可随时取消
     * @see Offer.OFFER_TYPE_OFFER ￥1/月，订阅会自动续保，可随时取消
     */
    var describe: String
) : Serializable {
    companion object {
        const val OFFER_TYPE_FREE_TRIAL = "freeTrial"
        const val OFFER_TYPE_OFFER = "offer"
    }
}
