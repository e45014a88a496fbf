/*
 * Holds a flat set of string values as fields of one singleton object; each is marked @JvmField,
 * so Java code reads and writes it as a plain static field with no getter. Every field is a var,
 * so any caller can replace a value at runtime, and later readers see the new one.
 */
package androidx.appcompat.view.menu.strings

/**
 * No field here depends on another, so fields can be added or reordered freely. Any code that
 * compares against these values at runtime sees whatever was last assigned.
 */
object StringConstants {
    /**
     * The label starts with a comma and a space, so it reads as a continuation after text that is
     * already built.
     */
    @JvmField
    var activitySdkLabel: String = ", activity sdk = "

    @JvmField
    var deviceBatteryLevelPrefix: String = "Device{batteryLevel="

    @JvmField
    var vlivTag: String = "VLIV"

    @JvmField
    var nimbusInitMessage: String = "Initializing Nimbus with apiKey="

    @JvmField
    var cd4Suffix: String = "_cd4"

    @JvmField
    var putObjectName: String = "putObject"

    @JvmField
    var identity: String = "identity"

    @JvmField
    var notAttached: String = "notAttached"

    @JvmField
    var bulletSeparator: String = " * "

    @JvmField
    var lineJoinStyleKey: String = "linestyle.linejoinstyle"

    @JvmField
    var combinerIsNullMessage: String = "combiner is null"

    /**
     * Only the opening single quote is present, so the text appended after this prefix has to
     * supply the closing quote.
     */
    @JvmField
    var invalidCharPrefix: String = "Invalid char '"

    @JvmField
    var dataScienceCacheKey: String = "data_science_cache"

    @JvmField
    var httpScheme: String = "http"

    @JvmField
    var throwableCastMessage: String = "null cannot be cast to non-null type kotlin.Throwable"

    @JvmField
    var consentReadingFlagKey: String = "gads:consent:shared_preference_reading:enabled"

    @JvmField
    var glideManagerPackage: String = "com.bumptech.glide.manager"

    /**
     * The backslashes escape Kotlin string templates, so the stored value holds literal dollar
     * signs rather than an interpolated expression.
     */
    @JvmField
    var apr1Prefix: String = "\$apr1\$"

    @JvmField
    var brandSafetyUtilsTag: String = "BrandSafetyUtils"

    @JvmField
    var dot: String = "."

    @JvmField
    var versionString: String = "2.0.0"

    /**
     * Stored as text, not as a number, so any arithmetic on it needs a parse first.
     */
    @JvmField
    var value10800: String = "10800"

    @JvmField
    var doubleAccountingKey: String = "doubleAccounting"

    @JvmField
    var charsSuffix: String = "_chars"

    @JvmField
    var unknownErrorMessage: String = "Unknown Error Occurred."

    @JvmField
    var getTypeUriPrefix: String = "get type uri: "

    @JvmField
    var poText: String = "Po"

    @JvmField
    var cbcsScheme: String = "cbcs"

    @JvmField
    var addRewardCreditsAction: String = "add_reward_credits"

    @JvmField
    var gujaratiName: String = "Gujarati"

    @JvmField
    var listenerManagerDescriptor: String = "com.bytedance.sdk.openadsdk.IListenerManager"

    @JvmField
    var firebaseMessagingTag: String = "FirebaseMessaging"

    @JvmField
    var showColHeadersKey: String = "showColHeaders"

    @JvmField
    var serverBusyMessage: String = "afterUpload wait serverBusy"

    /**
     * The value ends with a newline, so it closes a line when concatenated.
     */
    @JvmField
    var sxvdexEndTag: String = "[/SXVDEX]\n"

    @JvmField
    var missingBodyIdMessage: String = "retrofit read cant find bodyId "

    @JvmField
    var semanticSuffix: String = ":Semantic"

    @JvmField
    var spillPrefix: String = "Spill("

    @JvmField
    var type: String = "type"

    /**
     * The %s placeholder is filled by String.format; with no argument, formatting throws instead
     * of printing the raw text.
     */
    @JvmField
    var valueAlreadyPresentFormat: String = "value already present: %s"

    @JvmField
    var forceApmCrashKey: String = "npth_force_apm_crash"

    @JvmField
    var letterE: String = "E"

    @JvmField
    var colon: String = ":"

    /**
     * Like the other comma-led labels, this is meant to be joined onto text that is already built,
     * not used on its own.
     */
    @JvmField
    var typeLabel: String = ", type="

    @JvmField
    var msIndKey: String = "ms-ind"

    @JvmField
    var destinationNotFoundMessage: String = "Unable to find destination activity"

    @JvmField
    var getMethod: String = "GET"

    @JvmField
    var statsReporterTag: String = "StatsReporter"
}
