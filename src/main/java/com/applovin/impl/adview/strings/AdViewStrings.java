/*
 * Holds a flat table of string constants in public static fields, each set once by the static
 * initializer when the class is first initialized. The fields are not final, so any code may
 * reassign them, and every reader then sees the new value. Nothing in this class reads them, and
 * there is no grouping or lookup beyond the field names.
 */
package com.applovin.impl.adview.strings;

public class AdViewStrings {
    public static String uturnArrow;
    public static String sdkVersionKey;
    public static String safeDkMainClass;
    public static String closingParen;
    public static String textDeflateMode;
    public static String singleQuote;
    public static String lightBulb;
    public static String dismissAd;
    public static String leftArrow;
    public static String ca;
    public static String interstitialFinder;
    public static String playableJsbResponsePrefix;
    public static String apiAvailabilityNullMessage;
    public static String builderAction;
    public static String featureProtectionEnd;
    public static String defaultLanguageCodeKey;
    public static String paleGoldenrod;
    public static String c6616;
    public static String sonoras;
    public static String expectedPublicOrSystemSuffix;
    public static String signInFailedText;
    public static String keepAlive;
    public static String blipFill;
    public static String thisMarker;
    public static String tbl;
    public static String measurementEnabledKey;
    public static String errorRedirect;
    public static String itemBinderViewTypePrefix;
    public static String overrideOnLayoutChildrenMessage;
    public static String customXmlMoveFromRangeEnd;
    public static String value22;
    public static String resultPrefix;
    public static String pendingCiCheckPrefix;
    public static String clipboard;
    public static String receivedResponsePrefix;
    public static String tooManyParamsMessage;
    public static String startedAtSuffix;
    public static String orSeparator;
    public static String numHashFunctionsLabel;
    public static String dot;
    public static String pcbc;
    public static String stringTypeName;
    public static String closed;
    public static String mainThreadDeadlockMessage;
    public static String sdkLinePrefix;
    public static String closedState;
    public static String readMode;
    public static String drawingMlTableNamespace;
    public static String adapterReturnedNullMessage;
    public static String xpath;
    public static String customEventSettingsKey;
    public static String removeFileAndReportEvent;

    static {
        // Runs once, on first use of the class, so reads through this class see these values
        // unless some code later reassigns a field.
        AdViewStrings.uturnArrow = "UTURN_ARROW";
        AdViewStrings.sdkVersionKey = "sdk_version";
        AdViewStrings.safeDkMainClass = "SafeDKMain";
        AdViewStrings.closingParen = ")";
        AdViewStrings.textDeflateMode = "TEXT_DEFLATE_INFLATE_DEFLATE";
        AdViewStrings.singleQuote = "'";
        AdViewStrings.lightBulb = "LIGHT_BULB";
        AdViewStrings.dismissAd = "DISMISS_AD";
        AdViewStrings.leftArrow = "leftArrow";
        AdViewStrings.ca = "ca";
        AdViewStrings.interstitialFinder = "InterstitialFinder";
        // Ends with an open bracket and no closing one, so appending 42 gives "PlayablePlugin
        // JSB-RSP [42".
        AdViewStrings.playableJsbResponsePrefix = "PlayablePlugin JSB-RSP [";
        AdViewStrings.apiAvailabilityNullMessage = "API availability must not be null";
        AdViewStrings.builderAction = "builderAction";
        // Starts with a space and ends with a newline, so it can follow text on the same line and
        // then finish that line.
        AdViewStrings.featureProtectionEnd = " [/FEATURE PROTECTION]\n";
        AdViewStrings.defaultLanguageCodeKey = "default_language_code";
        AdViewStrings.paleGoldenrod = "PaleGoldenrod";
        AdViewStrings.c6616 = "C6616";
        AdViewStrings.sonoras = "sonoras";
        // Begins with the same quote character that singleQuote holds, followed by a colon.
        AdViewStrings.expectedPublicOrSystemSuffix = "': expected either PUBLIC or SYSTEM";
        AdViewStrings.signInFailedText = "common_google_play_services_sign_in_failed_text";
        AdViewStrings.keepAlive = "keep-alive";
        AdViewStrings.blipFill = "blipFill";
        AdViewStrings.thisMarker = "<this>";
        AdViewStrings.tbl = "tbl";
        AdViewStrings.measurementEnabledKey = "isMeasurementEnabled";
        AdViewStrings.errorRedirect = "tt_error_redirect";
        AdViewStrings.itemBinderViewTypePrefix = "getItemBinder: viewType '";
        // Keeps a trailing space, so any text appended to it stays separated from "state)".
        AdViewStrings.overrideOnLayoutChildrenMessage = "You must override onLayoutChildren(Recycler recycler, State state) ";
        AdViewStrings.customXmlMoveFromRangeEnd = "customXmlMoveFromRangeEnd";
        // Holds the text "22", not a number; Integer.parseInt turns it into 22.
        AdViewStrings.value22 = "22";
        // Appending 3 yields "result_3".
        AdViewStrings.resultPrefix = "result_";
        AdViewStrings.pendingCiCheckPrefix = "pending ci check started, sdkPackageName = ";
        AdViewStrings.clipboard = "clipboard";
        AdViewStrings.receivedResponsePrefix = "Received response to request: ";
        AdViewStrings.tooManyParamsMessage = "cannot have more than 2 params";
        AdViewStrings.startedAtSuffix = " startedAt";
        AdViewStrings.orSeparator = " or ";
        // Starts and ends with a space, so it fits between two values; this label followed by 5
        // gives " numHashFunctions: 5".
        AdViewStrings.numHashFunctionsLabel = " numHashFunctions: ";
        AdViewStrings.dot = ".";
        AdViewStrings.pcbc = "pcbc";
        AdViewStrings.stringTypeName = "String";
        AdViewStrings.closed = "closed";
        AdViewStrings.mainThreadDeadlockMessage = "Calling this from your main thread can lead to deadlock";
        // Starts with a newline, then "SDK" padded with spaces before the dash, so the label
        // always begins a new line.
        AdViewStrings.sdkLinePrefix = "\nSDK     - ";
        // Holds the same text as closed. Equal string literals are interned, so both fields refer
        // to one String object until either field is reassigned.
        AdViewStrings.closedState = "closed";
        AdViewStrings.readMode = "r";
        AdViewStrings.drawingMlTableNamespace = "http://schemas.openxmlformats.org/drawingml/2006/table";
        AdViewStrings.adapterReturnedNullMessage = "Adapter returned null.";
        AdViewStrings.xpath = "xpath";
        AdViewStrings.customEventSettingsKey = "custom_event_settings";
        AdViewStrings.removeFileAndReportEvent = "removeFileAndReportEvent";
    }
}
