package adloader

import android.content.Context
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdResultCallback
import com.sysalor.ad.adbase.interfaces.loadByStrategy

/**
 * Loads one ad unit: load starts the network's request and the outcome comes back through callback.
 */
abstract class AdLoader2 {
    var callback: AdResultCallback? = null

    abstract fun load(context: Context, adBean: AdBean)

    /** Loads the unit with its retries and returns the success, or throws AdLoadFailException. */
    suspend fun loadAd(context: Context, adBean: AdBean): AdResult = loadByStrategy(adBean, this, context)
}

typealias BaseAdLoader = AdLoader2
