/*
 * Builds a cache key for an okhttp Request by collecting URL parts, a few headers and
 * method-specific data into a list, joining it and returning the MD5 hex string. GET adds query
 * parameters sorted by lowercase name, skipping names given to setExcludeParams. POST adds the
 * body, preferring a JSON form with empty values removed, and OPTIONS adds preflight headers. Any
 * other method yields null.
 */
package com.renvovia.common.preload

import androidx.annotation.Keep

import com.renvovia.android.library.http.client.merge.HashExt

import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest

import okhttp3.Request

import okio.Buffer

import org.json.JSONArray
import org.json.JSONObject

@Keep
class PreloadRequestHashExt : HashExt {

    /**
     * This stays null until setExcludeParams is called, and it only affects GET hashing.
     */
    private var excludeParams: Array<String>? = null

    private fun md5(input: String): String {
        // 1. 选择算法
        val md = MessageDigest.getInstance("MD5")

        // 2. 计算摘要 (String -> ByteArray -> ByteArray)
        val inputBytes = input.toByteArray()
        val digestBytes = md.digest(inputBytes)

        // 3. 将字节数组转换为十六进制字符串
        val bigInt = BigInteger(1, digestBytes)
        return bigInt.toString(16).padStart(32, '0') // 填充到32位 (16字节 * 2个十六进制字符/字节)
    }

    override fun hash(req: Request): String? {
        // The URL password is an empty string, not null, when absent, while the fragment needs the
        // empty-string fallback.
        val hashKeys = mutableListOf<String>(req.url.scheme, req.url.host, req.url.fragment ?: "", req.url.password)
        hashKeys.addAll(req.url.pathSegments)
        hashKeys.add("method:${req.method}")
        hashKeys.add(req.header("vtoken") ?: "")
        hashKeys.add(req.header("token") ?: "")
        hashKeys.add(req.header("Origin") ?: "")

        when (req.method) {
            "GET" -> {
                req.url.queryParameterNames
                    .filter { excludeParams?.contains(it) != true }
                    .sortedBy { it.lowercase() }
                    .forEach { key ->
                        hashKeys.add(key)
                        req.url.queryParameter(key)?.let {
                            hashKeys.add(it)
                        }
                    }
            }

            "POST" -> {
                req.body?.let { body ->
                    check(!body.isOneShot()) { "cannot using one shot request body" }
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    val charset = body.contentType()?.charset() ?: Charset.forName("utf-8")
                    val bodyString = buffer.readString(charset)

                    // 尝试解析JSON body
                    try {
                        // Bodies that are not a JSON object, such as arrays or form data, throw
                        // here and are hashed as raw text.
                        val jsonObject = JSONObject(bodyString)
                        val filteredParams = JSONObject()

                        jsonObject.keys().forEach { key ->
                            val value = jsonObject.get(key)
                            // Null, empty string, empty array and empty object values are dropped,
                            // so {"a":1,"b":""} and {"a":1} give the same key.
                            val shouldInclude = when {
                                value == JSONObject.NULL -> false
                                value is String && value.isEmpty() -> false
                                value is JSONArray && value.length() == 0 -> false
                                value is JSONObject && value.length() == 0 -> false
                                else -> true
                            }

                            if (shouldInclude) {
                                filteredParams.put(key, value)
                            }
                        }

                        // If every value was dropped, the raw body is used, so {} and {"a":null}
                        // still hash differently.
                        if (filteredParams.length() > 0) {
                            hashKeys.add(filteredParams.toString())
                        } else {
                            hashKeys.add(bodyString)
                        }
                    } catch (e: Exception) {
                        // 如果JSON解析失败，按原来的方式处理
                        hashKeys.add(bodyString)
                    }
                }
            }

            "OPTIONS" -> {
                req.header("Origin")?.let { origin ->
                    hashKeys.add("Origin:$origin")
                }
                hashKeys.add(req.header("Access-Control-Request-Headers") ?: "")
                hashKeys.add(req.header("Access-Control-Request-Method") ?: "")
                hashKeys.add(req.header("Accept") ?: "")
            }

            else -> return null
        }

        // The parts are joined with the default ", " separator before hashing.
        return md5(hashKeys.joinToString())
    }

    override fun setExcludeHeaders(headers: Array<String>) {

    }

    override fun setExcludeParams(params: Array<String>) {
        this.excludeParams = params
    }
}
