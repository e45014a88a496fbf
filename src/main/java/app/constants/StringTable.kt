/*
 * Collects shared strings as properties of one singleton object, with no logic of its own. Every
 * entry is a var, so any code can reassign it at runtime, and every later reader then sees the new
 * text.
 */
package app.constants

/**
 * 共享的字符串常量
 */
object StringTable {
    var compressedFlag = "COMPRESSED"
    var emptyString = ""

    var qualitySignals = "quality_signals"

    var requestId = "request_id"

    var interstitialInfoKey = "InterstitialInfoCollection"

    var chartRelationshipType =
        "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart"

    var relationshipsRuleMessage =
        "Rule M1.25: The Relationships part shall not have relationships to any other part."

    var offValue = "off"

    /**
     * Ends with a comma and a space, so a value appended to it reads as a continuation.
     */
    var playKeyPrefix = "setCurrentPlayKey, "

    var ampEntity = "&amp;"

    /**
     * Ends with a colon and a space, ready for a file name or detail to be appended.
     */
    var aesSizeErrorMessage =
        "invalid decryptor when trying to calculate compressed size for AES encrypted file: "

    var videoCodecKey = "videoCodec"

    var sensorBottomBorderKey = "SensorBottomBorder"

    var errorTag = "Error"

    var rowTypeKey = "rowtype03d1type"

    var eValue = "e"

    var coroutineResumeMessage = "call to 'resume' before 'invoke' with coroutine"

	var nestingProblemMessage = "Nesting problem"

    var schemeNullMessage = "scheme == null"

    var resourcesFlusherTag = "ResourcesFlusher"

    var pictureIdKey = "blip.pictureid"

    var gqiValue = "gqi"

    var logReaperName = "LogReaper"

    var confirmButtonTag = "CONFIRM_BUTTON_TAG"

    var o2NullMessage = "o2 is null"

    var thisPlaceholder = "<this>"

    var acceptEncodingHeader = "Accept-Encoding"

    var appLovinName = "APPLOVIN"

    var fullRewardViewName = "FullRewardExpressView"

    var smileyFaceKey = "smileyFace"

    /**
     * Ends with "is " so the offending value can be appended directly.
     */
    var serviceConnectionMessage = "mServiceConnection should be null. Instead it is "

    var videoCurrentTimeKey = "tt_video_current_time"

    var cleanerTag = "cleaner"

    var timestampKey = "timestamp"

    var bg1Key = "bg1"

    var rewardListenerName = "com.bytedance.sdk.openadsdk.IRewardAdInteractionListener"

    var xiaomiName = "Xiaomi"
}
