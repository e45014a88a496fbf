/*
 * Holds a flat pool of unrelated public static string values so other code can refer to them by
 * field name; no method here reads or changes them. None of the fields is final, so any code can
 * reassign one at runtime and every later reader sees the new value.
 */
package com.chad.library.adapter.base.dragswipe.strings;

public class StringConstants {
    /**
     * Because these fields are not final, they are not compile-time constants, and callers read
     * the current field value instead of a copy fixed at build time.
     */
    public static String parserCcTag = "parser.cc.7";
    /**
     * The leading spaces and the trailing " = " let a caller append a value directly to form an
     * indented assignment line.
     */
    public static String pageBreakZoomLabel = "    .pagebreakzoom  = ";
    public static String xSuffix = "x";
    public static String splashRockImageKey = "tt_splash_rock_img";
    public static String nullFileMessage = "Null file specified";
    public static String originParam = "origin=";
    /**
     * The bracket is left open here, so the caller must supply any closing text.
     */
    public static String keyListPrefix = "K: [";
    public static String paddingStartAttr = "paddingStart";
    public static String fragmentRetryMessage = "We failed to add our Fragment the first time around, trying again...";
    public static String rangePrefix = "R:";
    public static String creaturesInsectsKey = "creaturesInsects";
    public static String emptyString = "";
    public static String bytedanceSdkPackage = "com.bytedance.sdk";
    /**
     * Starts with ", " so it can follow an earlier value in a concatenated description.
     */
    public static String outputStreamSeparator = ", outputStream: ";
    public static String nullMapperMessage = "The mapper returned a null CompletableSource";
    public static String typeKey = "type";
    public static String jsonSeparator = "}, ";
    public static String deviceModelCode = "XT1040";
    public static String certRefsKey = "CertRefs";
    public static String octetStreamMimeType = "application/octet-stream";
    public static String gSuffix = "g";
    public static String ascOrder = "ASC";
    public static String wapEmptyKey = "tt_wap_empty";
    public static String pSuffix = "p";
    /**
     * The trailing space separates this word from whatever is appended after it.
     */
    public static String reschedulingMessage = "Rescheduling ";
    public static String anyValue = "any";
    public static String trueValue = "true";
    public static String isAsciiKey = "IsASCII";
    public static String noneValue = "NONE";
    public static String centerValue = "CENTER";
    public static String viewActionName = "android.intent.action.VIEW";
    public static String taskStackBuilderName = "TaskStackBuilder";
    public static String admobDiscoveryName = "AdMobDiscovery";
    public static String nameKey = "name";
    public static String fragmentPrefix = "Fragment ";
    public static String arrayAllMessage = "Sets array of all ";
    public static String includedQNamesMessage = "includedQNames cannot be null";
    public static String automaticValue = "AUTOMATIC";
}
