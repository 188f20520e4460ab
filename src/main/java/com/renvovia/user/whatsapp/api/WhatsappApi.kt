/*
 * Declares the Retrofit endpoints for connecting and for renewing a connection. Both POST a
 * WhatsappRequestBody with a DomainName header and return an RxJava Observable of HttpResponse
 * wrapping WhatsappConnectStateResponseBody. Implementations are created through
 * ApiClientFactory.create.
 */
package com.renvovia.user.whatsapp.api

import com.renvovia.business.body.user.WhatsappRequestBody
import com.renvovia.business.body.user.whatsapp.WhatsappConnectStateResponseBody
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.Body as a_2
import retrofit2.http.Headers as k_2
import retrofit2.http.POST as o_2
import io.reactivex.rxjava3.core.Observable as m

interface WhatsappApi {

    /**
     * Connect whatsapp
     */
    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/v1/shop/hop/auth/authorize")
    fun connect(@a_2 body: WhatsappRequestBody): m<HttpResponse<WhatsappConnectStateResponseBody>>

    /**
     * Reconnect whatsapp
     */
    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/v1/shop/hop/auth/renewAuth")
    fun reconnect(@a_2 body: WhatsappRequestBody): m<HttpResponse<WhatsappConnectStateResponseBody>>
}
