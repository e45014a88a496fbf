/*
 * Holds one subscription option for the purchase screen, pairing a billing Product with display
 * text and a guide price, and reports the discount of the product price against that guide price.
 */
package com.sysalor.aichat.mvvm.model.bean.vip

import com.sysalor.googlepay.data.Product

import java.io.Serializable

data class VipSubItemBean(
    var select: Boolean,
    var title: String = "",
    var product: Product,
    var guideVipPrice: String = "",
    var guideVipPriceAmountMicros: Long = 0L,
    var isRecommend: Boolean = false,
    var firstDes: String = "",
    var secondDes: String = "",
    var originPrice: String = "",
    var originPriceAmountMicros: Long = 0L,
) : Serializable {

    fun getGuideVipProductSalePercentage(): String {
        // A zero guide price would make the ratio infinite, so it reports "0" instead.
        if (guideVipPriceAmountMicros == 0L) return "0"
        val priceRatio = product.priceAmountMicros.toFloat() / guideVipPriceAmountMicros
        // For example, 6,000,000 micros against a 10,000,000 guide gives ratio 0.6 and returns
        // "40"; toInt truncates, and a product dearer than the guide gives a negative result.
        return ((1f - priceRatio) * 100f).toInt().toString()
    }
}
