/*
 * Declares the Retrofit calls for goods details, SKU data, restock subscription, wish list
 * changes, coupon claiming, comments, a semi dialog and closing a banner. The two detail loaders
 * return RxJava Observables and carry MergeAnno settings, while the rest are suspend functions
 * called from coroutines. Every call except the two wish-list ones sends the DomainName header
 * with domain_name_new_api.
 */
package com.renvovia.android.domain.goods.api

import com.renvovia.android.domain.goods.bean.DetailResponseV2
import com.renvovia.android.domain.goods.bean.GetItActionBody
import com.renvovia.android.domain.goods.dto.ReviewsDto
import com.renvovia.android.domain.goods.req.ReviewsReq
import com.renvovia.android.library.http.client.merge.MergeAnno
import com.renvovia.business.body.common.ActionParam
import com.renvovia.business.body.common.SemiDialogResp
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.business.body.details.GoodsInfoReq
import com.renvovia.business.body.details.SkuSubscribeBody
import com.renvovia.business.body.details.SkuSubscribeReq
import com.renvovia.business.body.list.GoodsIdBody
import com.renvovia.business.body.list.SkuInfoResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.prefetch.BodyPostHashExt
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable as m

interface GoodsApi {

    //标注一个接口在10s内只会被请求1次
    @Headers("DomainName: domain_name_new_api")
    @MergeAnno(
        hashExt = BodyPostHashExt::class,
        useTimes = 1,
        cacheTimeout = 10*1000,
        excludeHeaders = ["br_interactive_uuid", "trace_id", "app_instance_id", "x-forter-token"]
    )
    /**
     * Both detail loaders use identical MergeAnno arguments; cacheTimeout 10 * 1000 equals the 10
     * s in the note above when read as milliseconds, and useTimes is 1.
     */
    @POST("/n/api/trade/intention/item/detail")
    fun getGoodsDetailsMainDataNew(@Body body: GoodsInfoReq): m<HttpResponse<DetailsMainDataResponseNew>>

    @Headers("DomainName: domain_name_new_api")
    @MergeAnno(
        hashExt = BodyPostHashExt::class,
        useTimes = 1,
        cacheTimeout = 10*1000,
        excludeHeaders = ["br_interactive_uuid", "trace_id", "app_instance_id", "x-forter-token"]
    )
    /**
     * Same request body and annotations as the call above, but a different path and
     * DetailResponseV2 as the response type.
     */
    @POST("/n/api/intention/item/v4/detail")
    fun getGoodsDetailResponseV2(@Body body: GoodsInfoReq): m<HttpResponse<DetailResponseV2>>

    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/trade/intention/item/sku")
    suspend fun getNewSkuInfo(@Body body: GoodsInfoReq): HttpResponse<SkuInfoResponseBody>

    @Headers("DomainName: domain_name_new_api")
    @POST("n/api/intention/restock/subscribe")
    suspend fun skuSubscribe(@Body body: SkuSubscribeReq): HttpResponse<SkuSubscribeBody>

    @POST("/api/v2/shop/item/wish")
    suspend fun addWishList(@Body goodsIdBody: GoodsIdBody): HttpResponse<Any>

    /**
     * Removal uses DELETE with the id as a query, so goodsId 42 becomes
     * /api/v2/shop/item/wish?goodsId=42, while adding posts a GoodsIdBody to the same path.
     */
    @DELETE("/api/v2/shop/item/wish")
    suspend fun removeWishList(@Query("goodsId") goodsId: Int): HttpResponse<Any>

    /**
     * The response is a loose mutable map of String to Any rather than a typed body;
     * GetItActionBody supplies the coupon key.
     */
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/intention/item/v4/receiveLowestCoupon")
    suspend fun receiveLowestCoupon(@Body body: GetItActionBody):  HttpResponse<MutableMap<String, Any>>

    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/trade/intention/comment/commentList")
    suspend fun getCommentList(@Body body: ReviewsReq):  HttpResponse<ReviewsDto>

    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/trade/intention/tag/semiDialog")
    suspend fun getSemiDialog(@Body params: ActionParam.InnerParams): HttpResponse<SemiDialogResp>

    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/trade/intention/item/closeBanner")
    suspend fun closeDetailPromoteBanner(): HttpResponse<String>
}
