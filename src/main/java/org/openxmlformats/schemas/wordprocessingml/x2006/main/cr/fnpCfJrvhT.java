/*
 * Holds a pool of text constants in forty public static String fields, which the static
 * initializer assigns when the class is first initialized. The values mix messages, key and
 * property names, a namespace, a class name and short literals such as numbers, a quote and
 * whitespace. Readers get these texts as long as no other code reassigns the fields.
 */
package org.openxmlformats.schemas.wordprocessingml.x2006.main.cr;

/**
 * Has no methods and is never instantiated here; all its behaviour is the static initializer.
 */
public class fnpCfJrvhT {
    /**
     * The fields are public and not final, so any code can overwrite them; they are declared and
     * assigned in the same order.
     */
    public static String AYczoZEz;
    public static String BmTDouqAiamZw;
    public static String BvrLXOsYLcGah;
    public static String CnaoqosKd;
    public static String EoaeyprNvk;
    public static String EzfOOJEqmRoKX;
    public static String IiIyOWRspgTSuNy;
    public static String IsKOKTb;
    public static String JXoAXX;
    public static String KKd;
    public static String LSbCCtJm;
    public static String PQDjx;
    public static String RpBbdXgpu;
    public static String RxxVYPa;
    public static String SxnVfmQjUsAY;
    public static String TzEZ;
    public static String UtMOOyL;
    public static String Wcy;
    public static String XUEanKFD;
    public static String XtZpXLo;
    public static String Zfunvzl;
    public static String bLoOlkSAvHxmF;
    public static String bxVHIVDty;
    public static String dunx;
    public static String foGvlUpD;
    public static String fwBVerZCDkcM;
    public static String gyqJ;
    public static String hWdUJkFphkC;
    public static String isBuWf;
    public static String jKSke;
    public static String lCQuHhEfjm;
    public static String mGBuYBEWjqNaDiS;
    public static String mUCH;
    public static String nRSvvJiEWWBsM;
    public static String ovLKZIwoauA;
    public static String uYpFbH;
    public static String upOW;
    public static String xgBHhR;
    public static String zPezerwVSn;
    public static String zicVHUGSiiNEj;

    static {
        // Each pair reads the field into a local before assigning the literal; since the fields
        // have no initializers, every such read during class initialization yields null.
        String oldAsXmlPrefix = AYczoZEz;
        AYczoZEz = "(as xml) ";
        String oldNullLiteral = BmTDouqAiamZw;
        BmTDouqAiamZw = "null";
        String oldExtractorFactoryClass = BvrLXOsYLcGah;
        // The class name is only stored as text; nothing here loads that class.
        BvrLXOsYLcGah = "org.apache.poi.extractor.OLE2ScratchpadExtractorFactory";
        String oldQuote = CnaoqosKd;
        CnaoqosKd = "\"";
        String oldChartNamespace = EoaeyprNvk;
        EoaeyprNvk = "http://schemas.openxmlformats.org/drawingml/2006/chart";
        String oldDataSpecPrefix = EzfOOJEqmRoKX;
        EzfOOJEqmRoKX = "DataSpec[";
        String oldVibratorService = IiIyOWRspgTSuNy;
        IiIyOWRspgTSuNy = "vibrator";
        String oldSeven = IsKOKTb;
        // Numbers such as this one and "33" below are strings, so callers needing arithmetic must
        // parse them.
        IsKOKTb = "7";
        String oldDot = JXoAXX;
        JXoAXX = ".";
        String oldDoubleSpace = KKd;
        // Exactly two spaces; trimming or collapsing whitespace would change its length.
        KKd = "  ";
        String oldDeeplinkPrefs = LSbCCtJm;
        LSbCCtJm = "google.analytics.deferred.deeplink.prefs";
        String oldClientStartTime = PQDjx;
        // Key names like this one are plain strings; nothing here reads or writes any store with
        // them.
        PQDjx = "client_start_time";
        String oldEmpty = RpBbdXgpu;
        RpBbdXgpu = "";
        String oldCtpprType = RxxVYPa;
        RxxVYPa = "ctppr01c0type";
        String oldThirtyThree = SxnVfmQjUsAY;
        SxnVfmQjUsAY = "33";
        String oldInterstitialMessage = TzEZ;
        // Message prefixes like this one end in a space, so a value appended to them stays
        // separated.
        TzEZ = "Interstitial ad failed to load due to an invalid placement id: ";
        String oldGetMethod = UtMOOyL;
        UtMOOyL = "GET";
        String oldLumOff = Wcy;
        Wcy = "lumOff";
        String oldOuterThis = XUEanKFD;
        XUEanKFD = "this$0";
        String oldSource3Message = XtZpXLo;
        XtZpXLo = "source3 is null";
        String oldZzf = Zfunvzl;
        Zfunvzl = "zzf";
        String oldHorizontalCentered = fnpCfJrvhT.bLoOlkSAvHxmF;
        fnpCfJrvhT.bLoOlkSAvHxmF = "horizontalCentered";
        String oldSb = fnpCfJrvhT.bxVHIVDty;
        fnpCfJrvhT.bxVHIVDty = "SB";
        String oldAcc = fnpCfJrvhT.dunx;
        fnpCfJrvhT.dunx = "acc";
        String oldGadsCacheFlag = fnpCfJrvhT.foGvlUpD;
        fnpCfJrvhT.foGvlUpD = "gads:cache:read_inner_data_source_if_gcache_not_downloaded";
        String oldEditTextMessage = fnpCfJrvhT.fwBVerZCDkcM;
        fnpCfJrvhT.fwBVerZCDkcM = "EditText added is not a TextInputEditText. Please switch to using that class instead.";
        String oldExternalLink = fnpCfJrvhT.gyqJ;
        fnpCfJrvhT.gyqJ = "externalLink";
        String oldWorkSpecKey = fnpCfJrvhT.hWdUJkFphkC;
        fnpCfJrvhT.hWdUJkFphkC = "KEY_WORKSPEC_ID";
        String oldJavaPropPrefix = fnpCfJrvhT.isBuWf;
        fnpCfJrvhT.isBuWf = "Java prop name: ";
        String oldTrue = fnpCfJrvhT.jKSke;
        // Upper case, so a case-sensitive comparison against lower-case true fails.
        fnpCfJrvhT.jKSke = "TRUE";
        String oldExpectedA = fnpCfJrvhT.lCQuHhEfjm;
        // Ends in a space, ready for more text to be appended.
        fnpCfJrvhT.lCQuHhEfjm = "Expected a ";
        String oldNoFill = fnpCfJrvhT.mGBuYBEWjqNaDiS;
        fnpCfJrvhT.mGBuYBEWjqNaDiS = "noFill";
        String oldPasswordMessage = fnpCfJrvhT.mUCH;
        fnpCfJrvhT.mUCH = "input password is null or empty, cannot initialize standard encrypter";
        String oldUnexpectedException = fnpCfJrvhT.nRSvvJiEWWBsM;
        fnpCfJrvhT.nRSvvJiEWWBsM = "Unexpected exception";
        String oldNegativeText = fnpCfJrvhT.ovLKZIwoauA;
        fnpCfJrvhT.ovLKZIwoauA = "negativeText";
        String oldRequestKey = fnpCfJrvhT.uYpFbH;
        fnpCfJrvhT.uYpFbH = "requestKey";
        String oldVisibilityKey = fnpCfJrvhT.upOW;
        // A colon-separated key stored whole; nothing here splits it.
        fnpCfJrvhT.upOW = "android:visibilityPropagation:visibility";
        String oldHandleTypeMessage = fnpCfJrvhT.xgBHhR;
        fnpCfJrvhT.xgBHhR = "Illegal handle type";
        String oldContextMessage = fnpCfJrvhT.zPezerwVSn;
        fnpCfJrvhT.zPezerwVSn = "Context cannot be null.";
        String oldWearableExtensions = fnpCfJrvhT.zicVHUGSiiNEj;
        // Last assignment; after it, all forty fields hold non-null strings until something
        // reassigns them.
        fnpCfJrvhT.zicVHUGSiiNEj = "android.wearable.EXTENSIONS";
    }
}
