/*
 * Decides, per ad placement, whether an ad may show, using strategies read from the Firebase
 * Remote Config key "AdStrategy" or a bundled asset, merged with an optional extra asset.
 * getAdConfig loads them into a locked cache, which isConfigured and hasRemainingAdQuota only
 * read, so every placement is refused until getAdConfig has run. A show listener registered at
 * construction keeps the per-placement counts that the checks compare with the configured caps.
 */
package com.sysalor.collagemaker.ad

import app.logging.Logs
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.interfaces.AdCallbackListener
import com.sysalor.ad.adbase.interfaces.AdStrategy
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.ad.AdConfigBean
import com.sysalor.aichat.mvvm.model.bean.ad.AdPlacementBean
import com.sysalor.aichat.mvvm.model.bean.ad.AdStrategyBean
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.common.util.AssetsUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.random.Random
import org.json.JSONObject

class AdStrategyImpl : AdStrategy {
    // 缓存广告配置信息的Map
    private val adStrategyMap = hashMapOf<String, AdStrategyBean>()
    
    // 缓存广告显示次数
    private val adShowCounts = hashMapOf<String, Int>()
    
    companion object {
        // Built on the first getInstance call, and building it registers this object with
        // AdConfigure, so nothing is registered before then.
        private val instance = lazy { AdStrategyImpl() }

        fun getInstance(): AdStrategyImpl = instance.value
    }

    init {
        // AdLoad asks this strategy whether a placement shows an ad.
        AdConfigure.getInstance().strategy = this
        // Every ad shown adds to today's count of its type and to its placement's show count,
        // which the caps below read.
        AdConfigure.getInstance().callback = AdCallbackListener().apply {
            // Counts are kept only in memory and start at zero whenever the instance is created.
            // The stored per-type count is updated on a background coroutine that is not awaited.
            onAdShowListener = {
                adShowCounts[it.placement] = (adShowCounts[it.placement] ?: 0) + 1
                GlobalScope.launch { AppDataInfoManager.instance.updateAppDataAd(it.adType) }
            }
        }
    }

    /**
     * Returns the freshly loaded map. The cache is cleared and refilled under the same lock the
     * readers take, so a reader sees either the old contents or the new ones, never a partial
     * fill.
     */
    private suspend fun getAdStrategyMap(): HashMap<String, AdStrategyBean> {
        val map = getAdStrategy()
        synchronized(adStrategyMap) {
            adStrategyMap.clear()
            adStrategyMap.putAll(map)
        }
        return map
    }

    /**
     * 优先使用Firebase远程配置的广告策略，为空时使用本地广告策略，再合并额外的本地策略
     */
    private suspend fun getAdStrategy(): HashMap<String, AdStrategyBean> = withContext(Dispatchers.IO) {
        // Only an empty string switches to the bundled asset. Any other value is parsed as it is,
        // and JSON that does not parse makes this method throw.
        var adBeanJson = FirebaseRemoteConfig.getInstance().getString("AdStrategy")
        if (adBeanJson.isNotEmpty()) {
            Logs.tag("广告策略").debugFormat("使用Firebase广告策略")
        }
        Logs.tag("广告策略").debugFormat("adBeanJson = $adBeanJson")
        if (adBeanJson.isEmpty()) {
            Logs.tag("广告策略").debugFormat("使用本地广告策略")
            adBeanJson = AssetsUtil.getAssetsFile(App.instance, "ad/GpAdStrategy.json")
        }
        val jsonObj = JSONObject(adBeanJson)
        
        val map = hashMapOf<String, AdStrategyBean>()
        // Each top-level key is a placement id. Its value is read as a string and parsed by Gson,
        // and a value that parses to null is skipped.
        jsonObj.keys().forEach {
            val value: String = jsonObj.getString(it)
            Gson().fromJson(value, AdStrategyBean::class.java)?.let { config ->
                map[it] = config
            }
        }
        // The extra entries are added last, so they override the main ones on a shared placement
        // id. If the asset is missing, the empty string fails to parse in parseStrategyJson, which
        // returns an empty map.
        map.putAll(runCatching {
            AssetsUtil.getAssetsFile(App.instance, "ad/GPAdStrategyExtra.json")
        }.onFailure {
            it.printStackTrace()
            Logs.tag("广告").debugFormat("GPAdStrategyExtra.json 不存在")
        }.getOrDefault("").let { json ->
            parseStrategyJson(json)
        })
        return@withContext map
    }
    
    /**
     * 解析广告策略JSON字符串
     */
    private fun parseStrategyJson(json: String): Map<String, AdStrategyBean> {
        return try {
            val json = JSONObject(json)
            val map = hashMapOf<String, AdStrategyBean>()
            json.keys().forEach {
                val value: String = json.getString(it)
                Gson().fromJson(value, AdStrategyBean::class.java)?.let { config ->
                    map[it] = config
                }
            }
            return map
        } catch (e: Exception) {
            hashMapOf()
        }
    }

    override fun isConfigured(adPlacementId: String): Boolean {
        if (App.instance.vip) {
            return false
        }
        
        // 从缓存中获取广告配置
        val adStrategy = synchronized(adStrategyMap) { adStrategyMap[adPlacementId] }
        
        // 没有配置时不展示广告
        if (adStrategy == null) {
            Logs.tag("广告策略").debugFormat("当前广告位：${adPlacementId},策略为空，不展示广告")
            return false
        }
        
        Logs.tag("广告策略").debugFormat("广告展示策略配置placementId:$adPlacementId,$adStrategy")
        
        // 获取当前广告展示次数
        val currentCount = adShowCounts[adPlacementId] ?: 0

        // 根据策略判断是否应该展示广告
        // 1. 根据广告随机数判断
        val random = Random(System.currentTimeMillis()).nextInt(1, 99)
        // The draw is seeded with the current time, and nextInt(1, 99) yields 1 to 98. With
        // adRandom 30, the ad passes on 30 of the 98 values. Any adRandom of 98 or more always
        // passes.
        val shouldShowByRandom = if (adStrategy.adRandom == 0) {
            false
        } else if (random <= adStrategy.adRandom) {
            true
        } else {
            false
        }
        Logs.tag("广告策略").debugFormat("随机到的数random：$random,配置的AdRandom:${adStrategy.adRandom}")

        // 2. 根据广告位展示次数判断
        val shouldShowByCount = if (shouldShowByRandom) {
            // 如果AdCount配置为0，则表示无限期展示广告
            if (adStrategy.adCount == 0) {
                true
            } else if (adPlacementId == "freeplan_refresh_ad") {
                // 按当天已记录的次数判断
                val countStrategy = runBlocking {
                    // This placement is capped by today's stored rewarded-interstitial count
                    // instead of the in-memory count. runBlocking holds the calling thread until
                    // the read finishes. For example, adCount 3 with 3 recorded today refuses.
                    val recordCount = withContext(Dispatchers.IO) {
                        AppDataInfoManager.instance.getTodayData()?.rewardedInterstitialCount ?: 0
                    }
                    recordCount < adStrategy.adCount
                }
                return countStrategy
            } else {
                // 当前展示次数小于配置的AdCount，可以展示
                currentCount == 0 || currentCount < adStrategy.adCount
            }
        } else {
            // A failed draw returns before any count check, so the caps only matter for draws that
            // pass.
            Logs.tag("广告策略").debugFormat("随机到的数random:$random,不在配置的随机数区间内：adRandom:${adStrategy.adRandom},不展示广告")
            return false
        }
        
        // 3. 综合两个条件，决定是否展示广告
        val result = shouldShowByRandom && shouldShowByCount
        // Reaching here means the draw passed, so result equals the count check. For example, with
        // adCount 3, in-memory counts 0 to 2 show and 3 refuses.
        Logs.tag("广告策略")
            .debugFormat("${if (result) "展示" else "不展示"}广告，当前次数：$currentCount,配置次数:${if (adStrategy.adCount == 0) "无限制" else adStrategy.adCount}")
        return result
    }

    /**
     * Unlike isConfigured, there is no random draw and no per-placement exception; only the
     * in-memory count is used. A placement with no strategy passes at counts 0 and 1, and adRandom
     * 0 always fails.
     */
    override fun hasRemainingAdQuota(adPlacementId: String): Boolean {
        if (App.instance.vip) {
            return false
        }
        // 从缓存中获取广告配置
        val strategyBean = synchronized(adStrategyMap) { adStrategyMap[adPlacementId] }
        
        // 获取当前广告展示次数
        val currentCount = adShowCounts[adPlacementId] ?: 0
        
        // 检查广告展示次数是否还有剩余额度
        // 1. 如果配置了无限展示 (adCount == 0) 且adRandom不为0，则返回true
        // 2. 如果没有配置，当前展示次数小于2时返回true
        // 3. 如果当前展示次数小于配置的AdCount且adRandom不为0，则返回true
        return if ((strategyBean != null && strategyBean.adCount == 0 && strategyBean.adRandom != 0) ||
            ((currentCount < strategyBean?.adCount ?: 2 ) && (strategyBean == null || strategyBean.adRandom != 0))) {
            true
        } else {
            false
        }
    }

    /**
     * Reloads the strategies, which also refreshes the cache. It then maps each placement id to a
     * one-element array holding an AdPlacementBean of that strategy's type. The local
     * adStrategyMap is the loaded map, not the field.
     */
    suspend fun getAdConfig(): AdConfigBean = withContext(Dispatchers.IO){
        val adConfigMap = JsonObject()
        val adStrategyMap = getAdStrategyMap()

        adStrategyMap.forEach {
            val adStrategyBean = it.value
            val adPlacementList = JsonArray()
            adPlacementList.add(JsonParser.parseString(Gson().toJson(AdPlacementBean(
                100,
                "",
                adStrategyBean.type,
                "1"))))
            adConfigMap.add(it.key, adPlacementList)
        }

        AdConfigBean(adConfigMap, "en")
    }
}
