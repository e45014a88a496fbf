package adloader

import android.content.Context
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean

/** Loader for an ad type the network has no loader for: the load fails at once. */
class FallbackAdLoader : AdLoader2() {
    override fun load(context: Context, adBean: AdBean) {
        callback?.onResult(AdResult.FailAdResult(adBean, 2, "不支持的广告类型:${adBean.adType}"))
    }
}
