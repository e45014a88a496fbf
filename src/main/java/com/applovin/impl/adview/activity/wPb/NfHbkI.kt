/*
 * Holds a set of string constants in one singleton object. Each field starts as null in its
 * declaration and is then overwritten by the init block, because Kotlin runs property initializers
 * and init blocks in source order. The values mix text fragments that only read as sentences when
 * joined to other text, such as ", is " or ": ", with whole messages, keys and format templates.
 * Nothing in this object reads them. Because the fields are public vars exposed through @JvmField,
 * any caller can replace a value at run time, and later readers see the replacement.
 */
package com.applovin.impl.adview.activity.wPb

/**
 * A Kotlin object is created once, on first use, so the init block below runs a single time before
 * any field is read through the object or its static Java fields.
 */
object NfHbkI {
    @JvmField
    var KDTdUNAzlVFdw: String? = null

    @JvmField
    var cGlBsYMYkdo: String? = null

    @JvmField
    var bYbKFwjED: String? = null

    @JvmField
    var lfEGAWPzkggH: String? = null

    @JvmField
    var eBRUUcIEJQUM: String? = null

    @JvmField
    var TbtPnbCGCxKQF: String? = null

    @JvmField
    var OxigiYzreaSjQ: String? = null

    @JvmField
    var rrVjHukt: String? = null

    @JvmField
    var MHohdybF: String? = null

    @JvmField
    var UeeRTAygVzD: String? = null

    @JvmField
    var KurQHgoofCl: String? = null

    @JvmField
    var eAX: String? = null

    @JvmField
    var wGZeaCCrXwyDaJc: String? = null

    @JvmField
    var LcpJsH: String? = null

    @JvmField
    var HpBjEn: String? = null

    @JvmField
    var wDq: String? = null

    @JvmField
    var JTNNIQJkJfX: String? = null

    @JvmField
    var BCHDC: String? = null

    @JvmField
    var ALRlaQ: String? = null

    @JvmField
    var UdGCf: String? = null

    @JvmField
    var ifLyL: String? = null

    @JvmField
    var zVSMdHmmsFUSLHT: String? = null

    @JvmField
    var rkTXReRAc: String? = null

    @JvmField
    var lvlsEVLrkhnDg: String? = null

    @JvmField
    var GFkWrYr: String? = null

    @JvmField
    var izkXOVRxaJYTq: String? = null

    @JvmField
    var MATI: String? = null

    @JvmField
    var MxTtHVW: String? = null

    @JvmField
    var SYHaigLAROeF: String? = null

    @JvmField
    var TLbcEMXNWaMo: String? = null

    @JvmField
    var yyKFL: String? = null

    @JvmField
    var jRxRIQTxHxyQjpa: String? = null

    @JvmField
    var KEzVDUTGfs: String? = null

    @JvmField
    var IuXyivGEPeL: String? = null

    @JvmField
    var TSFM: String? = null

    @JvmField
    var MSsW: String? = null

    @JvmField
    var ebHwyuLpkYSJIL: String? = null

    @JvmField
    var irrL: String? = null

    @JvmField
    var SBFkZyiXmYtZnoT: String? = null

    @JvmField
    var UYrjujXBMOqSY: String? = null

    @JvmField
    var imBBIXeoFVbCS: String? = null

    @JvmField
    var nknMregBDX: String? = null

    @JvmField
    var MYZrYYZpBgEEiL: String? = null

    @JvmField
    var ZjdiwYy: String? = null

    @JvmField
    var ApZBnuurjR: String? = null

    @JvmField
    var emutiphQAocj: String? = null

    @JvmField
    var MhSCcXKwvVvIt: String? = null

    @JvmField
    var bvAgA: String? = null

    @JvmField
    var Auy: String? = null

    /**
     * The null initializers above run first, and this block then assigns every field, so after
     * initialization a field is null only if some caller stores null into it.
     */
    init {
        ALRlaQ = "Warning, header block comes after data blocks in POIFS block listing"
        ApZBnuurjR = "3dstyle.keyy"
        Auy = "pagecontentstypea5d0type"
        BCHDC = "init Apm fail or not include Apm module"
        GFkWrYr = "APPOPEN"
        HpBjEn = "onAppOpenAdLoadFailed"
        IuXyivGEPeL = "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2"
        JTNNIQJkJfX = "Error desc "
        KDTdUNAzlVFdw = ", companionAd="
        KEzVDUTGfs = "<this>"
        KurQHgoofCl = ", is "
        LcpJsH = "null interf"
        MATI = "\"; Files involved: "
        // Holds a lone carriage return, not a line feed.
        MHohdybF = "\r"
        MSsW = "MMMMM"
        MYZrYYZpBgEEiL = "Closure must not be null."
        MhSCcXKwvVvIt = " is not attached to window. "
        MxTtHVW = "tk"
        OxigiYzreaSjQ = "call to 'resume' before 'invoke' with coroutine"
        SBFkZyiXmYtZnoT = "hindiNumbers"
        SYHaigLAROeF = "No callback specified"
        // Has one %s placeholder: String.format with "X" yields "Concrete field shouldn't be value
        // object: X".
        TLbcEMXNWaMo = "Concrete field shouldn't be value object: %s"
        TSFM = "NPTH_CATCH"
        TbtPnbCGCxKQF = "'"
        UYrjujXBMOqSY = "vast_wrapper_resolution_retry_count_v1"
        UdGCf = ": "
        UeeRTAygVzD = " for ad: "
        ZjdiwYy = "com.applovin"
        bYbKFwjED = "render_sequence"
        bvAgA = "modelClass.constructors"
        cGlBsYMYkdo = "CURVED_CONNECTOR_5"
        eAX = "zzW"
        eBRUUcIEJQUM = "height="
        ebHwyuLpkYSJIL = "EXPIRED_OFFER_TOKEN"
        // The two %s placeholders are filled in order: formatting with "size" and "abc" gives "key
        // size value set to abc, must be integer".
        emutiphQAocj = "key %s value set to %s, must be integer"
        ifLyL = "ctcomment6a93type"
        imBBIXeoFVbCS = "ctpagesetuppr24cftype"
        irrL = "Microsoft Base Cryptographic Provider v1.0"
        // Ends with an opening apostrophe, so text joined after it stays unquoted on the right
        // unless a closing quote is appended.
        izkXOVRxaJYTq = ", dataExtraInfo='"
        jRxRIQTxHxyQjpa = "Method called before OM SDK activation"
        lfEGAWPzkggH = "supports"
        lvlsEVLrkhnDg = "NoSuchMethodError"
        nknMregBDX = "Container field:"
        rkTXReRAc = "cpu_min_frequency"
        rrVjHukt = "skuId"
        wDq = "DiscreteDomain.integers()"
        wGZeaCCrXwyDaJc = "Cannot send a custom action ("
        yyKFL = "reporting event - stats collector instance is null, cannot report brand safety event"
        // Has the shape of an SQLite selection; if passed as one, two selection arguments bind to
        // the ? marks in order, app_id first, then event_name.
        zVSMdHmmsFUSLHT = "app_id=? AND event_name=?"
    }
}
