/*
 * Listens to a banner view's load events and forwards the outcome to the owning loader's callback,
 * logging the ad's details first on success.
 */
package app.ads2

import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(
    private val adBean: AdBean,
    private val adView: AdView,
    private val loader: BannerAdLoader,
) : AdListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        // onAdLoaded gets no ad object, so the view held since construction supplies responseInfo
        // and is itself the success payload.
        AdRevenueLogger.logAdLoaded(adBean, adView.responseInfo)
        loader.callback?.onResult(AdResult.SuccessAdResult(adView, adBean, 0, "AdMob横幅广告加载成功"))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        loader.callback?.onResult(
            AdResult.FailAdResult(adBean, 2, adError.message)
        )
    }
}
