/*
 * Builds a merge key for GET requests from URL parts, the headers and the query parameters that
 * are not excluded, and returns null for any other method so that MergeInterceptor leaves it
 * unmerged. The setExclude methods configure the exclusions before hash is called.
 */
package com.renvovia.android.library.http.client.merge

import okhttp3.Request

@Suppress("unused")
class SimpleGetHashExt : HashExt {

    private var excludeHeaders: Array<String>? = null

    private var excludeParams: Array<String>? = null

    override fun hash(req: Request): String? {

        if (req.method == "GET") {
            val digest = mutableListOf<String>()
            digest.add(req.url.scheme)
            digest.add(req.url.host)
            digest.add(req.url.port.toString())
            digest.add(req.url.fragment ?: "")
            digest.add(req.url.password)
            digest.addAll(req.url.pathSegments)
            // Sorting by name makes the key independent of header order; exclusion matches exact
            // names only.
            req.headers.filter { excludeHeaders?.contains(it.first) != true }.sortedBy { it.first }.forEach {
                digest.add(it.first)
                digest.add(it.second)
            }
            // queryParameter adds only the first value of a repeated parameter.
            req.url.queryParameterNames.filter { excludeParams?.contains(it) != true }.sortedBy { it }.forEach {
                digest.add(it)
                req.url.queryParameter(it)?.let { value -> digest.add(value) }
            }
            // The parts are joined with ", " before hashing.
            return digest.joinToString().md5()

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
