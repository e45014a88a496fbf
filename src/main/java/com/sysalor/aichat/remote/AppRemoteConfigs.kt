/*
 * Fetches remote key/value settings from an A/B-testing endpoint and exposes them through typed
 * getters, and refreshes the ad setup from a separate ad strategy. initialize() sends the common
 * request parameters, flattens every object in the response's "keyInfo" array into KeyInfo pairs,
 * and refills configMap. getString, getInt, getBoolean and getObjectConfig all read configMap and
 * fall back to the caller's default, so they return defaults until initialize() has succeeded.
 * updateAdConfig() turns ads off for VIP users; for other users it loads the fetched ad list into
 * the shared ad config.
 */
package com.sysalor.aichat.remote

import android.text.TextUtils
import app.ads.AdConfig
import app.net.AbTestApi
import app.net.CommonParams
import model.KeyInfo
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.AdLoad
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.ad.AdConfigBean
import com.sysalor.collagemaker.ad.AdStrategyImpl
import com.sysalor.common.analytics.analysis
import com.sysalor.net.RetrofitClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class AppRemoteConfigs {

    //initialize() 拉取到的远程配置
    val configMap = HashMap<String, String>()

    companion object{

        // Renames the property getter for Java, so it does not clash with the explicit
        // getInstance() declared below.
        @get:JvmName("lazyInstance")
        val instance:AppRemoteConfigs by lazy(mode=LazyThreadSafetyMode.SYNCHRONIZED){
            AppRemoteConfigs()
        }

        fun getInstance():AppRemoteConfigs{
            return instance
        }
    }

    /**
     * Any exception falls back to a bean built from an empty JsonObject, so updateAdConfig() still
     * has something to load.
     */
    private suspend fun getAdConfig():AdConfigBean{
        try {
            return AdStrategyImpl.getInstance().getAdConfig()
        }catch (e:Exception){
            //请求失败时使用空配置
        }
        return AdConfigBean(JsonObject(), "")
    }

    fun <T> getObjectConfig(clazz: Class<T>): T?{
        try {
            // Reads the "free_plan_chatjoy" key whatever clazz is, and returns null when that key
            // is missing, empty or cannot be parsed into clazz.
            val s = getString("free_plan_chatjoy", "")
            if(!TextUtils.isEmpty(s)) {
                return Gson().fromJson(s, clazz)
            }
        }catch (e:Exception){

        }
        return null
    }

    fun getBoolean(key: String, def: Boolean): Boolean = try {
        // Only "true", in any case, gives true. A stored "1" gives false, not def; def is returned
        // only when the key is absent.
        getString(key, def.toString()).toBoolean()
    }catch (e:Throwable){
        e.printStackTrace()
        def
    }

    /**
     * 请求a/b testing
     */
    suspend fun initialize() : List<KeyInfo>{
        analysis(App.getInstance(), "后台_策略请求")
        val map = HashMap<String, String>()
        map.putAll(CommonParams.buildParams())
        try {
            val fetchAbTesting = RetrofitClient.getInstance().create(AbTestApi::class.java).fetchAbTesting(map)
            val jsonStr = fetchAbTesting.toString()
            val bRet = JSONObject(jsonStr)
            if (bRet.has("keyInfo")) {
                val programArray: JSONArray = bRet.getJSONArray("keyInfo")
                val keyInfo = ArrayList<KeyInfo>()
                val len = programArray.length()
                configMap.clear()
                // Each key of each object becomes one KeyInfo. If a later object repeats a key, it
                // overwrites that key in configMap, but both pairs stay in the returned list.
                for(i in 0 until len){
                    val obj = programArray.getJSONObject(i)
                    val keys = obj.keys()
                    while(keys.hasNext()){
                        /**
                         * 解析单条数据
                         */
                        val s = keys.next()
                        val value = obj.getString(s)
                        val k = KeyInfo(s, value)

                        keyInfo.add(k)
                        configMap.put(k.key, k.value)
                    }
                }
                analysis(App.getInstance(), "后台_请求成功")
                return keyInfo
            }
            // A response with no "keyInfo" empties the map, so the getters fall back to their
            // defaults.
            configMap.clear()
        }catch (e:Throwable){
            e.printStackTrace()
        }
        return ArrayList()
    }


    suspend fun updateAdConfig() = withContext(Dispatchers.IO){

        // For VIP users, ads are pruned and disabled, and the ad strategy is never queried.
        if(App.getInstance().isVip){
            AdConfig.getInstance().pruneAds(true)
            AdConfigure.getInstance().isEnabled = false
            return@withContext
        }
        AdConfigure.getInstance().isEnabled = true
        val bean = getAdConfig()
        val adConfig = AdLoad.getAdConfig()
        // Locks on the shared ad config, so that pruning and reloading look like one step to any
        // other code that locks the same object.
        synchronized(adConfig){
            adConfig.pruneAds(false)
            adConfig.loadConfig(bean.adListJson)
        }
    }

    fun getInt(key:String, def:Int): Int = try {
        // A non-numeric value such as "abc" throws NumberFormatException, which is caught, so def
        // is returned.
        getString(key, def.toString()).toInt()
    }catch (e:Exception){ def }

    fun getString(key:String, def: String): String = try {
        configMap[key] ?: def
    }catch (e:Throwable){
        def
    }
}
