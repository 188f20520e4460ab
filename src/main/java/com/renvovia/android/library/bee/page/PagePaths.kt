/*
 * Keeps the default root Pager and builds page paths from a host and a path.
 */
package com.renvovia.android.library.bee.page

import android.text.TextUtils
import java.util.UUID

object PagePaths {
    /**
     * Created on first use of the object, with a new random session id.
     */
    val rootPager = Pager(
        "/", createTime = System.currentTimeMillis(), pageSessionId = UUID.randomUUID().toString(), keyId = "default"
    )

    fun joinHostAndPath(host: String, path: String): String {
        var trimmedHost = host
        var trimmedPath = path
        // Only one slash is trimmed from each end: host "/" and path "" give "/", and "/home/"
        // with "detail/" gives "/home/detail".
        if (TextUtils.isEmpty(host) && TextUtils.isEmpty(path)) return ""
        if (trimmedPath.startsWith("/")) trimmedPath = trimmedPath.substring(1)
        if (trimmedPath.endsWith("/")) trimmedPath = trimmedPath.substring(0, trimmedPath.length - 1)
        if (trimmedHost.startsWith("/")) trimmedHost = trimmedHost.substring(1)
        if (trimmedHost.endsWith("/")) trimmedHost = trimmedHost.substring(0, trimmedHost.length - 1)
        return if (TextUtils.isEmpty(trimmedPath)) "/$trimmedHost"
            else if (TextUtils.isEmpty(trimmedHost)) "/$trimmedPath"
            else "/$trimmedHost/$trimmedPath"
    }
}
