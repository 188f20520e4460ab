/*
 * Declares Retrofit endpoints for the cart, the wish-list count and cart tips, with the Retrofit
 * annotations and the RxJava Observable imported under short aliases. Suspend methods return
 * HttpResponse directly. The two intention list methods instead return an Observable of
 * LokiResponse<String> and pass their map as query parameters.
 */
package com.renvovia.android.domain.cart.api

import com.renvovia.android.domain.cart.dto.CartTipsDto
import com.renvovia.android.library.http.client.merge.MergeAnno
import com.renvovia.business.bean.details.AddCartRequestBody
import com.renvovia.business.body.cart.BagCountResponseBody
import com.renvovia.business.body.goods.CartCountResult
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.net.model.LokiResponse
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.Headers as k_2
import retrofit2.http.POST as o_2
import retrofit2.http.QueryMap as u_2
import io.reactivex.rxjava3.core.Observable as m

/**
 * 购物车相关 API
 */
interface CartApi {

    /**
     * 加购
     */
    @o_2("/api/v1/shop/cart/addCartItem")
    suspend fun addCartItem(@a_2 body: AddCartRequestBody): HttpResponse<CartCountResult>


    /**
     * 购物车数量
     */
    @f_2("/api/v1/shop/cart/getCount")
    suspend fun getBagCount(): HttpResponse<BagCountResponseBody>

    /**
     * Both list methods call the same path with the same DomainName header. Only the order detail
     * variant adds MergeAnno, with its excluded headers and useTimes set to 1.
     */
    @f_2("/n/api/intention/cart/list")
    @k_2("DomainName: domain_name_new_api")
    fun getLoptDataNoCache(@u_2 part: Map<String, String>): m<LokiResponse<String>>

    @f_2("/n/api/intention/cart/list")
    @k_2("DomainName: domain_name_new_api")
    @MergeAnno(
        excludeHeaders = ["br_interactive_uuid", "trace_id",
            "app_instance_id", "x-forter-token"],
        useTimes = 1
    )
    fun getOrderDetailLoptData(@u_2 part: Map<String, String>):
            m<LokiResponse<String>>

    /**
     * Both the response and its body are nullable here, unlike the other suspend calls.
     */
    @f_2("/n/api/trade/intention/cart/tips")
    suspend fun getCartTips(): HttpResponse<CartTipsDto?>?

    /**
     * 购物车收藏数量
     */
    @f_2("/api/v2/shop/item/wish/count")
    suspend fun getWishListCount(): HttpResponse<Int>

}
