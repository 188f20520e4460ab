/*
 * Declares the Retrofit endpoints of the rate flow. Both methods POST a JSON body, carry the same
 * DomainName header and return RxJava observables of HttpResponse wrappers. getCommentPop fetches
 * the pop configuration as RateConfigData, and postRateComment submits a user's comment and yields
 * RateCommentData.
 */
package com.renvovia.android.infrastructure.component.biz.rate.api

import com.renvovia.android.infrastructure.component.biz.rate.body.PostRateCommentBody
import com.renvovia.android.infrastructure.component.biz.rate.body.RatePopRequestBody
import com.renvovia.android.infrastructure.component.biz.rate.data.RateCommentData
import com.renvovia.android.infrastructure.component.biz.rate.data.RateConfigData
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Observable as RxObservable

interface RateApi {

    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/growth/traffic/public_sentiment/user_survey_comment_pop")
    fun getCommentPop(@Body requestBody: RatePopRequestBody): RxObservable<HttpResponse<RateConfigData>>

    /**
     * The response is meant to pass through RateResponseFunction codes 3, 4 and 5 before reaching
     * an observer.
     */
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/growth/traffic/public_sentiment/user_inner_survey_comment")
    fun postRateComment(@Body requestBody: PostRateCommentBody): RxObservable<HttpResponse<RateCommentData>>
}
