/*
 * Loads the wish-list screen's data: recommended goods through RecommendGoodsApi, further
 * wish-list pages or add-to-wish-list info through ListApi, and wish-list removal through
 * BaseGoodsApi. Each request is an RxJava chain whose filter and observer objects are given this
 * view model, which exposes its state as public @JvmField fields. The recommendation paging state
 * is recommendPage, cursor and offset. Only a refresh call of loadRecommendGoods resets that
 * state, so a fresh list needs isRefresh = true.
 */
package com.renvovia.goods.list.viewmodel

import android.app.Application
import apiclient.ApiClientFactory
import apiclient.ApiClientHolder
import app.context.AppContext
import app.context.AppUtils
import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import com.renvovia.android.domain.goods.api.RecommendGoodsApi
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.domain.goods.req.RecommendReqBody
import com.renvovia.basemodule.goods.BaseGoodsApi
import com.renvovia.business.body.list.AddWishListInfoResponseBody
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.details.upgrade.viewmodel.ViewModelObserver
import com.renvovia.goods.list.api.ListApi
import com.renvovia.user.DelegatingRunnable
import app.callback.DispatchingCallback
import wishlist.WishListFilter as ActionHandler
import wishlist.WishListObserver as ErrorHandler
import wishlist.WishListFilter as ResultHandler
import io.reactivex.rxjava3.schedulers.Schedulers
import func.IndexedFunction as ListBeanMapper
import goods.RecommendStateCursor

class AddWishListViewModel(application: Application) : ListViewModel(application) {
    @JvmField
    var currentPage = 1

    @JvmField
    val goodsList: ArrayList<Any?> = ArrayList()

    @JvmField
    val listState = SingleLiveEvent<Any>()

    /**
     * Shared with wishList below: both names refer to this one event object, so a value posted
     * through either reaches the same observers.
     */
    @JvmField
    val loadMoreState = SingleLiveEvent<Any>()

    /** Where the rows of a further page are posted (the screen appends them). */
    @JvmField
    val wishList = loadMoreState

    @JvmField
    var keyword: String = ""

    /** Tracking tags of the loaded list; a new load clears them. */
    @JvmField
    var traceId: String = ""

    @JvmField
    var pageTag: String = ""

    @JvmField
    var listTag: String = ""

    @JvmField
    var wishListResponse: HttpResponse<AddWishListInfoResponseBody>? = null

    @JvmField
    val goodsDomain: GoodsDomainImpl

    @JvmField
    var requesting = false

    @JvmField
    var recommendPage: Int

    @JvmField
    var cursor: RecommendStateCursor

    @JvmField
    var totalCount: Int

    @JvmField
    var offset: Int

    /**
     * The paging fields above have no initializers, so Kotlin requires them to be assigned here. A
     * refresh in loadRecommendGoods restores the same start values for all of them except
     * totalCount.
     */
    init {
        this.recommendPage = 1
        this.cursor = RecommendStateCursor()
        this.totalCount = 0
        this.offset = 0
        // GoodsDomainImpl is used as an object, so the field refers to that single instance rather
        // than a new one.
        this.goodsDomain = GoodsDomainImpl
    }

    /**
     * currentLayoutManager is only forwarded to the filter and the observer. A non-refresh call
     * while recommendPage is 1 first calls postLoadMoreStatus(1). This chain sets no scheduler,
     * unlike loadWishListInfo and removeWishList.
     */
    fun loadRecommendGoods(
        currentLayoutManager: List<*>?,
        isRefresh: Boolean
    ) {
        if (isRefresh) {
            this.recommendPage = 1
            this.cursor = RecommendStateCursor()
            this.offset = 0
        } else if (this.recommendPage == 1) {
            postLoadMoreStatus(1)
        }
        // Page and cursor are read into locals after any reset above, so the request is built from
        // one snapshot even if the fields are replaced while it runs.
        val page = this.recommendPage
        val cursor = this.cursor
        // The repository manager is cast to ApiClientFactory, which throws ClassCastException for
        // any other type. The cursor's id lists hold strings; toIntOrNull with mapNotNull drops
        // non-numbers, so ["12", "x7", "30"] is sent as [12, 30], while a null list stays null.
        val recommendGoodsModel = GoodsDomainImpl.getRecommendGoodsModel()
        // the page size is left at its default, the paging state comes from the cursor
        val body = RecommendReqBody(
            pageIndex = page,
            goodsIds = cursor.goodsIds?.mapNotNull { it.toIntOrNull() },
            nextPageSign = cursor.nextPageSign,
            scrollIdDifferent = cursor.scrollIdDifferent,
            scrollIdSimilar = cursor.scrollIdSimilar,
            visitedGoodsIdList = cursor.visitedGoodsIdList?.mapNotNull { it.toIntOrNull() }
        )
        ((recommendGoodsModel.repositoryManager as ApiClientFactory)
            .getApi(RecommendGoodsApi::class.java) as RecommendGoodsApi)
            .getWishRecommendGoods(body)
            .filter(ResultHandler(this, isRefresh, currentLayoutManager))
            .map(ListBeanMapper(24))
            .subscribe(ViewModelObserver(this, AppContext.context(), currentLayoutManager, 5))
    }

    /**
     * Page above 1 runs the DelegatingRunnable path on Schedulers.io(); otherwise ListApi is called
     * only for a non-blank skuId, so page 1 with a blank or null skuId does nothing.
     */
    fun loadWishListInfo(
        page: Int,
        skuId: String?,
        from: String?
    ) {
        // A new list per call, handed to both the work and its callback or observer, so both ends
        // of the chain use the same list instance.
        val list = ArrayList<Any?>()
        // Page 2 or higher takes this branch whatever skuId is; page 1, 0 or a negative page falls
        // through to the skuId check.
        if (page > 1) {
            val runnable = DelegatingRunnable(1, this, list)
            val completable = io.reactivex.rxjava3.core.Completable.fromAction(runnable)
            val scheduler = Schedulers.io()
            // subscribeOn and observeOn both use io, so the callback also runs on a background
            // thread, not the main thread.
            completable.subscribeOn(scheduler).observeOn(scheduler)
                .subscribe(DispatchingCallback(this, 17, list, false))
        } else if (!AppUtils.isBlankOrNull(skuId)) {
            val addWishListInfo: io.reactivex.rxjava3.core.Observable<HttpResponse<AddWishListInfoResponseBody>> =
                holder.holder.create(ListApi::class.java)
                    .getAddWishListInfo(skuId, from)
            val scheduler = Schedulers.io()
            // As in the page branch, filter, map and the observer all run on an io thread.
            addWishListInfo.subscribeOn(scheduler)
                .observeOn(scheduler)
                .filter(ActionHandler(this, 3))
                .map(ListBeanMapper(25))
                .subscribe(ErrorHandler(this, AppContext.context(), list, 1))
        }
    }

    /** The page after [page]: the wish list's next page by the cursor's sign, or recommendations. */
    fun loadMore(page: Int, cursor: RecommendStateCursor, previewTime: String?) {
        // cursor.nextPageSign is passed as skuId and previewTime as from, so with page 1 a null or
        // blank sign makes no request.
        loadWishListInfo(page, cursor.nextPageSign, previewTime)
    }

    /**
     * callback may be null; it is handed to the observer unchanged.
     */
    fun removeWishList(goodsId: Int, callback: ResultCallback<Any>?) {
        val removeCall = holder.holder.create(BaseGoodsApi::class.java).removeWishList(goodsId)
        // Unlike the loads above, results are observed on the Android main thread, so the filter
        // and the observer run there.
        removeCall.subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .filter(ActionHandler(this, 4))
            .subscribe(ViewModelObserver(this, AppContext.context(), callback, 4))
    }
}
