/*
 * Declares Retrofit GET endpoints for the goods detail page, each returning an RxJava Observable
 * of an HttpResponse wrapper. It adds them on top of GoodsDetailsBaseApi, so one service instance
 * serves both sets of calls. Two endpoints fetch delivery info by SPU, SKU and pin code. One
 * fetches a page of the comment overview. Only the two /n/api paths add the DomainName header.
 */
package com.renvovia.details.upgrade.api

import com.renvovia.business.body.details.CommentOverViewBody
import com.renvovia.business.body.details.DeliveryInfoResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.details.xulong.api.GoodsDetailsBaseApi
import retrofit2.http.GET as f_2
import retrofit2.http.Headers as k_2
import retrofit2.http.Query as t_2
import io.reactivex.rxjava3.core.Observable as m

interface GoodsDetailsApi : GoodsDetailsBaseApi {

    /**
     * get deliveryInfo by pinCode
     */
    @f_2("/api/v1/shop/common/delivery/info/v2")
    fun getDeliveryInfoByPinCode(
        @t_2("spuId") goodsId: Int,
        @t_2("skuId") skuId: Int?,
        @t_2("pinCode") pinCode: String?
    ): m<HttpResponse<DeliveryInfoResponseBody>>

    /**
     * get deliveryInfo by pinCode
     */
    @f_2("/n/api/intention/item/v4/deliveryInfo")
    @k_2("DomainName: domain_name_new_api")
    fun getDeliveryInfoV4(
        @t_2("spuId") goodsId: Int,
        @t_2("skuId") skuId: Int?,
        @t_2("pinCode") pinCode: String?
    ): m<HttpResponse<DeliveryInfoResponseBody>>

    /**
     * sortType and pageNo are always sent as query parameters, while a null size is left out of
     * the URL by Retrofit.
     */
    @f_2("/n/api/trade/intention/comment/commentOverview")
    @k_2("DomainName: domain_name_new_api")
    fun getCommentData(
        @t_2("goodsId") goodsId: Int,
        @t_2("sortType") sortType: Int,
        @t_2("pageNo") pageNo: Int,
        @t_2("size") size: Int?,
    ): m<HttpResponse<CommentOverViewBody>>


}
