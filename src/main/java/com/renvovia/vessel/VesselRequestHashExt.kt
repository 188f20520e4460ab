/*
 * Builds an MD5 hex hash of an OkHttp request for POST, OPTIONS and GET, and returns null for
 * every other method. Each hash starts from the URL scheme, host, fragment, password and path
 * segments plus a "method:" entry. POST then adds the body text, OPTIONS adds the Origin header,
 * and GET adds the query names and values in sorted order. setExcludeParams only affects later GET
 * hashes.
 */
package com.renvovia.vessel

import androidx.annotation.Keep
import com.renvovia.android.library.http.client.merge.HashExt
import okhttp3.Request
import okio.Buffer
import java.io.IOException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest

@Keep
class VesselRequestHashExt : HashExt {

    private var excludeParams: Array<String>? = null

    private fun md5(originStr: String): String {
        val instance = MessageDigest.getInstance("MD5")
        // Signum 1 reads the digest as positive, and toString(16) drops leading zeros, so padStart
        // restores 32 characters. For example, a digest starting with byte 0x0a gives 31 hex
        // digits, padded to start with "0a".
        return BigInteger(1, instance.digest(originStr.toByteArray())).toString(16).padStart(32, '0')
    }

    @Throws(IOException::class)
    override fun hash(req: Request): String? {
        when {
            req.method == "POST" -> {
                val requestParams = mutableListOf(
                    req.url.scheme, req.url.host, req.url.fragment ?: "",
                    req.url.password, *req.url.pathSegments.toTypedArray()
                )
                requestParams.add("method:${req.method}")
                req.body?.let {
                    if (it.isOneShot()) {
                        // Writing a one-shot body into the buffer would consume it before the real
                        // call, so such requests are rejected.
                        throw IllegalStateException("cannot using one shot request body")
                    }
                    val buffer = Buffer()
                    it.writeTo(buffer)
                    // The charset comes from the body's content type, or UTF-8 when none is given.
                    requestParams.add(buffer.readString(it.contentType()?.charset() ?: Charset.forName("utf-8")))
                }
                // joinToString separates the parts with ", " before hashing.
                return md5(requestParams.joinToString())
            }
            req.method == "OPTIONS" -> {
                val requestParams = mutableListOf(
                    req.url.scheme, req.url.host, req.url.fragment ?: "",
                    req.url.password, *req.url.pathSegments.toTypedArray()
                )
                requestParams.add("method:${req.method}")
                // A request without an Origin header is hashed from the URL parts and method
                // alone.
                req.header("Origin")?.let { origin ->
                    requestParams.add("Origin:${origin}")
                }
                return md5(requestParams.joinToString())
            }
            req.method == "GET" -> {
                val params: MutableList<String> = mutableListOf(
                    req.url.scheme, req.url.host, req.url.fragment ?: "",
                    req.url.password, *req.url.pathSegments.toTypedArray()
                )
                params.add("method:${req.method}")
                val paramsQueryList = req.url.queryParameterNames
                // With no exclude list every name is kept. Sorting makes "?b=2&a=1" and "?a=1&b=2"
                // hash the same.
                val requestParams = paramsQueryList
                    .filter { param ->
                        excludeParams?.let {
                            !it.contains(param)
                        } ?: true
                    }
                    .sortedWith { first, second -> first.compareTo(second) }
                requestParams.forEach {
                    params.add(it)
                    // queryParameter gives only the first value of a repeated name. For a name
                    // with no value, such as "?flag", only the name is added.
                    req.url.queryParameter(it)?.run {
                        params.add(this)
                    }
                }
                return md5(params.joinToString())
            }
        }
        return null
    }

    override fun setExcludeHeaders(headers: Array<String>) {
    }

    override fun setExcludeParams(params: Array<String>) {
        excludeParams = params
    }

}
