/*
 * Holds a flat table of text values in public static String fields, with no methods or logic. Each
 * field gets its value from its initializer when the class is initialized. The values are only
 * stored here; nothing in this class reads, combines or checks them.
 */
package javax.xml.namespace.WkIt;

public class bxMJvE {
    /**
     * Fields are not final, so any code with access can replace a value at runtime, and later
     * reads see the last assignment.
     */
    public static String nYrWQTokF = "CI";
    public static String BkIkwXdaCT = " params";
    public static String mfawP = "pattFill";
    public static String pGyesqrUZr = "addSuppressed";
    public static String lOYifnTTMBLVnDf = "false";
    public static String qoHT = "borderleftcolor";
    public static String kJyRFpqkTT = " are allowed";
    /**
     * Holds Java source text as a plain string; nothing here parses or compiles it.
     */
    public static String ruFQa = "void setIntValue(int i);";
    /**
     * Begins with a quote, space and comma, so it reads as a continuation when appended after
     * other text.
     */
    public static String BrUXNVefilS = "' , error : ";
    public static String sybkEsd = "Caught exception when trying to request consent info update: ";
    public static String DAEbFXvpkkSU = "/word/media/image#.jpeg";
    public static String tJMzNghosK = "Not found closest ad size: ";
    public static String DSwPOeT = "Scheduling report rewarded ad...";
    public static String DpTmwm = "omid";
    public static String GRq = "connection";
    public static String GcNg = "event ID ";
    public static String IJAlZWaUdj = "androidx.view.accessibility.AccessibilityNodeInfoCompat.SPANS_END_KEY";
    public static String JzGuXOrrBold = "id";
    public static String LiHPwCTbjFp = " for AudioAttributesCompat";
    public static String Lxe = "UNKNOWN ID";
    public static String LzCC = "";
    public static String uWZmWzAFO = "Invalid NAL length";
    public static String MBxhVOlMpAEGfeG = "Failed to send measurementEnabled to service";
    public static String MvQRX = "extra_positive";
    public static String NVnRwjRGlQGjp = "androidx.sharetarget.ShortcutInfoCompatSaverImpl";
    public static String NZahQYArmgiW = "file";
    public static String OsOXDtAKMuvKbgW = "vi-VN";
    public static String PJPkW = "Web view timed out.";
    /**
     * Same text as WpCdnzyvD, but the two fields are independent, so reassigning one leaves the
     * other unchanged.
     */
    public static String QigYjuRpaTKEZ = "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2";
    public static String QjLstZc = "context";
    public static String RKI = "viewGone";
    public static String RXkTxvzRNT = "advertisement";
    /**
     * Ends with a newline escape, so the stored value includes a line break.
     */
    public static String RwEFnerhtMNKy = "[IFMT]\n";
    /**
     * Starts with a comma and space and ends with an equals sign, shaped to sit between other text
     * and a value.
     */
    public static String SZS = ", importance=";
    public static String TeRMiDx = "";
    public static String UIYOxXikeSo = "org.apache.xmlbeans.GDate";
    public static String UnNEyfTAsMeJnVA = "ranchu";
    public static String WXOYAvAjPSO = "LocalBroadcastManager";
    public static String WpCdnzyvD = "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2";
    public static String voJYRx = "&comments=";
    public static String WptxuLW = "parseSettings IMAGES settings block does not exist. Default configuration values will be used.";
    public static String WvMxwfpR = "f is null";
    public static String WwctFj = "buildJdkBacked is for tests only, doesn't support orderEntriesByValue";
    public static String XgD = "FRAME";
    public static String xJUMWV = "3dstyle.keyintensity";
    public static String YisJeTvkCkQ = "PERIOD_TRANSITION";
    /**
     * Same comma-led, equals-ended shape as SZS.
     */
    public static String YqyOPbFMfrxFl = ", testDeviceAdvertisingIds=";
    public static String xsoXe = "IOException when reading short buff";
    public static String ZYwxwk = "clickUrl";
    public static String bWPklmrzpm = "bracePair";
    public static String cSWpelCkptgmf = "tbl";
    public static String yZKarSvHhoKF = "wedgeRoundRectCallout";
    public static String dALpMsgeDAIHB = "Map is fixed size";
    public static String dZWXyKblEZTUF = "INITIALIZATION_AD_UNITS";
    public static String dnjlOGUEhPKWy = "adstyle_template_fill";
    public static String dtJajdVXlcpAIeo = "INTEGER";
    public static String fOUPMsARaw = "common_google_play_services_invalid_account_title";
    public static String ginUVoCgbxSvT = "FmlaLink";
    public static String hTW = "t`e";
    public static String htahgdGGnRND = "V_MPEGH/ISO/HEVC";
    /**
     * Static fields initialize in textual order, but no initializer here reads another field, so
     * reordering them changes no value.
     */
    public static String jLcmFSjJnP = "Unknown exception.";
}
