/*
 * Holds a fixed set of text constants as public static String fields, each filled in once by the
 * class's static initializer. Java runs that initializer the first time any of these fields is
 * read or written, so a reader sees the assigned literal unless some code has reassigned the
 * field. The fields are not final, so any class can overwrite a value, and every later reader in
 * the process sees that change. The class has no methods and serves only as a shared table read by
 * field name.
 */
package kotlinx.coroutines.android.CPwg;

public class RtXorbqFEn {

    /**
     * These fields are declared without final, so they are not compile-time constants and callers
     * do not inline them; each read goes through the field and gets its current value.
     */
    public static String BBXxQyqbaMri;
    public static String BMDV;
    public static String BdcD;
    public static String CCfHgMrNMfoM;
    public static String DHamZZMQM;
    public static String Dtv;
    public static String GQE;
    public static String IrT;
    public static String LqMiQzaJscHRgwm;
    public static String MfYsXCCwXHfE;
    public static String NlNuPxMp;
    public static String NpOQOxRLHfW;
    public static String OmTqvi;
    public static String OtEQKOVwI;
    public static String PgRGkfVB;
    public static String SEFaEe;
    public static String UAqXXktIkjYBxNY;
    public static String UNsqJ;
    public static String VPjIBVItczK;
    public static String XrbwyvQcgQ;
    public static String YhCugXI;
    public static String ZkCuHSRKSzhnhCo;
    public static String ZmguUpHwvgKDz;
    public static String aNitAltGKcqX;
    public static String cJrEDFMXUyOHVd;
    public static String dtR;
    public static String eQZJNiRYNk;
    public static String ffebFV;
    public static String gCyZgeKDkEOaSNC;
    public static String gtQd;
    public static String hNNLBJAhagG;
    public static String jHeVtTPU;
    public static String kFYgu;
    public static String kjC;
    public static String lemSmmyOXg;
    public static String origsVtapmt;
    public static String pwv;
    public static String qdz;
    public static String rAvEiIdJqfnOAJg;
    public static String sKwj;
    public static String sLLRirwGspk;
    public static String tITktqftLAUWA;
    public static String tMzK;
    public static String uPINVbPS;
    public static String vAgeAQcirExg;
    public static String vFuv;
    public static String vQtozFeneNnb;
    public static String vzowxB;
    public static String xFlaA;
    public static String xeLTtmWOVDSIgA;
    public static String xndCfWvWgHto;
    public static String yIK;
    public static String zjM;


    static {
        // Each assignment is an independent literal, so reordering these lines changes nothing
        // observable.
        BBXxQyqbaMri = "incentivizedTextSetByPub";
        BMDV = "bindTextures";
        BdcD = "ACTION_SCROLL_FORWARD";
        CCfHgMrNMfoM = "#008 Must be called on the main UI thread.";
        // The value contains one %s placeholder, so String.format on it expects one argument;
        // extra arguments are ignored and a missing one throws MissingFormatArgumentException.
        DHamZZMQM = "Address '%s' is not a 6to4 address.";
        Dtv = "Attempting to show ad from <";
        GQE = "selection";
        IrT = "ceilingPowerOfTwo(";
        LqMiQzaJscHRgwm = "DynamiteModule";
        MfYsXCCwXHfE = "ad_unit";
        NlNuPxMp = "MD2";
        NpOQOxRLHfW = "MediaControllerCompat";
        OmTqvi = "external";
        OtEQKOVwI = "extLst";
        PgRGkfVB = "number";
        SEFaEe = "spans";
        UAqXXktIkjYBxNY = "app_set_id_storage";
        UNsqJ = "sdt";
        VPjIBVItczK = "calcChain";
        XrbwyvQcgQ = "PivotStyleLight6";
        YhCugXI = "gradientActiveCaption";
        ZkCuHSRKSzhnhCo = "gads:google_ad_request_domains";
        ZmguUpHwvgKDz = "https";
        aNitAltGKcqX = "ffff0000";
        cJrEDFMXUyOHVd = "callbackAdClick() called";
        // The value holds digits as text, not an int, so code that needs a number must parse it.
        dtR = "13";
        eQZJNiRYNk = "getAlpnSelectedProtocol";
        ffebFV = "Received event with track-conversion=true. Setting user property and reengagement event";
        gCyZgeKDkEOaSNC = "Javanese";
        gtQd = "Cannot calculate quantiles of an empty dataset";
        hNNLBJAhagG = "phoneModel";
        jHeVtTPU = "NC";
        // The value ends with a colon and a space, so text appended to it stays separated.
        kFYgu = "Failed to parse url: ";
        kjC = " compare method violates its contract";
        lemSmmyOXg = "constraintoverride";
        // This field holds the same literal as pwv, and Java interns equal literals, so both
        // fields refer to one String object and compare equal with == until either is reassigned.
        origsVtapmt = "com.bytedance.sdk";
        pwv = "com.bytedance.sdk";
        qdz = "please exec TTAdSdk.init before load ad";
        rAvEiIdJqfnOAJg = "column";
        sKwj = "type";
        sLLRirwGspk = "am";
        tITktqftLAUWA = "pixel";
        tMzK = "bullet";
        uPINVbPS = "KEY_NETWORK_STATE_PROXY_ENABLED";
        vAgeAQcirExg = "supersonicads.com/endcardclick";
        vFuv = "predicate";
        vQtozFeneNnb = "Invalid expression for fontSize: '";
        vzowxB = "audio/eac3";
        xFlaA = "Proxy-Connection";
        xeLTtmWOVDSIgA = "view";
        xndCfWvWgHto = "fetch_basic_settings_connection_timeout_ms";
        yIK = "'";
        zjM = "skipping customXml with content type: ";
    }
}
