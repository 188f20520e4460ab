/*
 * Declares one Retrofit GET for the grey configuration; its header picks a domain and its body
 * wraps a string-keyed map.
 */
package com.renvovia.business.router

import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.Headers as Headers2
import retrofit2.http.GET as HttpGet
import io.reactivex.rxjava3.core.Observable as RxObservable

interface GreyApi {
    @HttpGet("/n/api/intention/common/grey")
    @Headers2("DomainName: domain_name_new_api")
    fun getGreyConfig(): RxObservable<HttpResponse<Map<String, Any>>>
}
