package com.renvovia.android.library.http.client.merge

import okhttp3.Request

/**
 * Tells which requests are the same for merging: equal hashes share one response; null never merges.
 */
interface HashExt {
    fun hash(req: Request): String?

    fun setExcludeHeaders(headers: Array<String>)

    fun setExcludeParams(params: Array<String>)
}

/** The MD5 digest of the string's UTF-8 bytes, as 32 lower-case hex digits. */
fun String.md5(): String =
    java.security.MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
