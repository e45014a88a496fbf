/*
 * Base for ad layouts: inflates layoutId once and hands the root to the subclass, wrapped in
 * AdConvertHolder.
 */
package app.adview

import android.content.Context
import android.view.LayoutInflater
import com.sysalor.ad.adbase.AdContentView

abstract class AdViewHolder(var context: Context, var layoutId: Int) {
    var adView = AdContentView()
        private set
    /**
     * Runs inside this constructor, before subclass property initializers.
     */
    init {
        setAdViewConvert(
            AdConvertHolder(
                LayoutInflater.from(context).inflate(layoutId, null)
            )
        )
    }

    abstract fun setAdViewConvert(adConvertHolder: AdConvertHolder)

}
