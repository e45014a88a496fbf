package com.applovin.impl.adview.WgGc

object zZZsyGQxt {
    /** The system service AppUtil reads the clipboard through. */
    @JvmField
    var afPVm: String = "clipboard"

    /** The preference key of the saved default language, beside "default_country_code". */
    @JvmField
    var JaJcxS: String = "default_language_code"
}
