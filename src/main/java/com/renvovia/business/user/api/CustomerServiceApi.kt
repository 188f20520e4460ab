/*
 * Declares the Retrofit endpoints for the WhatsApp link check, the WhatsApp jump link, the user's
 * main info, and reading and submitting personalization settings. Each method returns an RxJava
 * Observable that wraps an HttpResponse around a typed body. With Retrofit's RxJava adapter the
 * request runs only when the Observable is subscribed, so callers handle subscription and
 * threading. Every endpoint sends the same DomainName header value.
 */
package com.renvovia.business.user.api

import com.renvovia.business.body.login.PersonalizaitonResponse
import com.renvovia.business.body.user.PersonalizationUpdateRequest
import com.renvovia.android.domain.me.dto.UserMainInfoDto
import com.renvovia.business.body.user.WhatsappRequestBody
import com.renvovia.business.body.user.whatsapp.WhatsappConnectStateResponseBody
import com.renvovia.business.body.user.whatsapp.WhatsappJumpLinkResponseBody
import com.renvovia.common.net.model.HttpResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

import io.reactivex.rxjava3.core.Observable as m

/**
 * The Observable type is imported under the alias m, so each return type reads
 * m<HttpResponse<...>>. The personalization guide update returns HttpResponse<Any> because its
 * body is left untyped, and the jump link channel is sent as a query parameter.
 */
interface CustomerServiceApi {

    /**
     * Whatsapp 链接验证
     */
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/v1/shop/hop/auth/check")
    fun getVerifyState(@Body body: WhatsappRequestBody): m<HttpResponse<WhatsappConnectStateResponseBody>>


    /**
     * Whatsapp 链接展示 跳转
     */
    @Headers("DomainName: domain_name_new_api")
    @GET("/n/api/v1/shop/hop/channel/info")
    fun getJumpLink(@Query("channel") channel: String): m<HttpResponse<WhatsappJumpLinkResponseBody>>

    /**
     * get user info API
     */

    @Headers("DomainName: domain_name_new_api")
    @GET("/n/api/buyer/mk/me/getMeInfo")
    fun userInfo(): m<HttpResponse<UserMainInfoDto>>

    /**
     *获取用户个性化设置
     */
    @Headers("DomainName: domain_name_new_api")
    @GET("/n/api/buyer/basic/account/personalization")
    fun getPersonalization(): m<HttpResponse<PersonalizaitonResponse>>

    /**
     * 提交用户个性化设置
     */
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/basic/account/personalization/guideUpdate")
    fun personalizationUpdate(@Body body: PersonalizationUpdateRequest): m<HttpResponse<Any>>

}
