/*
 * Resolves a short URL through ShortLinkApi using the repositoryManager inherited from
 * CategoryListViewModel. It returns the non-empty accessUrl and otherwise throws
 * HttpResponseException, which ShortLinkInterceptor's runCatching turns into its failure path.
 */
package com.renvovia.business.router.interceptor

import viewmodel.CategoryListViewModel

import com.renvovia.common.net.model.HttpResponseException

import apiclient.ApiClientFactory

class ShortLinkModel(repositoryManager: ApiClientFactory) : CategoryListViewModel(repositoryManager) {
    suspend fun resolveShortLink(url: String): String {
        val api = repositoryManager.createApi(ShortLinkApi::class.java)
        val response = api.resolveShortLink(mapOf("url" to url))
        val accessUrl = response.data?.accessUrl
        if (!response.isSuccess || accessUrl.isNullOrEmpty()) {
            throw HttpResponseException(response)
        }
        return accessUrl
    }
}
