/*
 * Receives MAX paid-revenue events for one loaded ad and sends each MaxAd, with its bean's
 * placement, to AdRevenueLogger.
 */
package com.sysalor.ad.max

import app.ads3.AdRevenueLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.sysalor.ad.adbase.AdResult

class MaxRevenueListener(private val result: AdResult.SuccessAdResult, private val kind: Int) :
    MaxAdRevenueListener {

    override fun onAdRevenuePaid(maxAd: MaxAd) {

        // Both branches pass the same arguments, so kind does not change what gets tracked.
        when (kind) {
            0 -> {
                val placement = result.adBean.placement
                AdRevenueLogger.trackAdRevenue(maxAd,placement)

            }
            else -> {
                val placement = result.adBean.placement
                AdRevenueLogger.trackAdRevenue(maxAd,placement)
            }
        }
    }


}
