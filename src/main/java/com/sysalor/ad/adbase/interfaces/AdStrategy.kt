package com.sysalor.ad.adbase.interfaces

/** The app's rules for when a placement may show an ad. */
interface AdStrategy {
    /** Whether the placement shows an ad now. */
    fun isConfigured(adPlacementId: String): Boolean

    /** Whether the placement still has ad shows left, so an ad is worth preloading. */
    fun hasRemainingAdQuota(adPlacementId: String): Boolean
}
