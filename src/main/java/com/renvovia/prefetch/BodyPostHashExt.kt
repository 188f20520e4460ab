/*
 * Computes a request key for POST requests and returns null for every other method. The URL parts,
 * the query parameters that are not excluded, the headers sorted by name and the decoded body text
 * are collected into one list, joined and hashed with md5. The two setters fill the exclusion
 * lists, which decide which parameters and headers count toward the key.
 */
package com.renvovia.prefetch

import com.renvovia.android.library.http.client.merge.HashExt
import com.renvovia.android.library.http.client.merge.md5
import java.nio.charset.Charset
import okhttp3.Request
import okio.Buffer

/**
 * 此类只对method == POST的请求做特殊化fetch请求hash值，没有适用于所有method
 *
 */
class BodyPostHashExt : HashExt {
    private var excludeParams: Array<String>? = null
    private var excludeHeaders: Array<String>? = null

    override fun hash(req: Request): String? {
        if (req.method == "POST") {
            val keys = mutableListOf(
                req.url.scheme,
                req.url.host,
                req.url.port.toString(),
                req.url.fragment ?: "",
                req.url.password
            )
            keys.addAll(req.url.pathSegments)
            req.url.queryParameterNames.forEach { name ->
                if (excludeParams?.contains(name) != true) {
                    keys.add(name)
                    req.url.queryParameterValues(name).forEach { keys.add(it ?: "") }
                }
            }
            val headers = mutableListOf<Pair<String, String>>()
            // With no exclude list set, every header is kept.
            req.headers.forEach {
                excludeHeaders?.let { exclude ->
                    if (!exclude.contains(it.first)) {
                        headers.add(it)
                    }
                } ?: headers.add(it)
            }
            // Sorting by name makes header order irrelevant, so the same headers in any order give
            // the same key.
            headers.sortedBy { it.first }.forEach {
                keys.add(it.first)
                keys.add(it.second)
            }
            req.body?.let { body ->
                if (body.isOneShot()) {
                    throw IllegalStateException("cannot using one shot request body")
                }
                val buffer = Buffer()
                body.writeTo(buffer)
                // Falls back to UTF-8 when the content type names no charset.
                val charset = body.contentType()?.charset() ?: Charset.forName("utf-8")
                val content = buffer.readString(charset)
                keys.add(content)
            }
            return keys.joinToString().md5()
        }
        return null
    }

    override fun setExcludeHeaders(headers: Array<String>) {
        excludeHeaders = headers
    }

    override fun setExcludeParams(params: Array<String>) {
        excludeParams = params
    }
}
