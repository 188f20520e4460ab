/*
 * Reads the image-search config JSON through a key lookup and parses it into an ImageSearchConfig,
 * returning null when nothing usable is found.
 */
package com.renvovia.dynamic.image.search.detection

import androidx.media3.common.a_2
import com.renvovia.common.util.GsonUtils
import com.renvovia.dynamic.image.search.bean.ImageSearchConfig
import util.DensityUtils

internal object ImageSearchConfigLoader : () -> ImageSearchConfig? {
    private const val CONFIG_KEY = "search_image_config"

    override fun invoke(): ImageSearchConfig? {
        val configJson = if (DensityUtils.isConfigReady) {
            // A missing entry or null value becomes an empty string through orEmpty, so it gives
            // the same null result as the not-ready branch.
            a_2.h(CONFIG_KEY, "key", CONFIG_KEY)?.value.orEmpty()
        } else {
            ""
        }
        // Gson yields null for an empty string
        return GsonUtils.gson.fromJson(configJson, ImageSearchConfig::class.java)
    }
}
