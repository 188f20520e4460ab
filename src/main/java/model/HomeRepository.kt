/*
 * Builds the home-page request parameters and calls NewHomeApi, which is created lazily on first
 * use.
 */
package model

import apiclient.ApiClientFactory
import com.renvovia.android.domain.home.api.NewHomeApi
import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.common.net.model.HttpResponse

/**
 * Requests the pages of the home channels.
 */
class HomeRepository {

    /**
     * Built on the first request rather than at construction, then reused for later calls.
     */
    private val api: NewHomeApi by lazy { ApiClientFactory().create(NewHomeApi::class.java) }

    /**
     * Null arguments are left out of the request.
     */
    suspend fun getHomePageData(
        channelId: String?,
        pageNum: Int,
        lastTime: Long?,
        sortType: String?
    ): HttpResponse<HomeDto> {
        // Example: channelId "a", pageNum 2 and the others null give {channelId=a, pageNum=2}.
        val params = HashMap<String, Any>()
        channelId?.let { params["channelId"] = it }
        params["pageNum"] = pageNum
        lastTime?.let { params["lastTime"] = it }
        sortType?.let { params["sortType"] = it }
        return api.getHomePageData(params)
    }
}
