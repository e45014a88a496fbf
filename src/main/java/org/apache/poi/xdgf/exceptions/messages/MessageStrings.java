/*
 * Groups message fragments, keys and labels as public static string fields, all assigned in one
 * static initializer. Many values are prefixes or suffixes that begin or end with spaces or
 * punctuation, so they read correctly only when joined to other text by concatenation. Nothing
 * here is computed, and callers read the fields directly.
 */
package org.apache.poi.xdgf.exceptions.messages;

public class MessageStrings {

    /**
     * Like every field here, this is not final, so its value is read at run time rather than
     * inlined into callers, and any code with access can replace it.
     */
    public static String unexpectedDomainMessage;
    public static String firebrickColor;
    public static String textChevronInvertedIcon;
    public static String aaiKey;
    public static String getLocationCompiled;
    public static String lottieCompositionPrefix;
    public static String fixedCode;
    public static String webAppInterfaceName;
    public static String bundleReturnError;
    public static String topAlignment;
    public static String arrayNullError;
    public static String vastDspName;
    public static String rmRetrieverTag;
    public static String fragmentPrefix;
    public static String glidePrefix;
    public static String layoutSuppressedField;
    public static String invKey;
    public static String localeKoreanId;
    public static String annotationName;
    public static String shKey;
    public static String videoTrafficTip;
    public static String centerTitleAlign;
    public static String bsKey;
    public static String waterfallLoadedPrefix;
    public static String equalOperator;
    public static String webviewTouchedSuffix;
    public static String dashedStyle;
    public static String drmManagerRequired;
    public static String printGridlinesPrefix;
    public static String closeParen;
    public static String quoteMark;
    public static String xmlBeansSchemaPrefix;
    public static String bitmapType;
    public static String dotSeparator;
    public static String comBytedancePackage;
    public static String serviceAvailabilityCheck;
    public static String hebKey;
    public static String hiddenConversationTitle;
    public static String xmlnsUris;
    public static String modKey;
    public static String permissionRequestMessage;
    public static String buildVersionProperty;
    public static String measurementRefactorFlag;
    public static String keyGenerationError;
    public static String currencyKey;
    public static String miscText;
    public static String unzipUncompressedMessage;
    public static String licenseOption;
    public static String signedStatus;
    public static String rewardedAdCountKey;
    public static String mediaCodecQueryError;
    public static String workerClassNameKey;
    public static String windowsMediaMime;
    public static String resourceObjectError;
    public static String missingViewError;

    static {
        // Each right-hand side is a plain literal with no dependence on another field, so the
        // order of these assignments does not matter; the trailing colon and space let text be
        // appended directly, e.g. unexpectedDomainMessage + "abc" gives "unexpected domain: abc".
        unexpectedDomainMessage = "unexpected domain: ";
        firebrickColor = "firebrick";
        textChevronInvertedIcon = "TextChevronInverted";
        aaiKey = "aai";
        getLocationCompiled = "GET LOCATION COMPILED";
        // Ends with a newline, so whatever is appended starts on its own line.
        lottieCompositionPrefix = "LottieComposition:\n";
        fixedCode = "F03H";
        webAppInterfaceName = "SafeDKWebAppInterface";
        bundleReturnError = "Error returning bundle value to wrapper";
        // The single quotes are part of the stored value, not Java delimiters.
        topAlignment = "'top'";
        arrayNullError = "Array element null";
        vastDspName = "VAST DSP";
        rmRetrieverTag = "RMRetriever";
        fragmentPrefix = "Fragment ";
        glidePrefix = "glide-";
        layoutSuppressedField = "mLayoutSuppressed";
        invKey = "inv";
        // The brackets, dollar sign and hyphen are all part of the stored text and are kept
        // exactly as written.
        localeKoreanId = "[$-1809]";
        annotationName = "annotation";
        shKey = "sh";
        videoTrafficTip = "tt_video_traffic_tip";
        centerTitleAlign = "CENTER_TITLE";
        bsKey = "bs";
        waterfallLoadedPrefix = "Waterfall loaded in ";
        equalOperator = "equal";
        webviewTouchedSuffix = ", webview last touched: ";
        dashedStyle = "dashed";
        drmManagerRequired = "Media requires a DrmSessionManager";
        // Starts with four spaces and ends with a space after the equals sign, so an appended
        // value follows directly after "= ".
        printGridlinesPrefix = "    .printgridlines = ";
        closeParen = ")";
        quoteMark = "'";
        xmlBeansSchemaPrefix = "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2";
        bitmapType = "BITMAP";
        dotSeparator = ".";
        comBytedancePackage = "com.bytedance.sdk";
        serviceAvailabilityCheck = "Checking service availability";
        hebKey = "heb";
        hiddenConversationTitle = "android.hiddenConversationTitle";
        xmlnsUris = "XMLNS_URIS";
        modKey = "mod";
        permissionRequestMessage = "Permission request for permissions ";
        buildVersionProperty = "ro.build.version.kllkrom";
        measurementRefactorFlag = "measurement.service.refactor.package_side_screen";
        keyGenerationError = "Failed to generate key";
        currencyKey = "currency";
        miscText = "t`e";
        unzipUncompressedMessage = "unzip started, input is not compressed";
        // Also starts with four spaces, and the text is one fixed line with no placeholders to
        // fill.
        licenseOption = "    -license prints license information";
        signedStatus = "SIGNED";
        rewardedAdCountKey = "show_rewarded_ad_count";
        mediaCodecQueryError = "Failed to query underlying media codecs";
        workerClassNameKey = "worker_class_name";
        windowsMediaMime = "x-ms-wmv";
        // The "<R>" is literal text inside the string, not a Java type parameter, and the value
        // ends with "of " so a name can be appended.
        resourceObjectError = "Expected to receive a Resource<R> with an object of ";
        // Ends with a colon and space, so appending an ID such as 42 gives "Missing required view
        // with ID: 42".
        missingViewError = "Missing required view with ID: ";
    }
}
