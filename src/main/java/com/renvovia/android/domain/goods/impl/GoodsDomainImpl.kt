/*
 * Sends goods detail, goods list, recommendation, review, wishlist and coupon requests to backend
 * API interfaces and hands back the raw responses. A singleton holds lazily built model objects,
 * each made with its own ApiClientFactory. Each suspend method moves to Dispatchers.IO, builds a
 * request body from its arguments or a RecommendStateCursor, then calls an API interface obtained
 * from the model's repositoryManager. Methods returning an Rx Observable pass straight through to
 * a model method and do not switch threads here. No call order is required: each model is created
 * on first use.
 */
package com.renvovia.android.domain.goods.impl

import retrofit2.http.Body
import app.context.AppContext
import com.renvovia.android.domain.goods.GoodsDomain
import com.renvovia.android.domain.goods.api.GoodsApi
import com.renvovia.android.domain.goods.api.GoodsListApi
import com.renvovia.android.domain.goods.api.RecommendGoodsApi
import com.renvovia.android.domain.goods.bean.GetItActionBody
import com.renvovia.android.domain.goods.dto.GoodsFlowListDto
import com.renvovia.android.domain.goods.dto.RecommendSimilarDto
import com.renvovia.android.domain.goods.dto.ReviewsDto
import com.renvovia.android.domain.goods.model.GoodsModel
import com.renvovia.android.domain.goods.req.GoodsFlowListReqBody
import com.renvovia.android.domain.goods.req.RecommendReqBody
import com.renvovia.android.domain.goods.req.ReviewsReq
import com.renvovia.android.domain.goods.req.SimilarGoodsReq
import com.renvovia.business.bean.goods.GoodsModelParams
import com.renvovia.business.body.common.ActionParam
import com.renvovia.business.body.common.SemiDialogResp
import com.renvovia.business.body.details.GoodsInfoReq
import com.renvovia.business.body.details.SkuSubscribeBody
import com.renvovia.business.body.details.SkuSubscribeReq
import com.renvovia.business.body.list.GoodsIdBody
import com.renvovia.business.body.list.SkuInfoResponseBody
import com.renvovia.business.body.recommend.HomeRecommendRequestBody
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.common.net.model.HttpResponse
import goods.RecommendStateCursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import models.CategoryModel
import models.GoodsListModel
import models.RecommendGoodsModel
import apiclient.ApiClientFactory
import io.reactivex.rxjava3.core.Observable as RxObservable
import app.util2.AppUtils

/**
 * As a Kotlin object there is exactly one instance, so the lazy models below are shared by every
 * caller in the process.
 */
object GoodsDomainImpl : GoodsDomain {

    /**
     * Returns the object itself, for callers that reach the singleton through an instance
     * property.
     */
    val instance: GoodsDomainImpl get() = this

    /**
     * Built on first access, and lazy's default synchronized mode means concurrent first callers
     * still get a single GoodsModel.
     */
    private val goodsModelLazy by lazy {
        AppContext.getInstance()
        GoodsModel(ApiClientFactory())
    }
    /**
     * Shared by categoryGoodsList and activityGoodsList.
     */
    private val goodsListModelLazy by lazy {
        AppContext.getInstance()
        GoodsListModel(ApiClientFactory())
    }
    /**
     * Shared by every recommendation method, including the Rx streams.
     */
    private val recommendGoodsModelLazy by lazy {
        AppContext.getInstance()
        RecommendGoodsModel(ApiClientFactory())
    }
    private val categoryModelLazy by lazy {
        AppContext.getInstance()
        CategoryModel(ApiClientFactory())
    }

    private fun getGoodsModel(): GoodsModel = goodsModelLazy
    /**
     * Public, unlike getGoodsModel, so outside callers can reach the recommendation model
     * directly.
     */
    fun getRecommendGoodsModel(): RecommendGoodsModel = recommendGoodsModelLazy

    /**
     * Returns the model's Observable unchanged, so the scheduler is whatever the subscriber or
     * model applies.
     */
    override fun getGoodsListStream(pageIndex: Int, cursor: RecommendStateCursor): RxObservable<Any> =
        getRecommendGoodsModel().getListStream(pageIndex, cursor)

    override fun getGoodsDetailsBatch(list: ArrayList<Long>, pageIndex: Int, cursor: RecommendStateCursor): RxObservable<Any> =
        getRecommendGoodsModel().getGoodsDetailsBatch(list, pageIndex, cursor)

    /**
     * Copies the cursor's next-page sign and visited ids into a home recommendation body with a
     * fixed targetId.
     */
    override suspend fun getGoodsRecommend(pageIndex: Int, state: RecommendStateCursor): HttpResponse<ListRecommendResponseBody> =
        withContext(Dispatchers.IO) {
            val model = getRecommendGoodsModel()
            val body = HomeRecommendRequestBody()
            body.pageIndex = pageIndex
            body.nextPageSign = state.nextPageSign
            body.visitedGoodsIdList = state.visitedGoodsIdList
            body.targetId = 552
            // The !! throws NullPointerException if the API yields null, and withContext rethrows
            // it to the caller.
            model.repositoryManager.create(RecommendGoodsApi::class.java).getHomeRecommendGoods(body)!!
        }

    override suspend fun loadRecommendGoods(
        pageIndex: Int,
        pageSize: Int,
        cursor: RecommendStateCursor
    ): HttpResponse<ListRecommendResponseBody> = withContext(Dispatchers.IO) {
        val model = getRecommendGoodsModel()
        // Cursor ids are strings while the body takes ints; mapNotNull with toIntOrNull drops any
        // id that is not a valid Int, so ["12", "ab", "7"] becomes [12, 7], and a null list stays
        // null.
        val body = RecommendReqBody(
            pageIndex,
            pageSize,
            cursor.goodsIds?.mapNotNull { it.toIntOrNull() },
            cursor.nextPageSign,
            cursor.scrollIdDifferent,
            cursor.scrollIdSimilar,
            cursor.visitedGoodsIdList?.mapNotNull { it.toIntOrNull() }
        )
        model.repositoryManager.create(RecommendGoodsApi::class.java).getTextSearchRecommendGoods(body)
    }

    /**
     * Result comes from the API call with no mapping or null check here.
     */
    suspend fun skuSubscribe(body: SkuSubscribeReq): HttpResponse<SkuSubscribeBody> =
        withContext(Dispatchers.IO) {
            getGoodsModel().repositoryManager.create(GoodsApi::class.java).skuSubscribe(body)
        }


    override fun getGoodsDetailResponseV2(body: GoodsInfoReq): RxObservable<Any> = getGoodsModel().fetchGoodsDetail(body)

    override fun getGoodsDetailsMainDataNew(body: GoodsInfoReq): RxObservable<Any> =
        getGoodsModel().fetchGoodsDetailsMainData(body)

    /**
     * A null result from the model is passed through, which is why the return type is nullable.
     */
    override suspend fun getSemiDialog(@Body body: ActionParam.InnerParams): HttpResponse<SemiDialogResp>? =
        withContext(Dispatchers.IO) {
            getGoodsModel().getSemiDialog(body)
        }

    /**
     * Always requests flow type "CATEGORY" with the page size from AppUtils. Null optional
     * arguments become empty values before sending: quickOptionId becomes "", screenParam an empty
     * map, visitedGoodsIdList an empty list.
     */
    override suspend fun categoryGoodsList(
        pageIndex: Int,
        multiTopGoodsIdList: GoodsModelParams?,
        flowId: String,
        quickOptionId: String?,
        requireParam: String?,
        visitedGoodsIdList: List<String>?,
        screenParam: Map<Int, String>?,
        isPrefetch: Boolean
    ): HttpResponse<GoodsFlowListDto> {
        return withContext(Dispatchers.IO) {
            // Reads the lazy delegate directly; this is the same GoodsListModel instance any other
            // caller would get.
            val model = goodsListModelLazy
            val body = GoodsFlowListReqBody(
                flowId,
                "CATEGORY",
                pageIndex,
                AppUtils.getPageSize(),
                quickOptionId ?: "",
                requireParam,
                screenParam ?: mapOf(),
                visitedGoodsIdList ?: listOf(),
                multiTopGoodsIdList?.goodsModelInfoList,
                multiTopGoodsIdList?.pgType
            )
            // isPrefetch only picks the endpoint; both calls receive the identical body.
            if (isPrefetch) {
                model.repositoryManager.create(GoodsListApi::class.java).prefetchGoodsFlowList(body)
            } else {
                model.repositoryManager.create(GoodsListApi::class.java).getGoodsFlowList(body)
            }
        }
    }

    /**
     * Differs from categoryGoodsList in two ways: the flow type comes from the caller, falling
     * back to "ACTIVITY" when null, and the quick option is always empty.
     */
    override suspend fun activityGoodsList(
        pageIndex: Int,
        multiTopGoodsIdList: GoodsModelParams?,
        flowId: String,
        requireParam: String?,
        flowType: String?,
        visitedGoodsIdList: List<String>?,
        screenParam: Map<Int, String>?,
        isPrefetch: Boolean
    ): HttpResponse<GoodsFlowListDto> {
        return withContext(Dispatchers.IO) {
            val model = goodsListModelLazy
            val body = GoodsFlowListReqBody(
                flowId,
                flowType ?: "ACTIVITY",
                pageIndex,
                AppUtils.getPageSize(),
                // activity lists are requested without a quick option
                "",
                requireParam,
                screenParam ?: mapOf(),
                visitedGoodsIdList ?: listOf(),
                multiTopGoodsIdList?.goodsModelInfoList,
                multiTopGoodsIdList?.pgType
            )
            // Same prefetch-or-fetch split as categoryGoodsList, with one body for both endpoints.
            if (isPrefetch) {
                model.repositoryManager.create(GoodsListApi::class.java).prefetchGoodsFlowList(body)
            } else {
                model.repositoryManager.create(GoodsListApi::class.java).getGoodsFlowList(body)
            }
        }
    }


    /**
     * When multiTopGoodsIdList is null, both multiTopGoodsIdList and pgType go out as null; the
     * fifth constructor argument is a fixed true.
     */
    suspend fun recommendSimilarGoods(
        goodsId: Int,
        skuId: String,
        pageIndex: Int,
        pageSize: Int,
        screenParam: Map<Int, String>,
        multiTopGoodsIdList: GoodsModelParams?
    ): HttpResponse<RecommendSimilarDto> = withContext(Dispatchers.IO)
    {
        val model = getRecommendGoodsModel()
        val req = SimilarGoodsReq(
            goodsId,
            skuId,
            pageIndex,
            pageSize,
            true,
            screenParam,
            multiTopGoodsIdList = multiTopGoodsIdList?.goodsModelInfoList,
            pgType = multiTopGoodsIdList?.pgType
        )
        model.repositoryManager.create(RecommendGoodsApi::class.java).recommendSimilarGoods(req)
    }

    /**
     * This and the following methods are thin IO-thread wrappers that pass the argument unchanged
     * to one GoodsApi call.
     */
    suspend fun getNewSkuInfo(body: GoodsInfoReq): HttpResponse<SkuInfoResponseBody> =
        withContext(Dispatchers.IO) {
            getGoodsModel().repositoryManager.create(GoodsApi::class.java).getNewSkuInfo(body)
        }

    suspend fun getCommentList(body: ReviewsReq): HttpResponse<ReviewsDto> =
        withContext(Dispatchers.IO) {
            getGoodsModel().repositoryManager.create(GoodsApi::class.java).getCommentList(body)
        }

    /**
     * Removal sends the bare goods id, while addWishList sends a GoodsIdBody.
     */
    suspend fun removeWishList(goodsId: Int): HttpResponse<Any> = withContext(Dispatchers.IO) {
        getGoodsModel().repositoryManager.create(GoodsApi::class.java).removeWishList(goodsId)
    }

    suspend fun addWishList(body: GoodsIdBody): HttpResponse<Any> = withContext(Dispatchers.IO) {
        getGoodsModel().repositoryManager.create(GoodsApi::class.java).addWishList(body)
    }

    /**
     * The response body is an untyped map, so callers must read its keys themselves.
     */
    suspend fun receiveLowestCoupon(body: GetItActionBody): HttpResponse<MutableMap<String, Any>> =
        withContext(Dispatchers.IO) {
            getGoodsModel().repositoryManager.create(GoodsApi::class.java).receiveLowestCoupon(body)
        }

    /**
     * Takes no arguments; the request carries nothing beyond what the API interface adds itself.
     */
    suspend fun closeDetailPromoteBanner(): HttpResponse<String> = withContext(Dispatchers.IO) {
        getGoodsModel().repositoryManager.create(GoodsApi::class.java).closeDetailPromoteBanner()
    }
}
