/*
 * Declares the Retrofit order endpoints. Most return an RxJava Observable, imported here under the
 * alias m. The cashier preview call is instead a suspend function that returns its LokiResponse
 * directly. Every route except getPayments sends the header "DomainName: domain_name_new_api", and
 * those routes return their data as a raw String inside LokiResponse.
 */
package com.renvovia.android.domain.order.api

import com.renvovia.business.body.order.CashierPayRequestBody
import com.renvovia.business.body.order.NewOrderPreviewRequestBody
import com.renvovia.business.body.order.PaymentMethodsResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.net.model.LokiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable as m

/**
 * 订单相关接口
 */
interface OrderApi {
    /**
     * This is the only route here that returns a typed HttpResponse body instead of a
     * LokiResponse<String>.
     */
    @GET("/api/v1/shop/order/getPayments")
    fun getPaymentMethods(
        @Query("orderNo") orderNo: String?
    ): m<HttpResponse<PaymentMethodsResponseBody>>

    @GET("/n/api/trade/v1/order/search")
    @Headers("DomainName: domain_name_new_api")
    fun searchOrder(@Query("keyword") keyword: String): m<LokiResponse<String>>

    @GET("/n/api/trade/v1/order/detail")
    @Headers("DomainName: domain_name_new_api")
    fun getOrderDetailLoptData(
        @Query("orderId") orderId: String,
        @Query("shippingNo") shippingNo: String
    ): m<LokiResponse<String>>

    /**
     * The status filter and the paging values travel as query parameters, and the paging values
     * are integers.
     */
    @GET("/n/api/trade/v1/order/list")
    @Headers("DomainName: domain_name_new_api")
    fun getOrderListLoptData(
        @Query("orderStatus") orderStatus: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): m<LokiResponse<String>>

    /**
     * Retrofit resolves a path without a leading slash against the base URL's path, not the host
     * root.
     */
    @POST("n/api/trade/buy/previewOrder")
    @Headers("DomainName: domain_name_new_api")
    fun getOrderPreviewLoptData(@Body params: NewOrderPreviewRequestBody): m<LokiResponse<String>>

    /**
     * OrderDomainImpl.getCashierPayLoptData calls this and unwraps the result.
     */
    @POST("n/api/trade/buy/cashier/previewPay")
    @Headers("DomainName: domain_name_new_api")
    suspend fun getCashierPayLoptData(@Body params: CashierPayRequestBody): LokiResponse<String>
}
