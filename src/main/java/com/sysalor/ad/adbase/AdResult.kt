/*
 * Models the outcome of an ad load as four nested subclasses. The private base constructor lets
 * only these nested classes extend it, so callers branch on the subclass. Only a success carries
 * the loaded ad object and an optional AdCallback.
 */
package com.sysalor.ad.adbase

import com.sysalor.ad.adbase.bean.AdBean
import java.io.Serializable
import app.ads3.AdCallback

abstract class AdResult private constructor(
    open var adBean: AdBean,
    open var code: Int,
    open var msg: String,
    open var maxAdListener: AdCallback? = null,
) : Serializable {

    /**
     * adObject is typed Any?, so consumers must cast it to the network's own ad type before use.
     */
    class SuccessAdResult(
        var adObject: Any?,
        override var adBean: AdBean,
        override var code: Int,
        override var msg: String,
        override var maxAdListener: AdCallback? = null,
    ) : AdResult(adBean, code, msg, maxAdListener)

    class FailAdResult(
        override var adBean: AdBean,
        override var code: Int,
        override var msg: String,
    ) : AdResult(adBean, code, msg)

    class CancelAdResult(
        override var adBean: AdBean,
        override var code: Int,
        override var msg: String,
    ) : AdResult(adBean, code, msg)

    class EmptyAdResult(override var adBean: AdBean, override var code: Int, override var msg: String) :
        AdResult(adBean, code, msg)

}
