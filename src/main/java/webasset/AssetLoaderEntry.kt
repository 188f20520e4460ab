package webasset

import android.net.Uri

/**
 * One route of a local asset loader: requests to [domain] whose path starts with [path] go to
 * [handler]. Plain http requests match only when [httpEnabled].
 */
class AssetLoaderEntry(
    val domain: String,
    val path: String,
    val httpEnabled: Boolean,
    val handler: AssetPathHandler,
) {
    /** The part of the request path after [path], or null when [url] is not on this route. */
    fun match(url: Uri): String? {
        val scheme = url.scheme
        if (scheme != "https" && !(httpEnabled && scheme == "http")) return null
        if (url.authority != domain) return null
        val requestPath = url.path ?: return null
        if (!requestPath.startsWith(path)) return null
        return requestPath.substring(path.length)
    }
}
