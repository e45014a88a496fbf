/*
 * Builds a new map of device, locale, app version and user fields on each call. Most values are
 * turned into text by concatenation, so a null value is sent as the text "null".
 */
package app.net

import com.sysalor.aichat.application.App
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.DimenUtil
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.openxmlformats.schemas.wordprocessingml.x2006.main.cr.fnpCfJrvhT

object CommonParams {

    fun buildParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        // Some values go out twice: country and languagecode carry the same country value,
        // language and countryCode carry the same language code, and vercode and verCode carry the
        // same version code.
        params["ADsupport"] = ""
        // 应用类型
        params["appType"] = fnpCfJrvhT.SxnVfmQjUsAY
        // FactoryBatchId
        params["batchId"] = "" + AppUtil.factoryBatchId
        // 国家
        params["country"] = "" + AppUtil.getLanguageCountry1(App.getInstance())
        // 语言
        params["language"] = AppUtil.getLanguageCode(App.getInstance())
        // 地区代码
        params["languagecode"] = "" + AppUtil.getLanguageCountry1(App.getInstance())
        // 系统版本
        params["pver"] = "" + AppUtil.getOSRelease()
        // 用户 ID
        params["userid"] = AppUtil.userId
        // 国家代码
        params["countryCode"] = AppUtil.getLanguageCode(App.getInstance())
        // 版本号
        params["vercode"] = "" + AppUtil.getAppVersionCode(App.getInstance())
        // 版本号
        params["verCode"] = "" + AppUtil.getAppVersionCode(App.getInstance())
        // 分辨率
        val resolution = DimenUtil.getPhoneResolution()
        params["resolution"] = resolution
        // 系统型号
        try {
            // The model name is URL-encoded as UTF-8 before it is stored.
            val osModel = URLEncoder.encode(AppUtil.getOSModel(), "UTF-8")
            params["osModel"] = osModel
        } catch (e: UnsupportedEncodingException) {
            // If this exception occurs, the osModel key is left out, but the other fields are
            // still filled and returned.
            e.printStackTrace()
        }
        // 系统品牌
        params["osBrand"] = "" + AppUtil.getOSBrand()

        // 安卓id
        params["androidid"] = "" + AppUtil.androidId

        // Each caller gets its own map, so changing it does not affect later calls.
        return params
    }

}
