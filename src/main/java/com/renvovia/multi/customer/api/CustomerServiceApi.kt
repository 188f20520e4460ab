/*
 * Retrofit GET call fetching a customer-service login token for a user and country as an RxJava
 * Observable of a wrapped body.
 */
package com.renvovia.multi.customer.api

import com.renvovia.common.net.model.HttpResponse
import com.renvovia.multi.customer.bean.CustomerRespBody
import retrofit2.http.GET as f_2
import retrofit2.http.Headers as k_2
import retrofit2.http.Query as t_2
import io.reactivex.rxjava3.core.Observable as m

/**
 * The third argument, named type, is sent as the userId query parameter.
 */
interface CustomerServiceApi {
    /**
     * 客服登陆token
     */
    @f_2("/n/api/buyer/cs/chat/dranebex/getDranebexLoginToken")
    @k_2("DomainName: domain_name_new_api")
    fun getKustomerLoginToken(@t_2("userNo") userNo: String?,
                              @t_2("countryCode") countryCode: String?,
                              @t_2("userId") type: String?): m<HttpResponse<CustomerRespBody>>
}
