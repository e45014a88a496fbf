/*
 * Collects string literals as public static fields of one class with no methods, so other code
 * reads them by field reference. The values range from log tags and error messages to MIME types,
 * keys and fragments meant for concatenation. Because the fields are not final, any code can
 * reassign them at runtime, and readers then see whatever value was last stored.
 */
package androidx.transition.RFLS;

public class kdjeTw {
    public static String BnWzVvGIyjcSL = "SafeDKConfiguration";
    public static String DCd = "Base client builder must not be null";
    public static String DcpFL = "destroy must be called on the main UI thread.";
    public static String FHJHvqaz = "text/html";
    public static String FLbbnOy = "supportFragmentManager";
    public static String FlPEowf = "FragmentManager";
    public static String FlpidWw = "";
    public static String HCVw = "PREVIEWING_DEBUG_MESSAGES";
    public static String JpUeCjmNl = "omid";
    public static String KZLEBBueDOb = "sharedElement:snapshot:bitmap";
    public static String LOzj = "androidx.activity.result.contract.extra.PERMISSIONS";
    /**
     * Holds one line of a free-spacing regular expression: the bracketed group is optional, and in
     * comments mode the text after the hash is a comment that the trailing newline ends, so a
     * concatenated next line is parsed as pattern again.
     */
    public static String MjUa = "(?:\\['$-[0-9a-fA-F]+\\])?                # Optional locale id, ignored currently\n";
    public static String NTpPSyu = "contacts/#/photo";
    public static String NUXQcvkhi = "gads:cache:bind_on_init";
    public static String OKxgBRolKE = "showGridLines";
    public static String THLQew = "getInstance(adUnitId=";
    public static String UDRgABzdbMpAgDW = "tms";
    public static String UYcRQE = "timed_out_event_name";
    public static String VPGrvYqDXe = "xml";
    public static String WJHuNDheKWqp = "stripOffsets and stripByteCounts should have same length.";
    public static String WxihevkCgjA = "CP869";
    public static String cVPgjPgiyu = "time zone minute must be two digits between 00 and 59";
    public static String caWVuIGgO = "extension";
    public static String dqxPoTa = "unknown";
    public static String enHzzuM = "RewardVideoLoadManager";
    public static String fwGKpLzv = "Dictionary fallback failed - ignoring property";
    public static String hOKVD = "no-nno";
    public static String hmqKH = "INSERT";
    public static String iELa = "+";
    public static String iQWmrlXp = "en";
    public static String imQXtiOYomys = "OVERRIDE_THEME_RES_ID";
    public static String isJpIIu = "VIDEO";
    public static String lifBftIjEZybibw = "minOccurs";
    public static String mOqagMAQgx = "INFO_LABEL";
    public static String ndxynVGZnQaD = "sz";
    /**
     * The leading space lets this fragment be appended straight after other text, as with the
     * other space-padded fragments below.
     */
    public static String nkdAmHClNiaDA = " returned exception.";
    public static String nkxnlCoE = "0\n";
    public static String ptOcvqdFLdEOY = "InterstitialFinder";
    public static String pwt = "Please provide a valid Context.";
    public static String qAV = "";
    public static String qTAKwPKrBMUo = "JPEGInterchangeFormatLength";
    public static String rEZEmAOvx = " and color ";
    public static String snjpmHGBDXpYgs = "1.0";
    public static String tStvRY = "n";
    public static String trrnjGHMHctrH = "StripByteCounts";
    /**
     * Ends with a colon and a space so a number can be appended directly.
     */
    public static String uGwJwMJClATuFTk = "Parcel data not fully consumed, unread size: ";
    public static String wcfqxSFogjNvuM = "; longClickable: ";
    public static String xhCoYDyx = "DetectTouchUtils";
    public static String yYmuW = "";
    public static String yuGigraRbdP = "";
    public static String zaumMEeiNANDT = "context";
}
