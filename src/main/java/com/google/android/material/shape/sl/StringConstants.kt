/*
 * Holds a flat set of unrelated string values, such as log labels, keys, class names, MIME types
 * and messages, as fields of one singleton object. Each value is a @JvmField var, so Java reads it
 * as a plain static field with no getter, and any caller can reassign it for all later readers in
 * the process.
 */
package com.google.android.material.shape.sl

object StringConstants {
    /**
     * The trailing newline is part of the value, so text appended after this header starts on its
     * own line.
     */
    @JvmField var dimensionsSection:String = "[DIMENSIONS]\n"
    @JvmField var roundedCornersClass:String = "com.bumptech.glide.load.resource.bitmap.RoundedCorners"
    @JvmField var mimeAudioAc4:String = "audio/ac4"
    /**
     * Ends with a space so the missing item can be appended directly to form the full message.
     */
    @JvmField var unableToFindRoot:String = "Unable to find configured root for "
    @JvmField var intFlag:String = "INT_FLAG"
    @JvmField var position:String = "position"
    @JvmField var triggeredTimestamp:String = "triggered_timestamp"
    @JvmField var nativeVideoContainer:String = "tt_native_video_container"
    @JvmField var backHome:String = "back_home"
    @JvmField var hindiParenRightDescription:String = "Hindi numeric character followed by a closing parenthesis."
    @JvmField var insertJsConfig:String = "insert_js_config"
    @JvmField var isMutedLabel:String = " , isMuted : "
    /**
     * Holds the same value as emptyText, but the two are separate vars, so reassigning one leaves
     * the other unchanged.
     */
    @JvmField var empty:String = ""
    @JvmField var gh:String = "gh"
    @JvmField var five:String = "5"
    @JvmField var taskExceptionMessage:String = "Task exception on worker thread"
    @JvmField var deadObjectMessage:String = "Dead object in getMetadata."
    @JvmField var split:String = "split"
    @JvmField var safeDkConfiguration:String = "SafeDKConfiguration"
    @JvmField var applovinPackage:String = "com.applovin"
    @JvmField var triggerContentUpdateDelay:String = "trigger_content_update_delay"
    @JvmField var space:String = " "
    @JvmField var thumbnailImageWidth:String = "ThumbnailImageWidth"
    @JvmField var openBrace:String = "{"
    @JvmField var elevation:String = "elevation"
    @JvmField var nativeAdLeftApplication:String = "Native ad left application with placement id: "
    @JvmField var andExtrasClause:String = " and extras = ?"
    /**
     * The leading spaces and the trailing "= " are part of the value; a value appended directly
     * follows the label.
     */
    @JvmField var sizeLabel:String = "  size     = "
    /**
     * Same text as coroutineResumeError, kept as an independent field.
     */
    @JvmField var resumeBeforeInvoke:String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var eidKey:String = "_eid"
    @JvmField var ampersand:String = "&"
    @JvmField var buildStringExpression:String = "StringBuilder().apply(builderAction).toString()"
    @JvmField var arabicParenRight:String = "arabicParenRight"
    @JvmField var reservedLabel:String = "    .reserved    = "
    @JvmField var adSessionFinished:String = "AdSession is finished"
    @JvmField var emptyText:String = ""
    @JvmField var defRPr:String = "defRPr"
    @JvmField var typeName:String = "typeName"
    @JvmField var appOpen:String = "APPOPEN"
    /**
     * The backslash escapes the dollar sign, so Kotlin stores it literally instead of starting a
     * string template.
     */
    @JvmField var localeCode380A:String = "[\$-380A]"
    @JvmField var disablingHardwareAcceleration:String = "Disabling hardware acceleration on an overlay."
    @JvmField var coroutineResumeError:String = "call to 'resume' before 'invoke' with coroutine"
}
