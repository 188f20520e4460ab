/*
 * Helpers for Loki components. They apply a style to a view, with one line-height adjustment for
 * text views. They parse tracking JSON, retrying once on an escaped, quoted form. They find an
 * action in a block's event list. They replace values holding "$" JSON paths with values read from
 * the LokiContext state. resolveMapValues, getString, resolveParams and flattenSnapshot all reach
 * readStateValue for that lookup.
 */
package com.renvovia.components.util

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.device.EnvManager
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.renvovia.components.adapter.asString
import com.renvovia.components.bean.tracking.OldTrackingSimpleBean
import com.renvovia.loki.LokiContext
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.bean.ComponentBean

object LokiComponentUtil {

    fun applyViewStyle(view: View, style: ComponentBean.StyleBean) {
        var fixStyle: ComponentBean.StyleBean = style
        /** 无字体内边距且上下内边距相等时，行高取上内边距加 2 **/
        if (view is TextView && !view.includeFontPadding && fixStyle.paddingTop != null) {
            if (fixStyle.paddingTop == fixStyle.paddingBottom) {
                if (EnvManager.isSavana()) {
                    // This runs only when EnvManager.isSavana() is true. For example, paddingTop
                    // "8" and paddingBottom "8" give lineHeight "10". copy leaves the caller's
                    // bean unchanged.
                    fixStyle = fixStyle.copy(lineHeight = (fixStyle.paddingTop!!.toInt() + 2).toString())
                }
            }
        }
        LokiHelper.applyStyle(view, fixStyle)
    }

    /** 解析tracking 数据 **/
    fun parseTrackingBean(
        tracking: String?,
        gson: Gson,
        defaultEa: String?
    ): OldTrackingSimpleBean? {
        // The parameter is shadowed by a var so the fallback parse can reassign the unwrapped
        // text.
        var tracking = tracking
        try {
            val trackingBean = gson.fromJson<OldTrackingSimpleBean>(
                tracking,
                OldTrackingSimpleBean::class.java
            )
            // A null or empty ea takes defaultEa. If fromJson yields null, the result is null.
            return if (TextUtils.isEmpty(trackingBean?.ea)) {
                trackingBean?.copy(ea = defaultEa)
            } else {
                trackingBean
            }
        } catch (e: Exception) {
            try {
                // This retry handles JSON stored as a quoted, escaped string. It drops the first
                // and last characters and removes every backslash, so "{\"ea\":\"c\"}" becomes
                // {"ea":"c"}. Text shorter than two characters throws here and ends in null.
                tracking = tracking?.substring(1, tracking.length - 1)?.replace("\\", "")
                val trackingBean = gson.fromJson<OldTrackingSimpleBean>(
                    tracking,
                    OldTrackingSimpleBean::class.java
                )
                return if (TextUtils.isEmpty(trackingBean?.ea)) {
                    trackingBean?.copy(ea = defaultEa)
                } else {
                    trackingBean
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
                return null
            }
        }
    }

    /**
     * @param data 事件列表所在的 DomBlock
     * @param type 如果此处为 'cli' 则匹配 data 中所有 type 为 'cli' 所有数据
     * @param actionType 如果此处为 'track' 则匹配 data 中type 为 'cli' 所包含的所有 action 中 type 为 'track' 的第一个
     */
    fun findActionBean(
        data: DomBlock, type: String,
        actionType: String,
    ): ComponentBean.ActionBean? {
        // eventList must be non-null. The lazy sequence scans events in list order and stops at
        // the first action whose actionType matches.
        return data.eventList!!
            .asSequence()
            .filter { it.type == type }
            .filter { it.event != null }
            .flatMap { it.event!! }
            .firstOrNull { it.actionType==actionType }
    }

    fun <K> resolveMapValues(lokiContext: LokiContext?, map: Map<K, Any?>?): Map<K, Any?> {
        if (lokiContext == null || map == null) return emptyMap()
        // LinkedHashMap keeps the input's key order in the result.
        val resultMap = LinkedHashMap<K, Any?>(map.size)
        for (key in map.keys) {
            var value = map[key]
            if (value != null) {
                val jsonPath = asString(value)
                if (jsonPath?.contains("\$") == true) {
                    // This rewrites a numeric selected filter to a boolean one, so
                    // "$.items[?(@.selected==1)].id" also matches items whose selected flag is
                    // true. A path that cannot be read stores null, but its key is still kept.
                    val newJsonPath = jsonPath.replace("@.selected==1", "@.selected==true")
                    value = readStateValue(
                        lokiContext,
                        newJsonPath
                    )
                }
            }
            resultMap[key] = value
        }
        return resultMap
    }

    fun readStateValue(lokiContext: LokiContext, pattern: String): String? {
        @Suppress("LocalVariableName")
        return try {
            val _result: Any? = lokiContext.readState(pattern)
            // The result starts as the pattern itself. An empty array therefore returns the
            // pattern unchanged, e.g. "$.list".
            var result = pattern
            if (_result is JsonArray) {
                if (!_result.isEmpty) {
                    // Only the first element is used. asString on a non-primitive element throws,
                    // and the catch turns that into null.
                    result = _result[0].asString
                }
            } else if (_result is List<*>) {
                // The state document's own array (JsonPath's default provider), read the same way.
                if (_result.isNotEmpty()) {
                    result = _result[0].toString()
                }
            } else if (_result is JsonObject) {
                result = _result.toString()
            } else if (_result is JsonPrimitive) {
                result = _result.asString
            } else {
                // A null state value throws here, so the method returns null.
                result = _result!!.toString()
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Reads the state value at a JSON path such as "$.root_1.title"; null when it cannot be read. */
    fun getString(lokiContext: LokiContext, pattern: String): String? = readStateValue(lokiContext, pattern)

    /**
     * Request params with every "$" value read from the state; entries whose value is or reads
     * as null are left out.
     */
    fun resolveParams(lokiContext: LokiContext?, params: Map<String, Any?>?): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        // Values that are null, or that read as null, are left out.
        params?.forEach { (key, value) -> resolveValue(lokiContext, value)?.let { result[key] = it } }
        return result
    }

    /**
     * Like resolveParams, but the entries of nested maps are lifted to the top level, so
     * {"a": {"b": 1}} gives {"b": 1}; a later key replaces an earlier one.
     */
    fun flattenSnapshot(lokiContext: LokiContext?, params: Map<String, Any?>?): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        params?.forEach { (key, value) ->
            if (value is Map<*, *>) {
                // Nested keys are turned into strings, and the nested map is resolved recursively.
                // The outer key itself is dropped.
                val nested = value.entries.associate { it.key.toString() to it.value }
                result.putAll(flattenSnapshot(lokiContext, nested))
            } else {
                resolveValue(lokiContext, value)?.let { result[key] = it }
            }
        }
        return result
    }

    private fun resolveValue(lokiContext: LokiContext?, value: Any?): Any? {
        if (value == null) return null
        val text = asString(value)
        // Without a context, "$" text is returned unchanged. Non-path values are returned as the
        // original object, not as text.
        return if (lokiContext != null && text.contains("\$")) readStateValue(lokiContext, text) else value
    }
}
