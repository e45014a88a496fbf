package com.obsavel.videoeditor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/** Facts about the device and this app, for reports and compatibility checks. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Language and country, e.g. "zh-CN". */
    public static String getLanguageCode() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getOsLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Apps may no longer read the IMEI; the Android id stands for the device instead. */
    public static String getImei(Context context) {
        return getAndroidId(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The ARM architecture version of the main ABI: 6 for armeabi, 7 for armeabi-v7a, 8 for arm64; 0 otherwise. */
    public static int getArmArch() {
        String abi = Build.SUPPORTED_ABIS[0];
        if (abi.startsWith("arm64")) return 8;
        if (abi.equals("armeabi-v7a")) return 7;
        return abi.equals("armeabi") ? 6 : 0;
    }

    /** The CPU name: the main ABI ("armeabi-v7a", "x86", ...). */
    public static String getCpuName() {
        return Build.SUPPORTED_ABIS[0];
    }

    /** The "Hardware" line of /proc/cpuinfo. */
    public static String getCpuInfo() {
        return cpuInfoLine("Hardware");
    }

    /** The instruction-set features ("Features" line) of /proc/cpuinfo. */
    public static String getCpuCommand() {
        return cpuInfoLine("Features");
    }

    private static String cpuInfoLine(String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith(key)) return line.substring(line.indexOf(':') + 1).trim();
            }
        } catch (Exception e) {
            // no cpuinfo: unknown
        }
        return "";
    }

    /** A text block about the device for feedback mails. */
    public static String getDeviceReport(Context context) {
        return "Model: " + getManufacturer() + " " + getModel() + "\nAndroid: " + getOsVersion() + " (API " + getSdkVersion()
                + ")\nCPU: " + getCpuName() + "\nApp: " + getVersionName(context) + " (" + getVersionCode(context) + ")\nLanguage: "
                + getLanguageCode() + "\n";
    }
}
