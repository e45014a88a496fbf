/*
 * Holds a flat set of unrelated string values in public static fields, each filled in by the
 * static initializer below when the class is first initialized. Readers reach them directly as
 * StringConstants.field, and there are no methods and no shared logic.
 */
package okio.internal.constants;

public class StringConstants {

  /**
   * The fields are not final, so they are not compile-time constants: readers get the value at
   * read time, and an assignment anywhere else changes it for every caller.
   */
  public static String attributeClose;
  public static String loaderName;
  public static String dotRegex;
  public static String storageLockError;
  public static String screenInsetsKey;
  public static String fullscreenActivityName;
  public static String couponCutoutKey;
  public static String deleteAction;
  public static String supportsXml11Property;
  public static String postBundleKey;
  public static String textWildcardMime;
  public static String int2Key;
  public static String httpsScheme;
  public static String topLeftCellKey;
  public static String emptyString;
  public static String reverseRowOrderKey;
  public static String codeSeparator;
  public static String contextKey;
  public static String certName;
  public static String publicKeyword;
  public static String noEmptySpaceError;
  public static String ssrSuffix;
  public static String ttmlMime;
  public static String hexDigits;
  public static String appOpenActivityName;
  public static String mpeg4CodecId;
  public static String bitmapPoolTag;
  public static String pushAction;
  public static String foreignKeysPragma;
  public static String subsKey;
  public static String imageCacheNotFound;
  public static String scKey;
  public static String androidPlatformKey;
  public static String loadVideoError;
  public static String nativeLoaderMessage;

  static {
    // Every assignment runs once, in source order, during class initialization, which completes
    // before any field can be read from outside the class.
    attributeClose = "\">";
    loaderName = "Loader";
    // The Java literal holds a backslash and a dot, which as a regex matches only a literal dot,
    // so "a.b".split(dotRegex) yields "a" and "b" where a bare "." would match any character.
    dotRegex = "\\.";
    storageLockError = "Failed to acquire storage lock";
    screenInsetsKey = "screen_insets";
    fullscreenActivityName = "AppLovinFullscreenActivity";
    couponCutoutKey = "couponCutoutDashes";
    deleteAction = "del";
    supportsXml11Property = "org.codehaus.stax2.supportsXml11";
    postBundleKey = "postBundle";
    textWildcardMime = "text/*";
    int2Key = "int2";
    httpsScheme = "https";
    topLeftCellKey = "topLeftCell";
    emptyString = "";
    reverseRowOrderKey = "geotext.reverseroworder";
    codeSeparator = ") - code ";
    contextKey = "context";
    certName = "Cert";
    publicKeyword = "PUBLIC";
    noEmptySpaceError = "No empty space found";
    ssrSuffix = "_ssr";
    ttmlMime = "application/ttml+xml";
    // Index n holds the uppercase digit for value n, so a nibble of 11 selects 'B' and a nibble of
    // 0 selects '0'.
    hexDigits = "0123456789ABCDEF";
    appOpenActivityName = "TTAppOpenAdActivity";
    mpeg4CodecId = "V_MPEG4/ISO/AVC";
    bitmapPoolTag = "LruBitmapPool";
    pushAction = "push";
    foreignKeysPragma = "PRAGMA foreign_keys = ON";
    subsKey = "subs";
    imageCacheNotFound = "Image cache path not found";
    scKey = "sc";
    androidPlatformKey = "android-platform";
    loadVideoError = "load_video_error";
    nativeLoaderMessage = "Created new MaxNativeAdLoader (";
  }
}
