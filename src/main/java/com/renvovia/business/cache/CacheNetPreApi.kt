/*
 * Declares one Retrofit GET to the vlogin path, tagged with a DomainName header, whose reply
 * arrives as an Observable of HttpResponse wrapping VLoginResponseBody.
 */
package com.renvovia.business.cache

import com.renvovia.business.body.user.VLoginResponseBody
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.GET as Endpoint
import retrofit2.http.Headers as Headers2
import io.reactivex.rxjava3.core.Observable as RxObservable

interface CacheNetPreApi {

    @Headers2("DomainName: domain_name_new_api")
    @Endpoint("/n/api/buyer/basic/user/v1/vlogin")
    fun vLogin() : RxObservable<HttpResponse<VLoginResponseBody>>

}
