package com.renvovia.android.domain.home.api

import androidx.annotation.Keep
import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.android.infrastructure.i18n.bean.LanguagePatchBean
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
interface NewHomeApi {

    /**
     * The language patches newer than the versions the app holds; [params] carries "env" ("prod"
     * or "test") and "langVersion" (language tag to local version).
     */
    @POST("/n/api/buyer/app/lang/patches")
    fun getLangPatches(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<LanguagePatchBean>>

    /**
     * One page of a home channel. [params] carries "channelId", "pageNum" and, when known,
     * "lastTime" and "sortType".
     */
    @POST("/n/api/buyer/app/home/page")
    suspend fun getHomePageData(@Body params: Map<String, @JvmSuppressWildcards Any>): HttpResponse<HomeDto>
}
