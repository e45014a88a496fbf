package app.ads2

import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Only load failures are handled here. A loaded native ad goes to the listener given to
 * forNativeAd.
 */
class NativeAdListener(
    private val nativeLoader: NativeAdLoader,
    private val adBean: AdBean,
) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        nativeLoader.callback?.onResult(
            AdResult.FailAdResult(adBean, 2, adError.message)
        )
    }

}
