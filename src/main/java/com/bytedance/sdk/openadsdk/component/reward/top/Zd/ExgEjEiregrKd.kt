/*
 * Keeps a flat table of string values in one companion object, exposed through @JvmField so Java
 * and Kotlin callers read them as plain static fields, without getters. No method here reads or
 * combines the values, so each one matters only where other code picks it up by field name. Every
 * field is a var, so any caller can reassign a value at runtime and all later readers see the new
 * text, which makes the table shared mutable state rather than constants.
 */
package com.bytedance.sdk.openadsdk.component.reward.top.Zd

class ExgEjEiregrKd {

    companion object {
        @JvmField var charsetUtf8 = "UTF-8"
        @JvmField var encodedKeyBlob = "azGRTaieBebLUCBtXxWiGC8ntdSjezuXnKrD7NOMrfVnrrLI+ziOvss+bqlk4xLN"
        @JvmField var workbookType = "workbook"
        @JvmField var htmlDisplayType = "HTML_DISPLAY"
        @JvmField var sidParam = "_sid"
        @JvmField var fullscreenInterstitialAd = "fullscreen_interstitial_ad"
        @JvmField var pangleGlobalUrl = "https://www.pangleglobal.com/"
        @JvmField var coroutineResumeError = "call to 'resume' before 'invoke' with coroutine"
        /**
         * Ends with a colon and space, so a value appended directly after it reads as a separate
         * word; the same holds for the other prefix-style messages below.
         */
        @JvmField var outOfRangeMessage = "out of range: "
        @JvmField var audioModeKey = "audioMode"
        /**
         * CREATE TABLE IF NOT EXISTS makes repeated runs harmless; id is UNIQUE, so a second
         * insert with the same id fails under the default conflict rule, and retry and encrypt
         * start at 0 when an insert omits them.
         */
        @JvmField var logStatsBatchTableSql = "CREATE TABLE IF NOT EXISTS logstatsbatch (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT UNIQUE,value TEXT ,gen_time TEXT , retry INTEGER default 0 , encrypt INTEGER default 0)"
        @JvmField var calloutOneType = "CALLOUT_1"
        @JvmField var goneVisibility = "gone"
        @JvmField var screenshotSaveError = "Failed to save screenshot to file (fos close) , error : "
        @JvmField var errorCodeAsmo708 = "ASMO-708"
        @JvmField var setCatalogFilesMethod = "setCatalogFiles"
        @JvmField var noXsiValue = "no-xsi"
        @JvmField var parentDirPath = "../"
        @JvmField var opaqueLiteralA = "cbp#hja+(eelShv{bp2zg5szhmc"
        @JvmField var opaqueLiteralB = "uq]z"
        @JvmField var spaceSeparator = " "
        @JvmField var appOpenAdInfoLog = ": app open ad displayed with extra info: "
        @JvmField var invalidRegistrarMessage = "Invalid component registrar."
        @JvmField var iconOnlyStyleText = "          .icon_only= "
        @JvmField var arcType = "ARC"
        @JvmField var dataKey = "data"
        @JvmField var onStartEvent = "onStart"
        @JvmField var xmlBeansSchemaName = "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2"
        @JvmField var bannerType = "banner"
        @JvmField var adGroupSeparator = ", adGroup="
        @JvmField var bytedanceSdkPackage = "com.bytedance.sdk"
        @JvmField var emptyStringA = ""
        @JvmField var motionControllerName = "MotionController"
        @JvmField var creativeInfoLabel = "Creative info"
        @JvmField var thisReceiverName = "<this>"
        @JvmField var nativeHardwareAccelSignal = "gads:signals:native_hardware_acceleration:enabled"
        @JvmField var arrayCastErrorMessage = "null cannot be cast to non-null type kotlin.Array<T of kotlin.collections.ArraysKt__ArraysJVMKt.toTypedArray>"
        @JvmField var notDocumentNodeSuffix = " not a Document Node"
        @JvmField var negativeMdatOffsetError = "Offset to end of mdat was negative."
        @JvmField var honeydewName = "honeydew"
        @JvmField var rawCache = "raw_cache"
        @JvmField var numberType = "NUMBER"
        @JvmField var valuePrefix = "Value "
        @JvmField var zzoLabel = "zzo"
        @JvmField var optionType = "option"
        @JvmField var g711MulawMimeType = "audio/g711-mlaw"
        @JvmField var playStoreMainActivity = "com.google.android.finsky.activities.MainActivity"
        /**
         * Holds the same text as thisReceiverName but is a separate field, so reassigning one
         * leaves the other unchanged.
         */
        @JvmField var thisReceiverAlias = "<this>"
        @JvmField var measurementInvalidPackageMessage = "Measurement Service called with invalid calling package. appId"
        @JvmField var nameKey = "name"
        /**
         * Contains one %s placeholder, so String.format needs exactly one argument to fill it.
         */
        @JvmField var workerReuseError = "Received an already-used Worker %s; WorkerFactory should return new instances"
        @JvmField var impressionRegisteredLog = "Registered ad view for impressions: "
        @JvmField var rxNewThreadPriorityProp = "rx2.newthread-priority"
        @JvmField var emptyStringB = ""
        @JvmField var rewardedInterstitialLoadedLog = "Rewarded interstitial ad loaded: "
        @JvmField var sha384Algorithm = "SHA384"
        @JvmField var isxvdSeparator = " isxvd="
    }
}
