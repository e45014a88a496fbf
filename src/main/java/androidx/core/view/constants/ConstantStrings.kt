/*
 * Holds a shared pool of text values as mutable static fields on one singleton, so Kotlin and Java
 * callers read them by field name. The object's initializer assigns every value once, when the
 * object is first accessed. Because the fields stay writable and nullable, any code may later
 * replace or clear a value, and readers must handle null.
 */
package androidx.core.view.constants

object ConstantStrings {
    @JvmField var defaultLabel: String? = null
    @JvmField var cipherKey: String? = null
    @JvmField var notImplementedMessage: String? = null
    @JvmField var unmuteImageName: String? = null
    @JvmField var nullParameterMessage: String? = null
    @JvmField var letterL: String? = null
    @JvmField var gujaratiName: String? = null
    @JvmField var interstitialFinderStartMessage: String? = null
    @JvmField var videoMp4MimeType: String? = null
    @JvmField var bgGauseBlurKey: String? = null
    @JvmField var codePointTooLargeMessage: String? = null
    @JvmField var doubleSpace: String? = null
    @JvmField var apiKeyNullMessage: String? = null
    @JvmField var endImpressionEvent: String? = null
    @JvmField var loadRewardVideoAdName: String? = null
    @JvmField var resumeBeforeInvokeMessage: String? = null
    @JvmField var britPopGenre: String? = null
    @JvmField var ctLayoutModeTypeName: String? = null
    @JvmField var saltSizeMessage: String? = null
    @JvmField var noneValue: String? = null
    @JvmField var rewardedInterstitialAdLoadTag: String? = null
    @JvmField var pathMotionArcAttribute: String? = null
    @JvmField var intParameterSignature: String? = null
    @JvmField var colonBracketSeparator: String? = null
    @JvmField var safeDkAppIdKey: String? = null
    @JvmField var namePrefix: String? = null
    @JvmField var thisParameterName: String? = null
    @JvmField var zzdKey: String? = null
    @JvmField var rawHexOption: String? = null
    @JvmField var noDataForPrefix: String? = null
    @JvmField var doubleDot: String? = null
    @JvmField var borderRightColorKey: String? = null
    @JvmField var compressionLabel: String? = null
    @JvmField var noSchemaFilesMessage: String? = null
    @JvmField var statusNullMessage: String? = null
    @JvmField var richValue: String? = null
    @JvmField var rwFirstHeadLabel: String? = null
    @JvmField var fileStringBytes: String? = null
    @JvmField var letterX: String? = null
    @JvmField var nmtSuffix: String? = null
    @JvmField var urlUnsafeChars: String? = null
    @JvmField var heightFragment: String? = null
    @JvmField var utf16BeCharset: String? = null
    @JvmField var resumeClosedTypeKey: String? = null
    @JvmField var anrReportFailMessage: String? = null

    /**
     * Assigns each field in declaration order. No value depends on another, so reordering these
     * lines changes nothing. Several values are fragments meant to be joined with other text, so
     * their exact leading and trailing characters matter.
     */
    init {
        defaultLabel = "DEFAULT"
        cipherKey = "cipher"
        notImplementedMessage = "Not implemented"
        unmuteImageName = "unmute_image"
        // Ends with a space so that a method name can be appended directly.
        nullParameterMessage = "Parameter specified as non-null is null: method "
        letterL = "l"
        gujaratiName = "Gujarati"
        interstitialFinderStartMessage = "interstitial finder start - activity set to "
        videoMp4MimeType = "video/mp4"
        bgGauseBlurKey = "bgGauseBlur"
        // Starts with a closing parenthesis and a space, so it completes a message whose earlier
        // part, supplied by the caller, opens the parenthesis.
        codePointTooLargeMessage = ") to output; max is 0x10FFFF as per RFC 3629"
        // Exactly two spaces; trimming or collapsing this value changes its meaning.
        doubleSpace = "  "
        apiKeyNullMessage = "ApiKey cannot be null"
        endImpressionEvent = "end_impression"
        loadRewardVideoAdName = "loadRewardVideoAd"
        resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
        britPopGenre = "BritPop"
        ctLayoutModeTypeName = "ctlayoutmode53eftype"
        saltSizeMessage = "Salt size != 16 !?"
        noneValue = "none"
        rewardedInterstitialAdLoadTag = "RewardedInterstitialAd.load"
        pathMotionArcAttribute = "pathMotionArc"
        intParameterSignature = "(int i)"
        // The leading space and the two spaces after the colon are part of the value.
        colonBracketSeparator = " :  ["
        safeDkAppIdKey = "com.safedk.AppID"
        namePrefix = "Name '"
        thisParameterName = "<this>"
        zzdKey = "zzd"
        rawHexOption = "--rawhex"
        noDataForPrefix = "No data for "
        doubleDot = ".."
        borderRightColorKey = "borderrightcolor"
        compressionLabel = "Compression"
        noSchemaFilesMessage = "No schema files found."
        statusNullMessage = "Status must not be null"
        richValue = "rich"
        // The four leading spaces are kept for alignment when this label is printed.
        rwFirstHeadLabel = "    .rwFirstHead  ="
        fileStringBytes = "Error compiling XSL style sheet "
        letterX = "x"
        nmtSuffix = "_nmt"
        // Six characters: space, double quote, apostrophe, less-than, greater-than and hash. The
        // backslash only escapes the quote in the literal.
        urlUnsafeChars = " \"'<>#"
        heightFragment = "#height="
        utf16BeCharset = "UTF-16BE"
        resumeClosedTypeKey = "resume_closed_type"
        // Assigned last, like every other field, during the initializer's single run.
        anrReportFailMessage = "Failed to report ANR"
    }
}
