package com.renvovia.business.model

import apiclient.ApiClientHolder
import com.renvovia.business.api.CommonApi
import com.renvovia.business.bean.ShareShortenResult
import com.renvovia.business.body.ShareShortenRequest
import com.renvovia.common.net.model.HttpResponse

/**
 * Requests of the common API that are shared by several screens, made through [repositoryManager].
 */
class CommonModel(val repositoryManager: ApiClientHolder) {

    /** Turns a share link into a short URL. */
    suspend fun shareShorten(requestBody: ShareShortenRequest): HttpResponse<ShareShortenResult> =
        repositoryManager.create(CommonApi::class.java).shareShorten(requestBody)
}
