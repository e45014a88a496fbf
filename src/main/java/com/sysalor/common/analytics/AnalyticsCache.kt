/*
 * Buffers material export events as pairs of type name and event string in one lazily created
 * instance. `applyMaterialAnalytics` then sends each string through `Context.analysis` on
 * `BaseContext.context` and empties the list. `BaseContext` must therefore have its context set
 * before anything is sent.
 */
package com.sysalor.common.analytics

import app.logging.Logs
import com.sysalor.common.BaseContext

class AnalyticsCache {

    companion object {
        val instance: AnalyticsCache by lazy {
            AnalyticsCache()
        }
    }

    var materialRecords = ArrayList<Pair<String, String>>()

    fun addMaterialAnal(typeName: String, id: Int, themeId: String, replace: Boolean = false) {
        try {
            if (themeId.isEmpty()) return
            // Any exception here or below drops the record silently, including a `themeId` shorter
            // than 10 characters. Example: themeId "abcdefghijkl" with id 7 gives
            // "素材数据_abcdefghij_7_导出成功".
            val time = themeId.substring(0, 10)
            val record = "素材数据_${time}_${id}_导出成功"
            // With `replace`, earlier records of the same type are removed first, so that type
            // keeps only this newest record.
            if (replace) materialRecords =
                materialRecords.filter { it.first != typeName }.toMutableList() as ArrayList<Pair<String, String>>
            Logs.forest.tag("素材使用日志")
            Logs.forest.log("添加：${record}")
            materialRecords.add(Pair(typeName, record))
        } catch (e: Exception) {

        }
    }

    fun applyMaterialAnalytics() {
        Logs.forest.tag("素材使用日志")
        Logs.forest.log("开始上传 ----------->")
        materialRecords.forEach {
            Logs.forest.tag("素材使用日志")
            Logs.forest.log("上传：${it.second}")
            // This resolves to the String vararg overload, which reports a single name unchanged.
            BaseContext.context.analysis(it.second)
        }
        Logs.forest.tag("素材使用日志")
        Logs.forest.log("上传完成 <-----------")
        materialRecords.clear()
    }

    fun clearMaterialAnalRecord(typeName: String) {
        materialRecords =
            materialRecords.filter { it.first != typeName }.toMutableList() as ArrayList<Pair<String, String>>
    }

    fun clearAllMaterialAnalRecord() {
        materialRecords.clear()
    }
}
