/*
 * Supplies the image HTTP config by parsing a JSON map from level to ImageHttpConfig kept in
 * preferences. It selects the entry for the saved k_device_level value and falls back to a default
 * ImageHttpConfig when the string, the level or the entry is missing. The chosen config is also
 * passed to x_2.k.b under "imageHttpConfig" before being returned.
 */
package com.renvovia.common.imageloader.glide.progress

import androidx.work.impl.x_2
import app.context.AppContext
import com.google.gson.reflect.TypeToken
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.common.imageloader.glide.progress.ProgressOkHttpHolder.ImageHttpConfig
import com.renvovia.common.util.GsonUtils

/**
 * 读取按设备等级缓存的图片请求配置，没有则使用默认配置
 */
object HttpConfigProvider : () -> ImageHttpConfig {

    override fun invoke(): ImageHttpConfig {
        // The level key is the one DownloadSpeedSource writes after a speed sample, so the result
        // depends on what was stored when this runs.
        val config = AppCacheHelper.getStringPref(AppContext.getApplication(), "img_http_config_v2", null)
            ?.takeIf { it.isNotEmpty() }
            ?.let { json ->
                try {
                    GsonUtils.gson.fromJson<Map<String?, ImageHttpConfig>>(
                        json,
                        TypeToken.getParameterized(
                            Map::class.java,
                            String::class.java,
                            ImageHttpConfig::class.java
                        ).type
                    )!!
                } catch (e: Exception) {
                    // Malformed JSON becomes an empty map, so the lookup misses and defaults apply
                    // instead of the exception escaping.
                    emptyMap()
                }
            }
            ?.get(AppCacheHelper.getStringPref(AppContext.getApplication(), "k_device_level", null))
            ?: ImageHttpConfig()

        x_2.k!!.b("imageHttpConfig", config)
        return config
    }
}
