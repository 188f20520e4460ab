/*
 * Defines the push-guide config models, the local show record and Gson deserializers that choose a
 * language-specific resource. Each deserializer parses the whole object with plain field mapping.
 * When a language tag is known, it then replaces resource with the matching resource_<tag> object.
 * The record compares its stored date with the current date, so show counts restart each day.
 */
package com.renvovia.android.infrastructure.component.biz.push

import androidx.annotation.Keep

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.renvovia.business.body.common.MediaCommonBody
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.util.GsonUtils

import java.lang.reflect.Type

object UbcPushPermissionMgr {

    @Keep
    class PushGuideDialogConfigDeserializer : JsonDeserializer<PushGuideDialogConfig> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): PushGuideDialogConfig? {
            // Anything other than a JSON object yields null instead of a config.
            if (json == null || json.isJsonNull || !json.isJsonObject) return null

            val gson = GsonUtils.gson
            val config = gson.fromJson(json, PushGuideDialogConfig::class.java)

            // The resource from the plain fields is kept when there is no bridge, the tag is
            // empty, the key is missing or the value isn't an object. For tag T, the key looked up
            // is resource_T.
            if (!CountryConfig.isBridgeUninitialized()) {
                val langTag = CountryConfig.getLanguageTag()
                if (langTag.isNotEmpty()) {
                    val resourceKey = "resource_$langTag"
                    if (json.asJsonObject.has(resourceKey)) {
                        val resourceElement = json.asJsonObject[resourceKey]
                        if (resourceElement.isJsonObject) {
                            config.resource = gson.fromJson(resourceElement, MediaCommonBody::class.java)
                        }
                    }
                }
            }
            return config
        }
    }

    @Keep
    class PushRemoteConfigDeserializer : JsonDeserializer<PushRemoteConfig> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): PushRemoteConfig? {
            // Same null rule and language override as the dialog deserializer above.
            if (json == null || json.isJsonNull || !json.isJsonObject) return null

            val gson = GsonUtils.gson
            val config = gson.fromJson(json, PushRemoteConfig::class.java)

            if (!CountryConfig.isBridgeUninitialized()) {
                val langTag = CountryConfig.getLanguageTag()
                if (langTag.isNotEmpty()) {
                    val resourceKey = "resource_$langTag"
                    if (json.asJsonObject.has(resourceKey)) {
                        val resourceElement = json.asJsonObject[resourceKey]
                        if (resourceElement.isJsonObject) {
                            config.resource = gson.fromJson(resourceElement, MediaCommonBody::class.java)
                        }
                    }
                }
            }
            return config
        }
    }

    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor, and fields
     * absent from the JSON keep these values.
     */
    @Keep
    data class PushRemoteConfig(
        val enable: Boolean = true,
        val threshold: Int = 1,
        val duration: Long = 5L,
        val showPages: List<String>? = null,
        val delayTime: Long = 6L,
        val actionType: String? = null,
        var resource: MediaCommonBody? = null,
        var showPushGuideLaunchPage: Boolean? = null, // 是否展示推送引导首页
    ) {
        /**
         * duration and delayTime are in seconds: the default 5 gives 5000 ms here, and the default
         * 6 gives 6000 ms below.
         */
        val durationTimeMillis: Long
            get() = duration * 1000

        val delayTimeMillis: Long
            get() = delayTime * 1000

        /**
         * True only when enabled, at least one page is listed and the resource URL is non-empty; a
         * null list or resource counts as missing.
         */
        fun isAvailable(): Boolean {
            return enable && showPages?.isNotEmpty() == true && !resource?.url.isNullOrEmpty()
        }
    }

    @Keep
    data class PushGuideLocalRecord(
        val showTime: String? = null,
        val showCountToday: Int = 0,
    ) {
        companion object {
            private const val DATE_FORMAT = "yyyy-MM-dd"
        }

        /**
         * A record from another day, or one with no date, is never beyond the threshold.
         */
        fun isBeyondThreshold(threshold: Int): Boolean {
            return showTime == PushGuideUtils.getCurrentDate() && showCountToday >= threshold
        }

        /**
         * On the same day, 2 shown plus a count of 1 gives 3. With another or missing date, the
         * date becomes today and the count restarts at count.
         */
        fun increaseShowCount(count: Int): PushGuideLocalRecord {
            return if (this.showTime == PushGuideUtils.getCurrentDate()) {
                this.copy(showCountToday = this.showCountToday + count)
            } else {
                this.copy(showTime = PushGuideUtils.getCurrentDate(), showCountToday = count)
            }
        }
    }

    @Keep
    data class PushGuideDialogConfig(
        val enable: Boolean = true,
        val threshold: Int = 1,
        var resource: MediaCommonBody? = null,
    ) {
        /**
         * Unlike the push config, this needs no page list, only enable and a non-empty resource
         * URL.
         */
        fun isAvailable(): Boolean {
            return enable && !resource?.url.isNullOrEmpty()
        }
    }
}
