/*
 * Groups string literals as public static fields, with no methods or logic; other code reads them
 * by field name. The fields are not final, so any class can reassign one at runtime, and every
 * later reader then sees the new text. Because they are not compile-time constants, readers load
 * each value at run time rather than having it copied into their own code.
 */
package com.sysalor.googlepay.data.disk.db.constants;

/**
 * There is no instance state, so creating an instance gives access to nothing beyond the static
 * fields.
 */
public class StringConstants {
    public static String aftsTag = "AFTS";
    public static String appOpenLoadCallbackName = "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback";
    public static String appOpenMinVersionKey = "gads:app_open_beta:min_version";
    public static String bannerTag = "BANNER";
    public static String baselineTag = "baseline";
    public static String beTag = "be";
    public static String ce2Suffix = "_ce2";
    public static String dataTag = "data";
    public static String destroyTag = "destroy";
    public static String drawingsSavedTag = "DrawingsSaved";
    public static String eventCheckRootMessage = "reporting event (Check) root = ";
    public static String explicitLowerBoundKey = "EXPLICIT_LOWER_BOUND";
    public static String falseTag = "False";
    public static String functionRegistrationMessage = "Use FunctoinEval.registerFunction(String name, Function func) instead.";
    /**
     * The HTTP method name is in uppercase, which is how HTTP writes its method tokens.
     */
    public static String getMethod = "GET";
    public static String gmsSignalsTag = "GMS_SIGNALS";
    public static String hssfObjectMessage = "HSSFObjectData cannot be created from scratch";
    public static String iconInferenceMessage = "Inferring icon image from ";
    public static String installerNameKey = "installer_name";
    public static String isCompletedKey = "isCompleted";
    public static String javaTag = "java";
    public static String landingPageStyleKey = "landingpage_new_style";
    public static String malformedDemuxedUrlMessage = "Malformed demuxed URL list for playback: ";
    public static String miscTokenOne = "oqgmTwoqijs";
    public static String mraidMarkupMessage = "mraid Markup (url encoded)=";
    public static String mraidStringFoundParam = "mraidStringFound&";
    public static String multipleCharsetMessage = "Multiple charset values defined: ";
    public static String newInstanceMethodName = "newInstance";
    public static String nptCatchTag = "NPTH_CATCH";
    public static String onCompleteSupplierMessage = "onCompleteSupplier is null";
    public static String onTag = "on";
    public static String pangleName = "Pangle";
    public static String pimmaTag = "pimma";
    public static String protoFallbackMessage = "platform method missing - proto runtime falling back to safer methods: ";
    public static String rewardEndcardLayout = "tt_reward_full_frame_endcard";
    public static String sdksMappingTag = "SdksMapping";
    public static String serverClientIdKey = "serverClientId";
    public static String stringsTag = "strings";
    public static String subtitleNoDurationMessage = "Skipping subtitle sample with no duration.";
    /**
     * thisLabelOne and thisLabelTwo hold identical text. Comparing them with == succeeds only
     * while both still refer to the same interned literal, which stops being true once either
     * field is reassigned.
     */
    public static String thisLabelOne = "<this>";
    public static String thisLabelTwo = "<this>";
    public static String utilsTag = "Utils";
    /**
     * The text starts with a comma and a space, so it is meant to be appended after earlier text
     * rather than used alone.
     */
    public static String webViewMessageSuffix = ", webView = ";
    public static String wordprocessingNamespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    /**
     * Holds an equals sign followed by an opening double quote, written after an attribute name so
     * that the value can follow. The closing quote is not part of it.
     */
    public static String xmlAttributeSeparator = "=\"";
    /**
     * The leading space lets this text be appended directly to a preceding phrase.
     */
    public static String xmlQueryDescription = " the query is run on each XML file specified";
    public static String miscTokenTwo = "zzaa";
}
