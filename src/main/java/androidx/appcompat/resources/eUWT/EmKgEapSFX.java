/*
 * Holds a set of public static String fields and no methods; each gets its value when the class
 * initializes, and any code can reassign it later because none is final. Since the fields are not
 * final, they are not compile-time constants, so every use reads the field at run time instead of
 * having the text copied into the calling class.
 */
package androidx.appcompat.resources.eUWT;

public class EmKgEapSFX {
    public static String BLq = "Unrecognized property '";
    public static String CNMPw = "PL_sdk_html_load_error";
    public static String EbQnzt = "RewardedInterstitialAdManager.load";
    public static String EywD = "";
    public static String HngPOXICZklaY = "Content-Encoding";
    public static String InEkiJ = "adapter_class";
    public static String JDdANSVCoO = "null view contained in the view hierarchy";
    public static String JNELVYiRCWAhKY = "mediumorchid";
    public static String JgCILo = "Bad area ref '";
    public static String LMHZtiuZpXYKyYH = "TOP_10";
    public static String LjCNY = "AbstractMediaPlayer";
    public static String NSpErGo = "video/dolby-vision";
    public static String Poi = "An error occurred while executing doInBackground()";
    public static String PooTKIcvOot = "BENT_UP_ARROW";
    public static String SfqDdmMJ = "PREVENT";
    public static String SnytxlAaxDHNz = "startCheckPlayableStatusPercentage";
    public static String TtWULdSIaQLNrt = "E";
    public static String UKpnb = "TTAppOpenAdCacheManager";
    public static String UrJx = "playableUrl";
    public static String VMxv = "PATH_SEPARATOR";
    public static String XdEsBEx = "VAST_ICON";
    public static String YhVZEUF = "Unable to create badge";
    public static String ZuzRKEhJQhHCR = "...";
    public static String aHVSY = "JM";
    public static String aPnxcRrkP = "_";
    public static String bJZMI = "ALTER TABLE apps ADD COLUMN daily_error_events_count INTEGER;";
    public static String bKVhcuNHYBXqPwx = "fo-FO";
    public static String bUvujhUWuld = "blue";
    public static String cfFIw = ", event hash: ";
    public static String dteGTLgz = "Utils";
    public static String gTi = "id ";
    public static String gjVoQ = "video_splash";
    public static String hGaj = ".0";
    public static String lCLqHvf = "Illegal alphabet ";
    public static String lvHObGHTJdbu = "GMT+11:00";
    public static String mUGgHMdepNK = "Both parameters are null";
    public static String mhXaKKkFmHmq = "COLOR_BURN";
    public static String niCxKnHLBdR = "pct37";
    /**
     * As a format string this takes three char-convertible arguments, for example
     * String.format(oFCcqopVy, 'a', 'b', 'c') gives "abc".
     */
    public static String oFCcqopVy = "%c%c%c";
    public static String tlJ = "spid";
    public static String vfnjIGTnnlLoj = "";
    public static String wtBdZWcZqdkHbX = "ResourceUrlFilter";
    /**
     * Holds the same text as aPnxcRrkP; equal literals start out as one interned instance, but
     * reassigning either field leaves the other unchanged.
     */
    public static String zgWNzbrstyKB = "_";
    public static String ActewpSyIt = "channelName";
}
