/*
 * Declares Retrofit calls for the itemDetail, cart, wish, search, index and postPurchase
 * recommendation paths and for image-search similar goods. Some return RxJava Observables,
 * imported as m, and some are suspend functions; most carry RetryAnno with BizRetryExt, but the
 * two image-search calls do not.
 */
package com.renvovia.android.domain.goods.api

import androidx.annotation.Keep
import com.renvovia.android.domain.goods.dto.RecommendSimilarDto
import com.renvovia.android.domain.goods.req.RecommendReqBody
import com.renvovia.android.domain.goods.req.SimilarGoodsReq
import com.renvovia.android.library.http.client.retry.RetryAnno
import com.renvovia.business.body.recommend.DetailsRecommendRequestBody
import com.renvovia.business.body.recommend.HomeRecommendRequestBody
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.business.body.recommend.OrderDetailRecommendRequestBody
import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.common.net.interceptor.BizRetryExt
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Observable as m

@Keep
interface RecommendGoodsApi {

    @RetryAnno(retryExt = BizRetryExt::class)
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/sr/recommend/itemDetail")
    fun getDetailsRecommendGoods(@Body detailsRecommendRequestBody: DetailsRecommendRequestBody?): m<HttpResponse<ListRecommendResponseBody>>

    /**
     * The return type is nullable here, so callers must handle a null Observable as well as the
     * response; cart and wish calls share RecommendReqBody but hit different paths.
     */
    @RetryAnno(retryExt = BizRetryExt::class)
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/sr/recommend/cart")
    fun getCartRecommendGoods(@Body shoppingCartRecommendRequestBody: RecommendReqBody?): m<HttpResponse<ListRecommendResponseBody>>?

    @RetryAnno(retryExt = BizRetryExt::class)
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/sr/recommend/wish")
    fun getWishRecommendGoods(@Body wishListRecommendRequestBody: RecommendReqBody?): m<HttpResponse<ListRecommendResponseBody>>

    @RetryAnno(retryExt = BizRetryExt::class)
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/sr/recommend/search")
    suspend fun getTextSearchRecommendGoods(@Body reqBody: RecommendReqBody?): HttpResponse<ListRecommendResponseBody>

    /**
     * Posts to the same path as recommendSimilarGoods but parses the reply as
     * SearchImageListResponseBody and returns an Observable instead of suspending.
     */
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/sr/similarGoodsRecommend/recommendByImgSearch")
    fun findSimilarGoods(@Body reqBody: SimilarGoodsReq?): m<HttpResponse<SearchImageListResponseBody>>

    /**
     * The home call is the only suspend method here with a nullable HttpResponse, so a null result
     * must be checked before reading it.
     */
    @RetryAnno(retryExt = BizRetryExt::class)
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/sr/recommend/index")
    suspend fun getHomeRecommendGoods(@Body reqBody: HomeRecommendRequestBody): HttpResponse<ListRecommendResponseBody>?


    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/sr/similarGoodsRecommend/recommendByImgSearch")
    suspend fun recommendSimilarGoods(@Body reqBody: SimilarGoodsReq?): HttpResponse<RecommendSimilarDto>

    @RetryAnno(retryExt = BizRetryExt::class)
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/sr/recommend/postPurchase")
    fun getOrderDetailRecommendGoods(@Body orderDetailRecommendRequestBody: OrderDetailRecommendRequestBody?): m<HttpResponse<ListRecommendResponseBody>>?
}
