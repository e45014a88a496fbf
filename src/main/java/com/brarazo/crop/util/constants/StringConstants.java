package com.brarazo.crop.util.constants;

/**
 * Contains common string constants, including text messages, log fragments,
 * XML element names, keys and class names.
 */
public class    StringConstants {
    // Error messages
    /**
     * Error message when keyframes are accessed on an AnimatableSplitDimensionPathValue.
     */
    public static String KEYFRAMES_ERROR_MESSAGE;

    /**
     * Name of the Arabic period numbering format.
     */
    public static String ARABIC_PERIOD_KEY;

    /**
     * Common field name constant for key-value pairs.
     */
    public static String KEY_NAME;

    /**
     * Name of the theme fill tint attribute.
     */
    public static String THEME_FILL_TINT;

    /**
     * Fragment for formatting a verifier assignment.
     */
    public static String VERIFIER_ASSIGNMENT;

    /**
     * Response key constant.
     */
    public static String RESPONSE_KEY;

    /**
     * SOAP Factory class name for XML/SOAP operations.
     */
    public static String SOAP_FACTORY_CLASS_NAME;

    /**
     * Error message for invalid color values.
     */
    public static String INVALID_COLOR_MESSAGE;

    /**
     * Setswana (Botswana) locale identifier.
     */
    public static String TN_BW_LOCALE;

    /**
     * Closing parenthesis character for formatting.
     */
    public static String CLOSE_PAREN;

    /**
     * Audio media type identifier.
     */
    public static String AUDIO_TYPE;

    /**
     * Name of the page setup element.
     */
    public static String PAGE_SETUP_KEY;

    /**
     * Log message prefix for maximum adapter versions tracking.
     */
    public static String MAX_ADAPTER_VERSIONS_LOG_PREFIX;

    /**
     * Pattern of an app id made of a number, a platform and a hex part, separated by colons.
     */
    public static String VERSION_PATTERN;

    /**
     * Key for type information.
     */
    public static String TYPE_KEY;

    /**
     * Error message for missing FirebaseInitProvider ProviderInfo.
     */
    public static String PROVIDER_INFO_NULL_MESSAGE;

    /**
     * Colon separator.
     */
    public static String KEY_VALUE_SEPARATOR;

    /**
     * Step label with surrounding spaces.
     */
    public static String STEP_SEPARATOR;

    /**
     * Name of the MsofbtAlignRule record.
     */
    public static String MSOFBT_ALIGN_RULE;

    /**
     * Name of the cp949 charset.
     */
    public static String CP949_CHARSET;

    /**
     * Colon character.
     */
    public static String COLON;

    /**
     * Resource type for drawable elements.
     */
    public static String DRAWABLE_TYPE;

    /**
     * MotionLayout tag.
     */
    public static String MOTION_LAYOUT_TAG;

    /**
     * Name of the bookmark end element.
     */
    public static String BOOKMARK_END_TAG;

    /**
     * Log message fragment for current activity banners.
     */
    public static String CURRENT_BANNERS_LOG_PREFIX;

    /**
     * Error message for ZIP file operations.
     */
    public static String ZIP_FILE_ERROR_MESSAGE;

    /**
     * Name of the group fill element.
     */
    public static String GRP_FILL_TAG;

    /**
     * XML secure processing feature URI.
     */
    public static String SECURE_PROCESSING_FEATURE;

    /**
     * Empty string.
     */
    public static String EMPTY_STRING;

    /**
     * Greater than or equal to operator with spaces.
     */
    public static String GREATER_OR_EQUAL_OPERATOR;

    /**
     * Message for starting report statistics events.
     */
    public static String REPORT_STATS_START_MESSAGE;

    /**
     * Key constant for OMID settings.
     */
    public static String OMID_SETTINGS_KEY;

    /**
     * Key constant for plan start date.
     */
    public static String PLAN_START_DATE_KEY;

    /**
     * Error message for unimplemented methods.
     */
    public static String METHOD_NOT_IMPLEMENTED_MESSAGE;

    /**
     * Closing brace followed by a newline.
     */
    public static String CLOSE_BRACE_NEWLINE;

    /**
     * MIME type for AAC audio codec.
     */
    public static String AAC_MIME_TYPE;

    /**
     * Algorithm identifier for DSA cryptography.
     */
    public static String DSA_ALGORITHM;

    /**
     * HWWAS-H identifier.
     */
    public static String HWWAS_HEADER_NAME;

    /**
     * Suffix for size names.
     */
    public static String SIZE_SUFFIX;

    /**
     * MediaStore size column.
     */
    public static String PROJECTION_COLUMN;

    static {
        // These fields are not final, so they are set when the class is first initialized and are
        // not compile-time constants. Other classes read them at run time, which means they cannot
        // appear as switch case labels, and a reassignment anywhere is seen by every reader.
        PROJECTION_COLUMN = "_size";
        KEYFRAMES_ERROR_MESSAGE = "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.";
        ARABIC_PERIOD_KEY = "arabicPeriod";
        KEY_NAME = "key";
        THEME_FILL_TINT = "themeFillTint";
        VERIFIER_ASSIGNMENT = ".verifier = ";
        RESPONSE_KEY = "response";
        SOAP_FACTORY_CLASS_NAME = "javax.xml.soap.SOAPFactory";
        INVALID_COLOR_MESSAGE = "Color is invalid: ";
        // Uses a hyphen, as in a language tag, not an underscore.
        TN_BW_LOCALE = "tn-BW";
        CLOSE_PAREN = ")";
        AUDIO_TYPE = "audio";
        PAGE_SETUP_KEY = "pageSetup";
        // Ends with "= " so the bundle can be appended directly.
        MAX_ADAPTER_VERSIONS_LOG_PREFIX = "getMaxAdapterVersions started, Bundle = ";
        // Only the start is anchored, so with Matcher.find or lookingAt any text after the hex
        // part is ignored. For "1:42:android:9f3a" the groups are "42", "android" and "9f3a". Only
        // lowercase hex is accepted, and an uppercase letter ends the third group.
        VERSION_PATTERN = "^[^:]+:([0-9]+):(android|ios|web):([0-9a-f]+)";
        TYPE_KEY = "type";
        PROVIDER_INFO_NULL_MESSAGE = "FirebaseInitProvider ProviderInfo cannot be null.";
        // Same value as COLON, but the two fields are separate, so changing one does not change
        // the other.
        KEY_VALUE_SEPARATOR = ":";
        STEP_SEPARATOR = " step ";
        MSOFBT_ALIGN_RULE = "MsofbtAlignRule";
        // Charset.forName throws if the runtime lacks this charset.
        CP949_CHARSET = "cp949";
        COLON = ":";
        DRAWABLE_TYPE = "drawable";
        MOTION_LAYOUT_TAG = "MotionLayout";
        BOOKMARK_END_TAG = "bookmarkEnd";
        // The leading ", " and the trailing ": " let this sit between other text and an appended
        // value.
        CURRENT_BANNERS_LOG_PREFIX = ", current activity banners: ";
        ZIP_FILE_ERROR_MESSAGE = "Error in zip file ";
        GRP_FILL_TAG = "grpFill";
        // Must match the secure-processing feature name exactly, because XML factories reject
        // feature names they do not know.
        SECURE_PROCESSING_FEATURE = "http://javax.xml.XMLConstants/feature/secure-processing";
        EMPTY_STRING = "";
        GREATER_OR_EQUAL_OPERATOR = " >= ";
        REPORT_STATS_START_MESSAGE = "Starting report stats events!";
        OMID_SETTINGS_KEY = "omid_settings";
        PLAN_START_DATE_KEY = "plan_start_date";
        METHOD_NOT_IMPLEMENTED_MESSAGE = "Method not implemented !";
        // Uses "\n" rather than the platform line separator.
        CLOSE_BRACE_NEWLINE = "}\n";
        AAC_MIME_TYPE = "audio/mp4a-latm";
        DSA_ALGORITHM = "DSA";
        HWWAS_HEADER_NAME = "HWWAS-H";
        SIZE_SUFFIX = "_size";
    }

}
