/*
 * Turns a JSON document of ad placements into lists of AdBean keyed by placement. loadConfig
 * parses the text and hands it to parseConfig, which looks up each placement and advertiser in the
 * separate config object, so config must be filled first. ignoreList drops placements during
 * parsing, and pruneAds later trims adsByPlacement using keepList. getInstance gives one shared
 * instance that holds all of this state.
 */
package app.ads

import logging.AdLogger as Logger2
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.type.AdSize
import org.json.JSONObject

class AdConfig {
    /**
     * Lookup table from placement key to an object whose advertiser-named arrays list the ad
     * units, optionally alongside a shared adType.
     */
    var config = JSONObject()
    var adsByPlacement = HashMap<String, List<AdBean>>()
    var keepList = ArrayList<String>()
    var ignoreList = ArrayList<String>()

    companion object {
        private var instance: AdConfig? = null

        // Checks once without locking, then again inside the lock, so concurrent first calls
        // create a single instance.
        fun getInstance(): AdConfig {
            return instance
                ?: synchronized(this) {
                    instance
                        ?: run {
                            instance = AdConfig()
                            instance!!
                        }
                }
        }
    }

    /**
     * Malformed JSON or any error escaping parseConfig is logged and swallowed. Placements stored
     * before the failure remain in adsByPlacement.
     */
    fun loadConfig(adJson: String) {
        try {
            Logger2.log("广告配置", "开始配置广告")
            val jsonObject = JSONObject(adJson)
            parseConfig(jsonObject)
            Logger2.log("广告配置","配置广告结束")
        } catch (e: Exception) {
            Logger2.log("广告配置", "添加广告配置失败:${e.message}")
        }
    }

    fun parseConfig(adJson: JSONObject) {
        // Every top-level value must be an array. A non-array value throws out of this loop and
        // leaves the earlier placements stored.
        adJson.keys().forEach { key ->
            val jsonArray = adJson.getJSONArray(key)
            // 使用立即执行的匿名函数来处理空安全
            val adBeans: ArrayList<AdBean>? = try {
                // The labelled run yields beans for the first array element that passes the checks
                // and does not read the elements after it. It yields null when no element passes,
                // and then the key is not stored.
                run parse@{
                    (0 until jsonArray.length()).forEach { i ->
                        val jsonObject = jsonArray.getJSONObject(i)
                        val type = jsonObject.optString("type", "1")
                        var advertiser = jsonObject.optString("name")
                        val img = jsonObject.optString("img", "")
                        val des = jsonObject.optString("des", "")
                        val link = jsonObject.optString("link", "")
                        val placement = jsonObject.optString("name", "")
                        val adstrategyId = jsonObject.optString("adstrategyId", "")
                        // Any type other than "1" selects the "custom" advertiser entry. For
                        // example, {"type":"2"} looks up item["custom"] instead of item[name].
                        if (type != "1") advertiser = "custom"
                        if (!config.has(key)) {
                            Logger2.log("广告配置", "AdConfig.Json 未配置当前广告位数据 :$key, 请检查AdConfig.Json文件")
                            // Skips only this element, and the next element is tried.
                            return@forEach
                        }
                        val item = config.getJSONObject(key)
                        // Unlike the missing-placement check, an unknown advertiser or an ignored
                        // placement abandons the whole placement.
                        if (!item.has(advertiser)) return@parse null
                        if (ignoreList.contains(key)) {
                            Logger2.log("广告配置", "广告位:$key, 已经被添加到忽略列表")
                            return@parse null
                        }
                        val adArr = item.getJSONArray(advertiser)
                        // A placement-level adType overrides each unit's own adType. The unit's
                        // value is read only when this one is empty.
                        val adType = item.optString("adType", "")
                        val beans = ArrayList<AdBean>()
                        (0 until adArr.length()).forEach { j ->
                            val adObj = adArr.getJSONObject(j)
                            val adId = adObj.optString("adId", "")
                            // Defaults when absent are width -1 and height 50, so an entry with
                            // only adId gets AdSize(-1, 50).
                            val width = adObj.optInt("width", -1)
                            val height = adObj.optInt("height", 50)
                            var adTypeFixed = adType
                            if (adTypeFixed.isNullOrEmpty())
                                adTypeFixed = adObj.optString("adType", "")
                            val adBean = AdBean()
                            adBean.adType = adTypeFixed
                            adBean.advertiser = advertiser
                            adBean.placement = key
                            adBean.id = adId
                            adBean.adSize = AdSize(width, height)
                            adBean.name = placement
                            adBean.adstrategyId = adstrategyId
                            // Image, link and description are copied only for custom ads.
                            if (advertiser == "custom") {
                                adBean.img = img
                                adBean.link = link
                                adBean.des = des
                            }
                            beans.add(adBean)
                        }
                        return@parse beans
                    }
                    null
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                null
            }
            // A later parse of the same key replaces the stored list.
            adBeans?.let {
                adsByPlacement[key] = it
                Logger2.log("广告配置", "成功配置广告位:$key")
            }
        }
    }

    /**
     * With useKeepList true, every placement whose key is not in keepList is removed through the
     * iterator, which avoids concurrent-modification errors. With false, all placements are
     * cleared.
     */
    fun pruneAds(useKeepList: Boolean) {
        if (useKeepList) {
            Logger2.log("广告配置", "清空广告配置执行忽略列表")
            Logger2.log("广告配置", "开始执行。。。。")
            val iterator = adsByPlacement.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (!keepList.contains(entry.key)) {
                    iterator.remove()
                }
            }
            Logger2.log("广告配置", "执行完成。。。。")
        } else {
            adsByPlacement.clear()
        }
    }
}
