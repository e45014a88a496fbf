/*
 * Holds shared text constants, such as log prefixes, tags, keys, message templates and separators,
 * as public static fields that other code reads by name. The fields are not final, so an
 * assignment at runtime changes the text for every later reader.
 */
package com.sysalor.common.view.blur.impl.strings;

public class StringConstants {
    public static String vungleCleanUpLogPrefix = "Vungle native adapter cleanUp: destroyAd # ";
    public static String defaultAttributeDrillState = "defaultAttributeDrillState";
    public static String hmacUnsupportedMessage = "hash unsupported for HMAC: ";
    public static String snoSuffix = "_sno";
    /**
     * Starts with a comma so it can be appended straight after an earlier field when text is built
     * up, giving for example "...,value=5". queueSizePrefix below follows the same pattern.
     */
    public static String valueAttributePrefix = ",value=";
    /**
     * Template with a single %s slot for String.format, so an argument of 3 yields "Invalid
     * minLength: 3".
     */
    public static String invalidMinLengthMessage = "Invalid minLength: %s";
    public static String sizeAndRateVCapsKey = "sizeAndRate.vCaps";
    public static String synchronizedSupplierPrefix = "Suppliers.synchronizedSupplier(";
    public static String queueSizePrefix = ",queueSize=";
    /**
     * listSeparator puts a space after the comma and commaSeparator on the next line does not, so
     * choose the one that matches the expected output format.
     */
    public static String listSeparator = ", ";
    public static String commaSeparator = ",";
    /** What AppUtil.getAppSignature answers when the package can't be read. */
    public static String signatureFallback = "";
    public static String hyperlinksChangedAction = "PID_HYPERLINKSCHANGED";
    public static String saxFeatureErrorMessage = "Cannot set SAX feature because outdated XML parser in classpath";
    public static String decodeJobNotifyTag = "DecodeJob.notifyEncodeAndRelease";
    public static String appLovinSdkTag = "AppLovinSdk";
    public static String closeBracket = "]";
    public static String extraDataKey = "Extra Data";
    /**
     * Includes the leading dot, so it can be appended directly to a base file name.
     */
    public static String m2pExtension = ".m2p";
    public static String anyValue = "any";
    public static String readOnlyBufferExpression = "wrap(data).asReadOnlyBuffer()";
    public static String mediaSessionTokenKey = "android.support.v4.media.session.TOKEN";
    public static String appStartTimeReadableKey = "app_start_time_readable";
    public static String closeParen = ")";
    public static String builderActionKey = "builderAction";
    public static String admobAppIdKey = "admob_app_id";
    public static String pathKey = "path";
    public static String unableIconTypeMessage = "Unable to get icon type ";
    public static String xmlbeansSchemaName = "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2";
    public static String slashSeparator = "/";
    public static String auSuffix = "_au";
    public static String windowKey = "window";
    public static String activeState = "Active";
    public static String cacheDropCountKey = "cache_drop_count";
    public static String emptyText = "";
    public static String playableLoadH5UrlPrefix = "Playable-loadH5Url=";
    public static String lgDashDotKey = "LG_DASH_DOT";
    public static String filterWordsSecondKey = "tt_filer_words_lv_second";
    public static String listenerEventManagerClassName = "com.bytedance.sdk.component.log.impl.IListenerEventManager";
    public static String emptyValue = "";
    public static String memoryUtilsTag = "MemoryUtils";
    public static String adIdKey = "ad_id";
    public static String rawResourceType = "rawresource";
    public static String adHtmlProcessingMessage = "generate info processing ad html";
}
