/*
 * Keeps web container activities grouped by the exact URL they were registered with, so they can
 * later be looked up by page path.
 */
package com.renvovia.business.widget.webview

import androidx.core.net.toUri
import com.renvovia.business.locale.CountryConfig

object WebContainerRegistry {

    private val containersByUrl = mutableMapOf<String, MutableList<CommonWebContainerActivity>>()

    fun register(url: String, webContainer: CommonWebContainerActivity) {
        // The list is created on first use of a URL; a container added twice appears twice.
        val webContainerMutableList = containersByUrl[url] ?: mutableListOf<CommonWebContainerActivity>().also {
            containersByUrl[url] = it
        }
        webContainerMutableList.add(webContainer)
    }

    fun collectByPath(urlPath: String): ArrayList<CommonWebContainerActivity> {
        val filteredMap = containersByUrl.filter { (url, _) ->
            val currentPath = url.toUri().path
            // Matches the bare path or the path under the lowercase country segment, e.g. with
            // country "US", "/help-center/home" also matches "/us/help-center/home"; hosts and
            // query strings play no part.
            currentPath == urlPath || currentPath == "/${CountryConfig.countryOrDefault.lowercase()}$urlPath"
        }
        return arrayListOf<CommonWebContainerActivity>().apply {
            filteredMap.forEach { (_, value) -> addAll(value) }
        }
    }

    @Suppress("unused")
    fun unregister(url: String, webContainer: CommonWebContainerActivity) {
        // Removes one occurrence; a list that becomes empty stays in the map under its URL.
        containersByUrl.get(url)?.remove(webContainer)
    }
}
