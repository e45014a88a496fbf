/*
 * Keeps a flat set of shared string values as public static fields of one class, for other code to
 * read by name; there are no methods or instances, and the values have no link to each other
 * beyond being grouped here.
 */
package com.vungle.warren.omsdk.om;

/**
 * The fields are static but not final, so any caller can reassign one, and every later reader then
 * sees the new value.
 */
public class OmConstants {
    public static String totalBytesKey = "totalBytes";
    public static String suBinaryPath = "/system/bin/su";
    public static String loadedEventsMessage = "Completed Loading events from storage. ";
    public static String defaultAccountName = "<<default account>>";
    public static String xmlSchemaNamespace = "http://www.w3.org/2001/XMLSchema";
    public static String rotationZProperty = "rotationZ";
    public static String audioAc3MimeType = "audio/ac3";
    public static String combinerNullMessage = "combiner is null";
    public static String rawXmlErrorMessage = "The supplied data appears to be a raw XML file. Formats such as Office 2003 XML are not supported";
    /**
     * Starts with a space, so it can be appended directly after another value without adding a
     * separator.
     */
    public static String openBracket = " [";
    public static String sharedElementLastInViewsMarker = ">>>>> SharedElementLastInViews <<<<<";
    public static String safeDkNetworkTag = "SafeDKNetwork";
    public static String indexParam = "index";
    public static String pathSeparator = "/";
    public static String onTaskFailedCallback = "onTaskFailed";
    /**
     * Ends in a newline, so any text appended after it starts on a new line.
     */
    public static String filterBlockStart = "filter {\n";
    public static String idlessCookieModificationFlag = "gads:idless:cookie_modification";
    public static String trustedWebActivityServiceName = "android.support.customtabs.trusted.ITrustedWebActivityService";
    public static String brtCellRStringType = "BrtCellRString";
    public static String scopeNullMessage = "Scope must not be null";
    public static String appIconName = "app-icon";
    public static String hlsTrackMetadataEntryType = "HlsTrackMetadataEntry";
    public static String hrTag = "hr";
    public static String templateKey = "template";
    public static String backContainerId = "tt_back_container";
    public static String sharedPreferencesManagerTag = "SharedPreferencesManager";
    /**
     * This is a format pattern with one %d, so String.format must be given exactly one integer
     * argument.
     */
    public static String notEnoughBytesMessage = "Not enough bytes read, expected %d";
    public static String lengthSeparator = "], length: ";
    /**
     * Has a space on each side, so it can sit between two joined words.
     */
    public static String requiresMessage = " requires ";
    public static String emptyString = "";
    public static String adEnableKey = "ad_enable";
    public static String arrayType = "array";
    public static String overflowName = "OVERFLOW";
    public static String extensionName = "extension";
    public static String missingViewIdMessage = "Missing required view with ID: ";
}
