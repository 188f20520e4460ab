/*
 * Holds a manifest of per-app metadata entries, host strings and an update-time string, annotated
 * for both kotlinx.serialization and Gson.
 */
package com.renvovia.vessel.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * These three fields have no defaults, so kotlinx.serialization rejects input missing any of them.
 */
@Serializable
@Keep
data class ManifestBean(
    val appMeta: List<AppMeta>,
    val hosts: List<String>,
    val lastUpdateTime: String
) {
    /**
     * With kotlinx.serialization, absent keys fall back to these defaults. The 7z keys map only
     * through Gson's SerializedName, so kotlinx.serialization expects sevenMd5 and sevenUrl.
     */
    @Keep
    @Serializable
    data class AppMeta(
        val appId: String = "",
        val md5: String = "",
        val path: List<String?>? = null,
        val version: String = "",
        val zipUrl: String? = null,
        val appName: String = "",
        val enable: Boolean = true,
        val isolation: String? = null,
        @SerializedName("7zMd5")
        val sevenMd5: String? = null,
        @SerializedName("7zUrl")
        val sevenUrl: String? = null,
        val triggerArray: List<String>? = null
    )
}
