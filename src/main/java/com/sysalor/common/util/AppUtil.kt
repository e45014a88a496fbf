/*
 * Collects facts about the running app, the device, its locale and its network, and offers helpers
 * to copy text, launch other apps and configure a WebView. Every member is a stateless call on one
 * singleton object; each reads from the given Context, from the shared BaseContext.context, or
 * from static platform values such as Build. Lookups that can fail catch the error and return a
 * neutral value such as "", 0, null or a constant, so callers get no exception for those cases.
 * Locale helpers split into two families: one reads the resource configuration and the other reads
 * LanguageUtil.getLocale, with the configuration serving as the fallback for the country. Both
 * launch helpers resolve a launch intent and hand it to startActivitySafely, which logs the call
 * and ignores a null intent.
 */
package com.sysalor.common.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.LocaleList
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import com.applovin.impl.adview.WgGc.zZZsyGQxt
import com.sysalor.common.BaseContext
import com.sysalor.common.view.blur.impl.strings.StringConstants
import com.safedk.android.utils.Logger

import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.HashMap
import java.util.Locale

import app.logging.Logs

object AppUtil {
    @SuppressLint("QueryPermissionsNeeded")
    @JvmStatic
    fun checkAliPayInstalled(context: Context): Boolean {
        // The custom-scheme URI is not opened; it only tests whether any installed activity claims
        // it.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // resolveActivity returns null when no activity matches the VIEW intent, so a non-null
        // component means a handler exists.
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    /**
     * 判断指定的应用是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true - 安装
     */
    @JvmStatic
    fun checkApkExist(context: Context, packageName: String?): Boolean {
        // A null or empty package name is rejected before the PackageManager is queried, so the !!
        // below cannot throw.
        val bExist = packageName != null && "" != packageName
        // Detection goes through the launch intent, so an installed package that has no launcher
        // activity also yields false.
        if (!bExist || context.packageManager.getLaunchIntentForPackage(packageName!!) == null) return false
        return true
    }

    /**
     * 复制文本到剪切板
     *
     * @param context 上下文
     * @param text    文本
     */
    @JvmStatic
    fun copyToClipboard(context: Context, text: String?) {
        // Returns silently, with nothing copied, when the looked-up service is absent or is not a
        // ClipboardManager.
        val clipboard = context.getSystemService(zZZsyGQxt.afPVm) as? ClipboardManager
            ?: return
        // "#" is only the clip's label; the copied content is text, which may be null.
        val clip = ClipData.newPlainText("#", text)
        clipboard.setPrimaryClip(clip)
    }

    @JvmStatic
    fun getAppIcon(context: Context): Drawable? {
        // Both values are checked first so that a missing PackageManager or package name gives
        // null instead of a crash.
        if (context.packageManager != null && context.packageName != null) {
            try {
                val pm = context.packageManager
                val info: ApplicationInfo = pm.getApplicationInfo(
                    context.packageName,
                    0
                )
                return info.loadIcon(pm)
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package is only printed; the method then falls through and returns
                // null.
                e.printStackTrace()
            }
        }

        return null
    }

    /**
     * 获取应用程序名称
     */
    @JvmStatic
    fun getAppName(context: Context): String {
        // Returns "" when there is no PackageManager; otherwise the label comes from this app's
        // own ApplicationInfo.
        if (context.packageManager != null) {
            val packageManager = context.packageManager
            context.applicationInfo.loadLabel(packageManager)
            return context.applicationInfo.loadLabel(packageManager).toString()
        }
        return ""
    }

    /**
     * 获取应用程序版本签名(signature)
     *
     * @return 当前应用的版本签名
     */
    @JvmStatic
    fun getAppSignature(context: Context): String {
        // The signature is read for this app's own package, so the lookup is guarded in the same
        // way as the other package queries.
        if (context.packageManager != null && context.packageName != null) {
            try {
                val packageInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                )
                // Only the first entry of the signatures array is used and rendered as its hex
                // character string.
                return packageInfo.signatures[0].toCharsString()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        // Reached when the PackageManager or package name is missing or the lookup throws
        // NameNotFoundException.
        return StringConstants.signatureFallback
    }

    /**
     * 获取应用程序版本号
     *
     * @return 当前应用的版本号
     */
    @JvmStatic
    fun getAppVersionCode(context: Context): Long {
        if (context.packageManager != null && context.packageName != null) {
            try {
                val packageInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                )
                // From API 28 the full long version code is returned; older releases only expose
                // the int versionCode, widened to Long.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        // 0 marks that the version could not be read.
        return 0
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @return 当前应用的版本名称
     */
    @JvmStatic
    fun getAppVersionName(context: Context): String {
        if (context.packageManager != null && context.packageName != null) {
            try {
                val packageInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                )
                // versionName comes straight from the package info of this app's own package.
                return packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    /**
     * 获取国家
     */
    @JvmStatic
    fun getCountry(context: Context): String {
        // From API 24 the configuration holds a LocaleList and its first entry is the primary
        // locale; older releases expose a single locale field.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
        return locale.country
    }

    /**
     * 根据ProcessID获取进程名
     *
     * @param context 上下文
     * @return 返回进程名
     */
    @JvmStatic
    fun getCurProcessName(context: Context?): String {
        // A null context yields "" without touching ActivityManager.
        if (context != null) {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Scans the running processes and returns the name of the entry whose pid equals this
            // process's pid; "" if none matches.
            for (appProcess in activityManager.runningAppProcesses) {
                if (appProcess.pid == Process.myPid()) {
                    return appProcess.processName
                }
            }
        }
        return ""
    }

    /**
     * 获取device batch id
     */
    @JvmStatic
    val factoryBatchId: String
        get() {
            // Starts as "", so any failure below leaves the result empty.
            var devicebatchid = ""
            try {
                val applicationInfo = BaseContext.context.packageManager
                    .getApplicationInfo(
                        BaseContext.context.packageName,
                        PackageManager.GET_META_DATA
                    )
                // Reads the JOY7_CHANNEL meta-data value; a null metaData Bundle throws here and
                // is caught as a Throwable, giving "".
                val msg = applicationInfo.metaData.getString("JOY7_CHANNEL")
                devicebatchid = msg ?: ""
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return devicebatchid
        }

    /**
     * 获取国际移动设备识别码 (IMEI)
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getIMEI(context: Context): String {
        // The safe cast leaves operator null when the telephony service is unavailable, which
        // makes the result "".
        val operator = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val imei: String
        // API 26 and above read imei; older releases use deviceId. A null value becomes "" in both
        // branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            imei = operator?.imei ?: ""
        } else {
            // 8.0之前使用以下方法
            val id = operator?.deviceId
            imei = id ?: ""
        }
        return imei
    }

    /**
     * 获取国际移动用户识别码 (IMSI)
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getIMSI(context: Context): String {
        val operator = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Yields "" when there is no TelephonyManager or no subscriber ID; getMCC, getMNC, getMSIN
        // and judgeOperator all start from this value.
        return operator?.subscriberId ?: ""
    }

    /**
     * 通过 GPRS 获取IP
     */
    @JvmStatic
    val ipByGPRS: String
        get() {
            // Walks every network interface in enumeration order and returns the first IPv4
            // address that is not loopback, whatever kind of interface it is on.
            try {
                val enumeration = NetworkInterface.getNetworkInterfaces()
                while (enumeration.hasMoreElements()) {
                    val networkInterface = enumeration.nextElement()
                    val inetAddresses = networkInterface.inetAddresses
                    while (inetAddresses.hasMoreElements()) {
                        val inetAddress = inetAddresses.nextElement()
                        if (!inetAddress.isLoopbackAddress &&
                            inetAddress is Inet4Address
                        ) {
                            return inetAddress.getHostAddress()
                        }
                    }
                }
            } catch (e: SocketException) {
                // A SocketException is printed and the getter then returns "".
                e.printStackTrace()
            }
            return ""
        }

    /**
     * 获取 MCC
     */
    @JvmStatic
    fun getMCC(context: Context): String {
        // MCC is the first three characters, e.g. IMSI "123456789012345" gives "123"; an empty
        // IMSI gives "".
        val IMSI = getIMSI(context)
        return if (IMSI.length > 0) {
            IMSI.substring(0, 3)
        } else ""
    }

    /**
     * 获取 MNC
     */
    @JvmStatic
    fun getMNC(context: Context): String {
        // Takes the characters at indices 3 and 4, e.g. "123456789012345" gives "45".
        val IMSI = getIMSI(context)
        return if (IMSI.length > 0) {
            IMSI.substring(3, 5)
        } else ""
    }

    /**
     * 获取 MSIN
     */
    @JvmStatic
    fun getMSIN(context: Context): String {
        // Skips the first five characters and keeps at most ten, e.g. "123456789012345" gives
        // "6789012345".
        val IMSI = getIMSI(context)
        return if (IMSI.length > 0) {
            IMSI.drop(5).take(10)
        } else ""
    }

    /**
     * 获取运行时内存信息
     */
    @JvmStatic
    val memory: Map<String, String>
        get() {
            // Sizes are divided by 1024 to get KB; the map keys are MaxMemory, UsedMemory and
            // FreeMemory.
            val map: MutableMap<String, String> = HashMap()
            // 最大分配内存
            val maxMemory = Runtime.getRuntime().maxMemory() / 1024
            // 剩余内存
            val freeMemory = Runtime.getRuntime().freeMemory() / 1024
            map["MaxMemory"] = maxMemory.toString() + "KB"
            // Used is total heap minus free, e.g. total 65536 KB and free 10240 KB give "55296KB".
            // All values are in KB with the unit in the string.
            map["UsedMemory"] = (Runtime.getRuntime().totalMemory() / 1024 - freeMemory).toString() + "KB"
            map["FreeMemory"] = freeMemory.toString() + "KB"
            return map
        }

    @Synchronized
    @JvmStatic
    fun getPackageName(context: Context): String {
        return try {
            // Any exception, not just NameNotFoundException, is printed and turned into "".
            context.packageManager.getPackageInfo(context.packageName, 0).packageName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 获取系统SIM卡序列号
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getSimSerialNumber(context: Context): String {
        val operator = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Returns "" when the telephony service is absent or reports no serial number.
        return operator?.simSerialNumber ?: ""
    }

    /**
     * 获取系统语言
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getSystemLocal(context: Context): Locale {
        // The context is not used; the result comes from the process-wide default locale list, or
        // from Locale.getDefault() before API 24.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault()[0]
        } else {
            Locale.getDefault()
        }
        return locale
    }

    /**
     * 获取IP (wifi)
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getIpByWifi(context: Context): String {
        // Each getSystemService call goes through the application context.
        if (context.applicationContext.getSystemService(Context.WIFI_SERVICE) != null) {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            if (wifiManager?.connectionInfo != null) {
                // Reading the IP has a side effect: if Wi-Fi is disabled, this turns it on before
                // the connection info is read.
                if (!wifiManager.isWifiEnabled) {
                    wifiManager.isWifiEnabled = true
                }
                val wifiInfo = wifiManager.connectionInfo
                val ipInt = wifiInfo.ipAddress
                // 将整型 IP 按字节转为点分十进制
                return ((ipInt and 0xFF).toString() + "." +
                        ((ipInt shr 8) and 0xFF) + "." +
                        ((ipInt shr 16) and 0xFF) + "." +
                        ((ipInt shr 24) and 0xFF))
            }
        }
        return ""
    }

    /**
     * 判断设备是否是使用稳定版本Android10(Q)
     */
    @SuppressLint("AnnotateVersionCheck")
    @JvmStatic
    fun isAndroid10(): Boolean {
        // True for API 29 and every later release, not only for Android 10 itself.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * 判断当前APP是否处于前台
     */
    @JvmStatic
    fun isRunningForeground(context: Context): Boolean {
        // A missing ActivityManager or an empty process list both give false.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val appProcessInfoList = am?.runningAppProcesses
        if (appProcessInfoList == null || appProcessInfoList.isEmpty()) {
            return false
        }
        for (appProcessInfo in appProcessInfoList) {
            /*
             * BACKGROUND=400 EMPTY=500 FOREGROUND=100 GONE=1000
             * PERCEPTIBLE=130 SERVICE=300 VISIBLE=200
             */
            if (appProcessInfo.importance ==
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                // A process counts only if it has foreground importance and its name equals this
                // app's main process name.
                if (appProcessInfo.processName == context.applicationInfo.processName) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 判断当前设备是否是中文语言
     */
    @JvmStatic
    fun isCN(context: Context): Boolean {
        // Compares the language from LanguageUtil.getLocale, not from the resource configuration,
        // with "zh".
        return "zh" == getLanguageCode(context)
    }

    /**
     * 判断语言包是否是中文
     */
    fun languageIsCN(context: Context): Boolean {
        // Reads the same LanguageUtil locale as isCN, through getSetLanguageCode instead of
        // getLanguageCode.
        return "zh" == getSetLanguageCode(context)
    }

    /**
     * 是否属于从右向左阅读的语言
     */
    @JvmStatic
    fun isRtl(): Boolean {
        // Uses the LanguageUtil locale of the shared BaseContext.context; true only when that
        // locale lays out right to left.
        return TextUtils.getLayoutDirectionFromLocale(LanguageUtil.getLocale(BaseContext.context)) ==
                View.LAYOUT_DIRECTION_RTL
    }

    /**
     * 判断运营商
     */
    @JvmStatic
    fun judgeOperator(context: Context) {
        // Only writes a log line; nothing is returned. An IMSI that matches none of the listed
        // prefixes logs nothing.
        val IMSI = getIMSI(context)
        if (IMSI.length > 0) {
            if (IMSI.startsWith("46000", false) || IMSI.startsWith("46002", false)) {
                Logs.forest.log("中国移动>>>>>>>>>>")
            } else if (IMSI.startsWith("46001", false)) {
                Logs.forest.log("中国联通>>>>>>>>>>")
            } else if (IMSI.startsWith("46003", false)) {
                Logs.forest.log("中国电信>>>>>>>>>>")
            }
        }
    }

    /**
     * 启动安装包对应应用
     */
    @JvmStatic
    fun launchApk(context: Context?, applicationId: String?) {
        // A null context, missing PackageManager, or null or empty package ID returns without
        // launching anything.
        if (context == null || context.packageManager == null || applicationId == null || applicationId.length == 0) {
            return
        }
        // getLaunchIntentForPackage returns null for a package with no launcher activity, and
        // startActivitySafely then does nothing.
        startActivitySafely(
            context,
            context.packageManager.getLaunchIntentForPackage(
                applicationId
            )
        )
    }

    /**
     * 设置WEBVIEW默认设置
     *
     * @param webView
     */
    @JvmStatic
    fun setDefaultWebSettings(webView: WebView) {
        val settings = webView.settings
        // Turns JavaScript, DOM storage and automatic window opening on, and turns file access and
        // the app cache off.
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = false
        settings.displayZoomControls = false
        settings.useWideViewPort = false
        settings.allowFileAccess = false
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.loadsImagesAutomatically = true
        settings.defaultTextEncodingName = "utf-8"
        settings.domStorageEnabled = true
        settings.setAppCacheEnabled(false)
    }

    /**
     * android_id
     */
    val androidId: String
        get() {
            // Reads the ANDROID_ID key from the shared BaseContext.context, so that context must
            // be set before this getter is used.
            return Settings.System.getString(
                BaseContext.context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }

    /**
     * userid
     */
    val userId: String
        get() {
            // Prefixes the Android ID, e.g. an ID of "abc" gives "jrxc_abc".
            return "jrxc_$androidId"
        }

    /**
     * 获取国家码
     */
    fun getCountryCode(context: Context): String {
        // Prefers the LanguageUtil locale's country and falls back to the resource configuration's
        // country when that one is empty.
        val locale = LanguageUtil.getLocale(context)
        val country: String = if (TextUtils.isEmpty(locale.country)) {
            getCountry(context)
        } else {
            locale.country
        }
        return country
    }

    /**
     * 获取sdk设置的系统语言
     */
    fun getSetLanguageCode(context: Context): String {
        return LanguageUtil.getLocale(context).language
    }

    /**
     * 打开指定包名程序
     *
     * @param applicationId 包名
     */
    fun openApkByPackageName(context: Context?, applicationId: String?) {
        // Same guard and launch path as launchApk, but without @JvmStatic, so Java must call it
        // through INSTANCE.
        if (context == null || context.packageManager == null || applicationId == null || applicationId.length == 0) {
            return
        }
        startActivitySafely(
            context,
            context.packageManager.getLaunchIntentForPackage(
                applicationId
            )
        )
    }

    /**
     * 获取语言
     */
    @JvmStatic
    fun getLanguage(context: Context): String {
        // Reads the language from the resource configuration, unlike getLanguageCode, which reads
        // LanguageUtil.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
        return locale.language
    }

    /**
     * 获取当前 Locale
     */
    @JvmStatic
    fun getLocale(context: Context): Locale {
        // Same version split as getCountry, but returns the whole Locale.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
        return locale
    }

    /**
     * 获取语言
     */
    @JvmStatic
    fun getLanguageCountry(context: Context): String {
        // Joins the configuration language and country with an underscore, e.g. "en" and "US" give
        // "en_US".
        return getLanguage(context) + "_" + getCountry(context)
    }

    /**
     * 获取语言
     */
    @JvmStatic
    fun getLanguageCountry0(context: Context): String {
        // Same parts as getLanguageCountry joined with a hyphen, e.g. "en-US".
        return getLanguage(context) + "-" + getCountry(context)
    }

    /**
     * 获取语言 custom1 language_countryCode //以下划线间隔
     */
    @JvmStatic
    fun getLanguageCountry1(context: Context): String {
        // getSetCountryCode already falls back to the configuration country, so the check below
        // leaves only a language code when both sources lack a country.
        var countryCode = getSetCountryCode(context)
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getCountry(context)
        }
        return if (countryCode.isEmpty()) {
            getLanguageCode(context)
        } else getLanguageCode(context) + "_" + getSetCountryCode(context)
    }

    /**
     * 获取语言
     */
    fun getLanguageCountryUnderline(context: Context?): String {
        // The !! throws NullPointerException when context is null; the parts are joined with a
        // hyphen, e.g. "en-US".
        return getLanguage(context!!) + "-" + getCountry(context)
    }

    /**
     * 获取sdk设置的系统语言代码
     */
    @JvmStatic
    fun getLanguageCode(context: Context): String {
        // The language code comes from LanguageUtil.getLocale, which can differ from the resource
        // configuration read by getLanguage.
        return LanguageUtil.getLocale(context).language ?: ""
    }

    /**
     * 获取sdk设置的系统国家码
     */
    @JvmStatic
    fun getSetCountryCode(context: Context): String {
        // Same country lookup as getCountryCode, with an extra ?: "" guard on the result.
        val locale = LanguageUtil.getLocale(context)
        val country = if (TextUtils.isEmpty(locale.country)) {
            getCountry(context)
        } else {
            locale.country
        }
        return country ?: ""
    }

    /**
     * 获取系统版本Brand
     */
    @JvmStatic
    fun getOSBrand(): String {
        // Build values are static for the device, so these getters need no context.
        return Build.BRAND
    }

    /**
     * 获取系统版本Manufacturer
     */
    @JvmStatic
    fun getOSManufacturer(): String {
        return Build.MANUFACTURER
    }

    /**
     * 获取系统版本Model
     */
    @JvmStatic
    fun getOSModel(): String {
        return Build.MODEL
    }

    /**
     * 获取系统版本Release
     */
    @JvmStatic
    fun getOSRelease(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * 获取系统版本SdkInt
     */
    @JvmStatic
    fun getOSSdkInt(): String {
        // The numeric API level is returned as a string, e.g. 33 gives "33".
        return Build.VERSION.SDK_INT.toString()
    }

    /**
     * 获取系统版本
     */
    @JvmStatic
    fun getOSVersion(): String {
        // Returns the same value as getOSRelease.
        return Build.VERSION.RELEASE
    }

    /**
     * 记录调用后启动 Activity，intent 为空时不做处理
     */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent?) {
        // The log line is written before the null check, so every call is logged, including calls
        // that launch nothing.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        // Starts the intent with the given context as is; no flags are added here.
        context.startActivity(intent)
    }
}
