/*
 * Holds a fixed set of text values (message fragments, separators, lookup keys, format codes and
 * qualified names) in public static fields that other code reads by name. The fields have no
 * initializers, so each one stays null until the static block gives it its literal. That block
 * runs once, when the JVM first initializes the class, before any outside read of a field
 * completes. No method here combines or checks the values; each is used by whatever code
 * references it.
 */
package com.bytedance.sdk.openadsdk.multipro.settings;

/**
 * The fields are public and not final, so they are not compile-time constants: reading one from
 * another class triggers this class's initialization, and any code can reassign one, which changes
 * what every later reader sees.
 */
public class MultiProcessKeys {
    public static String arrayNotReadMessage;
    public static String mpeg4CodecId;
    public static String localMeasurementDb;
    public static String fontFileId;
    public static String strikethroughFontKey;
    public static String commaSeparator;
    public static String restartRequiredMessage;
    public static String stringResourceTemplate;
    public static String sourceListPrefix;
    public static String moveFromKey;
    public static String aggregationSdkMessage;
    public static String appHubServiceName;
    public static String digitErrorMessage;
    public static String dtsAudioMime;
    public static String hashPrefix;
    public static String unhandledCaseMessage;
    public static String formatTypeKey;
    public static String packedFixed64Tag;
    public static String parentKey;
    public static String debugTag;
    public static String xmlSchemaPackage;
    public static String refKey;
    public static String dotSeparator;
    public static String arrowSeparator;
    public static String sha512Algorithm;
    public static String wordsKey;
    public static String mergeRegionError;
    public static String notificationOpenKey;
    public static String listSeparator;
    /**
     * Despite the name, this holds the six-character text "100000", not a number, so a caller
     * needing a numeric value must parse it.
     */
    public static String sampleRateLimit;
    public static String identifierSuffix;
    public static String connectionKey;
    public static String creativeInfoManagerName;
    public static String fontWeightStyleMethod;
    public static String pcmBitDepthMessage;
    public static String aggregateKey;
    public static String secureDecoderName;
    public static String errorTrackersLabel;
    public static String hhFormat;
    public static String downloadCallbackName;
    public static String flowDurationKey;
    public static String offsetKey;
    public static String heightKey;
    public static String serializeError;

    static {
        // Every one of the 44 fields is assigned in this block. Each reassignment goes through the
        // same two steps, so a newly added field needs its own assignment here or it stays null.
        String temp = commaSeparator;
        // This value keeps a trailing space, unlike listSeparator below, which is a bare comma;
        // joining "a" and "b" gives "a, b" with this one and "a,b" with the other.
        commaSeparator = ", ";
        temp = formatTypeKey;
        formatTypeKey = "ctnumfmt3870type";
        temp = packedFixed64Tag;
        packedFixed64Tag = "SFIXED64_LIST_PACKED";
        temp = xmlSchemaPackage;
        xmlSchemaPackage = "schemaorg_apache_xmlbeans.system.sXMLSCHEMA";
        temp = parentKey;
        parentKey = "parent";
        temp = debugTag;
        debugTag = "DebugUtils";
        temp = hashPrefix;
        hashPrefix = "GH";
        temp = unhandledCaseMessage;
        // Several values here end in an open bracket, a colon or a trailing space and are meant as
        // prefixes for concatenation; trimming them changes the text they produce.
        unhandledCaseMessage = "Situation not covered: (";
        temp = sha512Algorithm;
        sha512Algorithm = "SHA-512";
        temp = mergeRegionError;
        mergeRegionError = "Cannot add merged region ";
        temp = flowDurationKey;
        flowDurationKey = "textFlowDuration";
        temp = downloadCallbackName;
        downloadCallbackName = "com.applovin.array.apphub.aidl.IAppHubDirectDownloadServiceCallback";
        temp = aggregateKey;
        aggregateKey = "ESCHERAGGREGATE";
        temp = secureDecoderName;
        secureDecoderName = "OMX.broadcom.video_decoder.tunnel.secure";
        temp = serializeError;
        serializeError = "SST record has not yet been serialized.";
        temp = pcmBitDepthMessage;
        pcmBitDepthMessage = "Unsupported PCM bit depth: ";
        temp = strikethroughFontKey;
        strikethroughFontKey = "geotext.strikethroughfont";
        temp = errorTrackersLabel;
        errorTrackersLabel = ", errorTrackers=";
        temp = hhFormat;
        hhFormat = "HH";
        temp = refKey;
        refKey = "ref";
        temp = dotSeparator;
        dotSeparator = ".";
        temp = heightKey;
        heightKey = "height";
        temp = arrowSeparator;
        // Surrounding spaces are part of the value, so "x" + arrowSeparator + "y" yields "x > y".
        arrowSeparator = " > ";
        temp = sampleRateLimit;
        sampleRateLimit = "100000";
        temp = offsetKey;
        offsetKey = "offset";
        temp = notificationOpenKey;
        notificationOpenKey = "notification_open";
        temp = identifierSuffix;
        identifierSuffix = " identifier";
        temp = connectionKey;
        connectionKey = "cxn";
        temp = creativeInfoManagerName;
        creativeInfoManagerName = "CreativeInfoManager";
        temp = wordsKey;
        wordsKey = "words";
        temp = fontFileId;
        fontFileId = "f56368";
        temp = fontWeightStyleMethod;
        fontWeightStyleMethod = "addFontWeightStyle";
        temp = dtsAudioMime;
        dtsAudioMime = "audio/vnd.dts.uhd;profile=p2";
        temp = arrayNotReadMessage;
        arrayNotReadMessage = "array values not read yet";
        temp = mpeg4CodecId;
        mpeg4CodecId = "V_MPEG4/ISO/AP";
        temp = localMeasurementDb;
        localMeasurementDb = "google_app_measurement_local.db";
        temp = listSeparator;
        listSeparator = ",";
        temp = restartRequiredMessage;
        restartRequiredMessage = "Restart Required";
        temp = stringResourceTemplate;
        // This is plain text that only looks like a call; the backslashes escape the inner quotes,
        // so the stored value contains two literal double-quote characters.
        stringResourceTemplate = "getString(R.string.a250, free, \"\")";
        temp = sourceListPrefix;
        sourceListPrefix = ", source: [";
        temp = moveFromKey;
        moveFromKey = "moveFrom";
        temp = aggregationSdkMessage;
        aggregationSdkMessage = "doAggregation incompatible SDK. current: ";
        temp = appHubServiceName;
        // Fully qualified interface names stored as text; any code that resolves them by name
        // depends on these exact spellings.
        appHubServiceName = "com.applovin.array.apphub.aidl.IAppHubService";
        temp = digitErrorMessage;
        // Last assignment; once the block ends, every field holds its literal unless other code
        // reassigns it.
        digitErrorMessage = "Expected a digit";
    }
}
