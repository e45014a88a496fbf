/*
 * Holds a flat set of shared string literals as public static fields, grouped only loosely by
 * blank lines, so callers can read a value by name instead of repeating the literal.
 */
package com.obsavel.enjoystatisticssdk.constants;

/**
 * None of the fields is final, so any code can reassign one at runtime, and every later reader
 * then sees the new value instead of the literal shown here.
 */
public class StringConstants {

    public static String drawingGridOriginName = "drawingGridHorizontalOrigin";
    /**
     * Ends with a space, so appending a trigger name directly yields a complete SQL statement.
     */
    public static String dropTriggerPrefix = "DROP TRIGGER IF EXISTS ";
    public static String dx1Prefix = "\n  dx1 = ";

    public static String adOpenedLogMessage = "Adapter called onAdOpened.";
    /**
     * As a Java literal this holds three characters: two backslashes followed by a double quote.
     */
    public static String escapedQuote = "\\\\\"";
    public static String ltBlueColor = "ltBlue";
    public static String safeDkConfigName = "SafeDKConfiguration";
    public static String emptyString = "";
    public static String notVisibleErrorMessage = "Error with setting not visible reason";
    public static String actionKey = "action";
    public static String totalPlayDurationKey = "totalPlayDuration";
    public static String resourceSuffix = ", resource ";


    /**
     * The package name of Google Play services.
     */
    public static String gmsPackageName = "com.google.android.gms";
    public static String appOpenAdsEnabledKey = "gads:nonagon:app_open:enabled";


    public static String zzkTag = "zzk";
    public static String plusSign = "s+";

 public static String exifIfdPointerTag = "ExifIFDPointer";
 public static String unknownTestMessage = "Unknown test: ";

 /**
  * Begins with "ms" and ends with a space, so text concatenated on either side runs straight into
  * it without added separators.
  */
 public static String mediaPlayerMsSuffix = "ms for MediaPlayer: ";
 public static String adapterNullAdMessage = "Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.";

	public static String closeTagStart = "</";

	public static String valueTag = "value";

	public static String uploadMaxEventNameCardinalityKey = "measurement.upload.max_event_name_cardinality";

	public static String wordprocessingMlNamespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

	public static String closeBracket = "]";

	/**
	 * Same value as pathSeparator below: a fixed forward slash, unlike File.separator, which
	 * follows the platform.
	 */
	public static String slash = "/";

	/**
	 * Contains one %s placeholder, so it takes a single argument through String.format.
	 */
	public static String incrementWrapMessage = "Incrementing %s would wrap.";

	public static String callbackExceptionMessage = "Exception while executing callback: ";

	public static String asanName = "ASAN";

	public static String quoteDot = "'.";

	public static String negativeLengthMessage = "Negative length";

	public static String fillColorAttribute = "fill.fillcolor";

	public static String textRingInsideName = "TEXT_RING_INSIDE";

	public static String adFetchTimeKey = "AD_FETCH_TIME";

	public static String dot = ".";

	public static String lookupCode = "rdcpkk";

	public static String shaAlgorithm = "SHA";

	public static String sheetTypeKey = "sheettype25actype";

	public static String versionKey = "version";

	public static String blankValue = "";

	public static String ngLocale = "ig-NG";

	public static String noPartPrefix = "No part ";

	public static String ibm866Charset = "IBM866";

	public static String wrapBehaviorName = "'WrapBehavior'";

	public static String interstitialWebviewCloseKey = "interstitial_webview_close";

	public static String pathSeparator = "/";

	public static String serializedFormMessage = "Use SerializedForm";

	public static String so02eModel = "SO-02E";

	public static String zhLocale = "zh";

}
