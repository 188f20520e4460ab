/*
 * Supplies the response headers, and the table from request path to file name, for a web view that
 * serves bundled fonts itself. The resolver is only held here for other classes to use. Each call
 * to corsHeaders builds a fresh map, using the page host fixed at construction.
 */
package com.renvovia.business.widget.webview

import io.grpc.okhttp.internal.d_2

/**
 * CorsHeaderProvider 提供字体拦截所需的 HTTP 响应头和字体文件映射。
 * <br>
 * 主要功能：
 * 1. 管理支持的字体文件映射（请求路径到本地资源文件名）。
 * 2. 设置跨域资源共享（CORS）及相关安全响应头。
 */
class CorsHeaderProvider(val resolver: d_2?, private val pageHost: String) {

    companion object {
        /**
         * 支持的字体文件映射表
         * Key: 请求路径, Value: 本地资源文件名
         */
        val fontFileMap = mapOf(
            "/font/android/macan_trial_regular.otf" to "macan_trial_regular.otf",
            "/font/android/macan_trial_semibold.otf" to "macan_trial_semibold.otf",
            "/font/android/dala_floda_roman.otf" to "dala_floda_roman.otf",
            "/font/sky.ttf" to "sky.ttf",
            "/font/sky-bold.ttf" to "sky_bold.ttf"
        )
    }

    fun corsHeaders(): Map<String, String> {
        return mapOf(
            "Access-Control-Allow-Origin" to "https://$pageHost",
            "Access-Control-Allow-Methods" to "GET, OPTIONS",
            "Access-Control-Allow-Headers" to "Content-Type, Accept, X-Requested-With",
            "Access-Control-Max-Age" to "3600",
            "Access-Control-Allow-Credentials" to "true",
            "Timing-Allow-Origin" to "https://$pageHost",
            "X-Content-Type-Options" to "nosniff",
            "Strict-Transport-Security" to "max-age=31536000; includeSubDomains"
        )
    }
}
