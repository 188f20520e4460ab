/*
 * Holds a process-wide map of API domains, a flag, and the Glide progress interceptor that
 * RetrofitHelper adds to its client.
 */
package com.renvovia.common.net

import com.renvovia.common.imageloader.glide.progress.GlideInterceptor
import java.util.HashMap
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

object DomainManager {

    val DOMAIN_MAP: MutableMap<String, HttpUrl> = HashMap()

    var flag = false

    val progressListener = GlideInterceptor(1)

    fun setLangApiDomain(domainUrl: String) {
        // The map is a plain HashMap, so this lock on the map guards writes. toHttpUrl throws on a
        // malformed URL, and in that case the map is left unchanged.
        synchronized(DOMAIN_MAP) {
            DOMAIN_MAP["domain_lang_api"] = domainUrl.toHttpUrl()
        }
    }
}
