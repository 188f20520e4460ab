/*
 * Backs the goods details screen. It adds a SKU to the cart and reports each outcome through
 * single-shot LiveData events, loads recommended goods pages over RxJava on io threads, and
 * fetches search shading words into a StateFlow. buildModules walks module names from the details
 * response, or a built-in default list. It turns each recognised name into a DetailsItem row,
 * records each row's position in the SkuViewState, and posts the list with a trailing
 * recommendation row to recommendLiveData. It reads goodsId, searchKeyword and errorData, so they
 * must hold the current page's values before it runs.
 */
package com.renvovia.details.upgrade.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.activity.result.j_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import apiclient.ApiClientFactory
import app.context.AppContext
import app.context.AppUtils
import app.context.ToastUtils
import app.callback2.ValueAction
import com.google.gson.Gson
import com.renvovia.android.domain.cart.impl.CartDomainImpl
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.domain.search.impl.SearchRemoteDataSource
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.bean.sku.SkuViewMainBean
import com.renvovia.business.body.details.CommentOverViewBody
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.business.body.details.TordeRaResponse
import com.renvovia.business.body.goods.CartCountResult
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.common.net.model.ErrorData
import com.renvovia.details.upgrade.bean.DetailsLocalModule
import com.renvovia.details.upgrade.bean.ServiceAndPolicyItemBean
import com.renvovia.details.upgrade.util.DetailsSkuUtil
import com.renvovia.details.xulong.viewmodel.GoodsDetailsBaseGoodsViewModel
import com.renvovia.library.bean.NbEventBean
import app.detail.model.AboutProductItemBean
import app.detail.model.CareInstructionItemBean
import app.detail.model.DeliveryInfoItemBean
import app.detail.model.ProductSizeItemBean
import detailsmodel.CommentOverviewData
import detailsmodel.DetailsItem
import repository.DetailRepository
import app.goods.CopyableItemBean
import app.goods.FeedRowConfig
import albedor.EventTracker
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import goodsinfo.GoodsDetailsInfoBuilder
import goods.RecommendStateCursor
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.net.model.HttpResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import h7.FileUtils
import app.sku.SkuViewState
import domain.SearchDomain
import app.goods.tordera.GoodsTordeRaData
import app.goods.tordera.TordeRaDataBean
import app.goods.tordera.TordeRaGoodsBean

/**
 * Each view model instance builds its own DetailRepository with a new ApiClientFactory, and all
 * state below lives as long as the view model.
 */
class GoodsDetailsViewModel(application: Application) :
    GoodsDetailsBaseGoodsViewModel<DetailRepository>(application, DetailRepository(ApiClientFactory())) {

    val goodsLiveData = SingleLiveEvent<Any>()
    /**
     * Receives the whole row list from buildModules; listData below returns this same object.
     */
    val recommendLiveData = SingleLiveEvent<Any>()
    /**
     * This and errorData are copied into the error row only when buildModules gets no details
     * item.
     */
    var searchKeyword: String? = null
    var errorData: ErrorData? = null

    val errorLiveData = SingleLiveEvent<Any>()
    val loadingLiveData = SingleLiveEvent<Any>()
    val addToBagLiveData = SingleLiveEvent<Any>()
    val bagCountLiveData = SingleLiveEvent<Any>()
    val cartFullLiveData = SingleLiveEvent<Any>()
    val limitSoldLiveData = SingleLiveEvent<Any>()
    /**
     * -1 means no goods id, and buildModules then posts nothing for a missing details item.
     */
    var goodsId: Int = -1

    /**
     * When this is false and the find-similar grey flag is off, loadGoods takes its second request
     * branch; this class only reads it.
     */
    var isFirstLoad = true
    /**
     * GoodsDomainImpl is an object, so the lazy only defers its first access; the other loadGoods
     * branch calls it directly.
     */
    private val goodsDomain: Lazy<GoodsDomainImpl> =
        lazy { GoodsDomainImpl }

    val basicData = MutableLiveData<GoodsDetailsInfoBuilder?>()
    /**
     * listData, pageIndex, model, repository and shadingWordsFlow are getters aliasing other
     * members, so every read returns the current value; for example, pageIndex follows page as
     * loadGoods resets it.
     */
    val listData get() = recommendLiveData
    val tordeRaData = MutableLiveData<TordeRaResponse>()
    val commentData = MutableLiveData<CommentOverViewBody>()
    val addCartEvent = MutableSharedFlow<String?>()
    var showRecommendToast = false
    val pageIndex get() = page
    val model get() = holder
    val repository get() = holder
    val shadingWordsFlow get() = shadingWords

    /**
     * Exposed under the JVM name checkResponseKt and only delegates to
     * MvvmBaseViewModel.checkResponse; addToBag uses it to pick the success branch.
     */
    @JvmName("checkResponseKt")
    fun checkResponse(response: HttpResponse<*>) = MvvmBaseViewModel.checkResponse(response)

    /**
     * Alias of loadGoods; the goods id becomes the single id in the recommend request.
     */
    fun loadRecommendList(goodsId: Int, isRefresh: Boolean) = loadGoods(goodsId, isRefresh)

    fun loadExtraData() = loadSearchShadingWord()

    /**
     * Fixed add-to-cart call that keeps existing cart items, sends no skcPGs, and uses buttonType
     * 1 and scene goods:bar, which also become the failure tracking values.
     */
    fun addToCart(goodsId: Int, skuId: Int, callback: ValueAction<Int>) =
        addToBag(goodsId, skuId, false, null, 1, "goods:bar", callback)

    /**
     * page and cursor are sent with every recommend request; a refresh in loadGoods resets both
     * along with offset.
     */
    var page = 1
    var cursor = RecommendStateCursor()

    var pageSize = 1
    var isEnabled = true
    var offset = 0
    var hasMore = false

    /**
     * 加入购物车
     */
    fun addToBag(
        goodsId: Int, skuId: Int, deleteCartItem: Boolean,
        skcPGs: String?, buttonType: Int,
        scene: String, bindingConsumer: ValueAction<Int>
    ) {
        // The work runs in viewModelScope, so if the view model is cleared mid-call the closing
        // loading status 7 may never be posted.
        viewModelScope.launch {
            postLoadingStatus(6)
            // runCatching turns a thrown call into the network-unavailable toast and a null
            // result, so every check below treats it as a failed response.
            val respResult = runCatching {
                CartDomainImpl
                    .addCartItem(skuId, deleteCartItem, skcPGs, true)
            }.onFailure {
                ToastUtils.showToast(
                    R.string.common_text_network_unavailable
                )
            }.getOrNull()
            // Example: a thrown call leaves respResult null and httpCode 0. That skips the full,
            // limit-sold and success branches and shows the message toast with a null message.
            val httpCode = respResult?.code ?: 0
            // Cart-full and limit-sold answers are handled before the generic check. Each clears
            // loading, posts its payload, tracks the code and returns, so it is never tracked a
            // second time below.
            if (respResult != null && respResult.isCartItemFull) {
                postLoadingStatus(7)
                cartFullLiveData.postValue(respResult.data)
                trackAddToBagResult(
                    scene,
                    goodsId,
                    httpCode,
                    buttonType
                )
                return@launch
            } else if (respResult != null && respResult.isLimitSold) {
                postLoadingStatus(7)
                limitSoldLiveData.postValue(respResult.errorData)
                trackAddToBagResult(
                    scene,
                    goodsId,
                    httpCode,
                    buttonType
                )
                return@launch
            }
            // Success needs checkResponse to pass; data is then assumed non-null, and its
            // itemCount is handed to the caller's consumer.
            if (respResult != null && checkResponse(respResult)) {
                val cartCountResult: CartCountResult = respResult.data!!
                bindingConsumer.apply(cartCountResult.itemCount)
                // Example: goodsId 12 and skuId 34 give GOODS:12:SKU:34.
                val itemTrack: String =
                    String.format("GOODS:%s:SKU:%s", goodsId, skuId)
                EventTracker.trackPoint(
                    1, "addToBag", itemTrack
                )
                // The event extras carry the sku id and type 1 as strings, and the event is
                // dispatched for the current PageManager.pager.
                val mapDic = HashMap<String, String>()
                mapDic["skuId"] = skuId.toString()
                mapDic["type"] = "1"
                val bean = NbEventBean(
                    "callback", System.currentTimeMillis(), null,
                    "btn:addToBag", "goods:point", null, null, null,
                    goodsId.toString(), null, null, null, mapDic
                )
                NBManager.getInstance().dispatchEvent(PageManager.pager, bean)
            } else {
                // An out-of-stock answer gets a fixed message; any other failure shows the server
                // message.
                if (respResult != null && respResult.isGoodsNoStock) {
                    ToastUtils.showToast(R.string.ubc_reminder_out_of_stock)
                } else {
                    ToastUtils.showToast(respResult?.message)
                }
            }
            // Any non-success code that reaches here is tracked, including the out-of-stock case.
            // The full and limit-sold paths already tracked and returned.
            if (httpCode != HttpResponse.CODE_SUCCESS) {
                trackAddToBagResult(
                    scene,
                    goodsId,
                    httpCode,
                    buttonType
                )
            }
            // Status 7 closes the status 6 posted at the start; it is posted on each of the three
            // ways out of the block.
            postLoadingStatus(7)
        }
    }

    /**
     * Sends a light callback event whose category slot holds the scene string. retCode and
     * buttonType go as strings; for example, code 500 and button 1 give retCode 500 and buttonType
     * 1.
     */
    private fun trackAddToBagResult(categoryId: String, goodsId: Int, httpCode: Int, buttonPosition: Int) {
        tracking.EventTracker.sendCallbackLite(
            PageManager.pager,
            null,
            categoryId,
            goodsId.toString(),
            "app-82374033",
            null,
            mapOf("retCode" to httpCode.toString(), "buttonType" to buttonPosition.toString()),
            0,
        )
    }

    /**
     * 加载推荐商品列表
     */
    fun loadGoods(categoryId: Int, isRefresh: Boolean) {

        // A fresh list on each call, handed to CaptureListener together with this view model and a
        // mode number, 2 or 1 by branch.
        val goodsData = arrayListOf<Any>()
        // A refresh restarts paging from page 1 with a new cursor. A load-more while still on page
        // 1 first posts load-more status 1.
        if (isRefresh) {
            page = 1
            cursor = RecommendStateCursor()
            offset = 0
        } else {
            if (page == 1) {
                postLoadMoreStatus(1)
            }
        }
        // The grey flag defaults to true, so this branch runs only when the flag is explicitly off
        // and isFirstLoad is false. Both branches send the same request and differ only in how the
        // domain is reached and in the listener mode.
        if (!GreyConfigManager.getBoolean("one.detail.find.similar", true)
            && !isFirstLoad
        ) {
            // Subscription and observation both run on io, so the filter and listener run off the
            // main thread. The map asserts non-null data, and a null there reaches the listener as
            // an error.
            GoodsDomainImpl.getRecommendGoodsModel().getGoodsDetailsBatch(arrayListOf(categoryId), page, cursor)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .filter(GoodsDetailsRecommendFilter(this, 1))
                .map { (it as HttpResponse<*>).data!! }
                .subscribe(
                    CaptureListener(
                        goodsData,
                        this,
                        AppContext.getErrorHandler(),
                        2
                    )
                )
        } else {
            // The cursor and page are written by CaptureListener on an io thread, so the next call
            // sees them only after this response arrives.
            goodsDomain.value.getRecommendGoodsModel()
                .getGoodsDetailsBatch(arrayListOf(categoryId), page, cursor)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .filter(GoodsDetailsRecommendFilter(this, 1))
                .map { (it as HttpResponse<*>).data!! }
                .subscribe(
                    CaptureListener(
                        goodsData,
                        this@GoodsDetailsViewModel,
                        AppContext.getErrorHandler(),
                        1
                    )
                )
        }
    }

    companion object {

        /**
         * Builds the detail row list in module order and posts it, writing row positions into
         * skuViewState as it goes, so those fields describe this list only.
         */
        fun buildModules(
            viewModel: GoodsDetailsViewModel,
            errorType: Int,
            item: DetailsMainDataResponseNew?,
            collocationsResponse: TordeRaResponse?,
            commentData: CommentOverViewBody?,
            skuViewState: SkuViewState
        ) {

            // With no details item, one full-width error row is followed by the find-similar row
            // or a recommend title. Nothing is posted while goodsId is still -1.
            if (item == null) {
                if (viewModel.goodsId != -1) {
                    val resultList = arrayListOf<Any?>()
                    val goods = DetailsItem(1000)

                    goods.spanSize = 12
                    // The error holder gets the error type, goods id, search keyword and error
                    // data, in that field order.
                    val errorInfo = j_2()
                    errorInfo.a = errorType
                    errorInfo.b = viewModel.goodsId
                    errorInfo.c = viewModel.searchKeyword
                    errorInfo.d = viewModel.errorData
                    goods.errorInfo = errorInfo
                    resultList.add(goods)
                    // lastVisible is 1 here, since the error row is the only row before the
                    // trailing one.
                    skuViewState.lastVisible = resultList.size


                    if (GreyConfigManager.getBoolean("one.detail.find.similar", true)) {
                        // Span 12 is the full row width used by every row in this method except
                        // servicePolicy, whose bean supplies its own span.
                        val liveData = CopyableItemBean(-14)
                        liveData.spanSize = 12
                        liveData.config = FeedRowConfig()
                        resultList.add(liveData)
                    } else {
                        val title = AppContext.getContext().getString(R.string.recommend_detail_error_title)
                        resultList.add(FileUtils.getRecommendTitle(title))
                    }
                    viewModel.recommendLiveData.postValue(resultList)
                }
                return
            }
            // 动态化模块
            val localModules = runCatching {
                // Default module order, used when the response carries none; a parse failure
                // yields null.
                Gson().fromJson(
                    "{\n\t\"modules\": [{\n\t\t\"name\": \"images\"\n\t}, {\n\t\t\"name\": \"flashBanner\"\n\t}, {\n\t\t\"name\": \"banner\"\n\t}, {\n\t\t\"name\": \"title\"\n\t}, {\n\t\t\"name\": \"commentScore\"\n\t}, {\n\t\t\"name\": \"price\"\n\t}, {\n\t\t\"name\": \"tags\"\n\t}, {\n\t\t\"name\": \"description\"\n\t}, {\n\t\t\"name\": \"colors\"\n\t}, {\n\t\t\"name\": \"sizes\"\n\t}, {\n\t\t\"name\": \"deliveryInfo\"\n\t}, {\n\t\t\"name\": \"aboutProduct\",\n\t\t\"props\": {\n\t\t\t\"expand\": true\n\t\t}\n\t}, {\n\t\t\"name\": \"careGuide\",\n\t\t\"props\": {\n\t\t\t\"expand\": false\n\t\t}\n\t}, {\n\t\t\"name\": \"productMeasurement\",\n\t\t\"props\": {\n\t\t\t\"expand\": false\n\t\t}\n\t}, {\n\t\t\"name\": \"servicePolicy\",\n\t\t\"props\": {\n\t\t\t\"expand\": false\n\t\t}\n\t}, {\n\t\t\"name\": \"commentOverview\",\n\t\t\"props\": {\n\t\t\t\"expand\": false\n\t\t}\n\t}, {\n\t\t\"name\": \"collocations\",\n\t\t\"props\": {\n\t\t\t\"expand\": false\n\t\t}\n\t}]\n}",
                    DetailsLocalModule::class.java
                )
            }.getOrNull()
            // Server modules win over the default list; if both are null, the !! below throws.
            val mModules = item.modules ?: localModules?.modules
            val resultList = arrayListOf<Any?>()
            // Rows follow module order, and names with no branch here, such as images, title and
            // price from the default list, add nothing. Each skuViewState field set below holds
            // the 1-based position of the row just added. For example, in the default order
            // deliveryInfo, when present, is row 1 and aboutProduct row 2.
            mModules!!.forEach {
                when (it.name) {
                    "servicePolicy" -> {
                        // Needs non-empty rich notice content; the same notice also feeds the
                        // deliveryInfo row.
                        if (item.notice?.richContent?.isNotEmpty() == true) {
                            val servicePolicyData = ServiceAndPolicyItemBean(
                                richContent = item.notice?.richContent!!,
                                returnDialog = item.notice?.returnDialog,
                                goodsId = item.goodsId,
                                icon = item.servicePolicyIcon,
                                expand = it.props?.expand
                            )
                            val goods = DetailsItem(701)
                            goods.spanSize = servicePolicyData.getSpanSize()
                            goods.servicePolicy = servicePolicyData
                            resultList.add(goods)
                            skuViewState.lastY = resultList.size
                        }
                    }

                    "aboutProduct" -> {

                        // Added unconditionally, even when the product text or icon is null.
                        val aboutProduct = AboutProductItemBean(
                            item.aboutProduct, item.goodsId, item.aboutThisProductIcon,
                            it.props?.expand
                        )
                        val goods = DetailsItem(702)
                        goods.spanSize = 12
                        goods.aboutProduct = aboutProduct
                        resultList.add(goods)
                        skuViewState.anchorX = resultList.size
                    }

                    "commentOverview" -> {
                        // Shown only when comment data has at least one non-empty detail or image
                        // list; this row records no position in skuViewState.
                        if (commentData != null && (commentData.commentDetailList?.isNotEmpty() == true || commentData.commentImageList?.isNotEmpty() == true)) {
                            val commentOverviewData = CommentOverviewData().also {
                                it.goodsId = item.goodsId
                                it.totalCommentSize = item.totalCommentSize
                                it.comprehensiveScore = item.comprehensiveScore
                                it.commentDetailList = commentData.commentDetailList
                                it.commentImageList = commentData.commentImageList
                                it.translateInfo = commentData.translateInfo
                            }
                            val goods = DetailsItem(704)
                            goods.spanSize = 12
                            goods.commentOverview = commentOverviewData
                            resultList.add(goods)

                        }
                    }

                    "collocations" -> {
                        // Each collocation group maps to a TordeRaDataBean and each of its goods
                        // to a TordeRaGoodsBean; a null group or goods list throws through the !!.
                        if (collocationsResponse != null) {
                            val tordeRaDataBeanList: MutableList<TordeRaDataBean> = ArrayList()
                            collocationsResponse.goodsCollocations!!.forEach { goodsCollocationsBean ->
                                val tordeRaGoodsBeans: MutableList<TordeRaGoodsBean> = ArrayList()
                                goodsCollocationsBean.collocationList!!.forEach { collocationListBean ->
                                    val tordeRaGoodsBean =
                                        TordeRaGoodsBean(collocationListBean.goodsId)
                                    tordeRaGoodsBean.goodsName = collocationListBean.goodsName
                                    // The image starts as the first picture's thumbnail. After
                                    // buildSkuViewMain it is replaced by the collocation thumbnail
                                    // when that is non-empty, otherwise by the sku main image if
                                    // the map holds one for this goods id.
                                    collocationListBean.images?.apply {
                                        if (size > 0) {
                                            val detailsGoodsImage = this[0] as DetailsGoodsImage
                                            tordeRaGoodsBean.image = detailsGoodsImage.picThumb
                                        }
                                    }
                                    // Only positive discounts get text, so 30 becomes 30%; zero or
                                    // less leaves discountValue as it was.
                                    collocationListBean.discountValue.takeIf { it > 0 }
                                        ?.let {
                                            tordeRaGoodsBean.discountValue =
                                                AppUtils.formatLocale("%s%%", it)
                                        }
                                    tordeRaGoodsBean.isWish = collocationListBean.isWish
                                    // The sale text comes from promotePriceText and the original
                                    // text from salesPriceText.
                                    tordeRaGoodsBean.salePriceText =
                                        collocationListBean.promotePriceText
                                    tordeRaGoodsBean.originalPriceText =
                                        collocationListBean.salesPriceText
                                    tordeRaGoodsBean.isVipGuide = collocationListBean.isVipGuide
                                    tordeRaGoodsBean.isVipPrice = collocationListBean.isVipPrice
                                    tordeRaGoodsBean.priceIcon = collocationListBean.priceIcon
                                    tordeRaGoodsBean.colorId = collocationListBean.colorId
                                    tordeRaGoodsBean.skcPGs = collocationListBean.skcPGs
                                    /*搭配单品埋点*/
                                    tordeRaGoodsBean.itemTrack = collocationListBean.itemTrack
                                    tordeRaGoodsBean.hitBigSaleEvent =
                                        collocationListBean.isHitBigSaleEvent
                                    tordeRaGoodsBean.discountValueText =
                                        collocationListBean.discountValueText
                                    tordeRaGoodsBean.bigSalesPrice =
                                        collocationListBean.bigSalesPrice
                                    tordeRaGoodsBeans.add(
                                        tordeRaGoodsBean
                                    )
                                    // Runs before the image fallback below, which reads
                                    // skuViewMainMap by this goods id.
                                    DetailsSkuUtil.buildSkuViewMain(
                                        collocationListBean,
                                        skuViewState
                                    )
                                    /*搭配单品优先用搭配缩略图，否则用 sku 主图*/
                                    if (!TextUtils.isEmpty(collocationListBean.collocationGoodsThumb)) {
                                        tordeRaGoodsBean.image =
                                            collocationListBean.collocationGoodsThumb
                                    } else {
                                        (skuViewState.skuViewMainMap[collocationListBean.goodsId] as SkuViewMainBean?)?.let {
                                            tordeRaGoodsBean.image = it.imageUrl
                                        }
                                    }
                                }
                                val tordeRaDataBean = TordeRaDataBean(
                                    goodsCollocationsBean.colorId,
                                    goodsCollocationsBean.title,
                                    goodsCollocationsBean.subTitle,
                                    goodsCollocationsBean.goodsCollocationId,
                                    goodsCollocationsBean.mainSkuImage,
                                    goodsCollocationsBean.itemTrack,
                                    tordeRaGoodsBeans
                                )
                                tordeRaDataBeanList.add(tordeRaDataBean)
                            }
                            // Every group yields a bean even when it has no goods, so this row
                            // appears whenever the response has at least one group.
                            if (tordeRaDataBeanList.isNotEmpty()) {

                                val goodsTordeRaData =
                                    GoodsTordeRaData(tordeRaDataBeanList, item.goodsId, null)

                                val goods = DetailsItem(705)
                                goods.collocations = goodsTordeRaData
                                goods.spanSize = 12
                                goods.goodsId = item.goodsId
                                resultList.add(goods)
                                skuViewState.selectedSubIndex = resultList.size
                                // The same GoodsTordeRaData object is both the item payload and
                                // skuViewState's selection listener.
                                skuViewState.selectionListener = goodsTordeRaData
                            }
                        }
                    }

                    "productMeasurement" -> {
                        // Needs a non-empty size or body chart. isInch is true only for a unit of
                        // exactly IN, so lowercase in or null count as not inch.
                        if (item.sizeChartBOS?.isNotEmpty() == true || item.bodyChartBOS?.isNotEmpty() == true) {
                            val measurement = ProductSizeItemBean(
                                productText = item.productText,
                                bodyText = item.bodyText,
                                sizeChartLandingUrl = item.sizeChartLandingUrl,
                                defaultSizeStandard = item.defaultSizeStandard,
                                sizeStandardList = item.sizeStandardList,
                                isInch = item.defaultSizeUnit == "IN",
                                sizeChart = item.sizeChartBOS,
                                bodyChart = item.bodyChartBOS,
                                goodsId = item.goodsId,
                                icon = item.productMeasurementIcon,
                                expand = it.props?.expand
                            )
                            val goods = DetailsItem(703)
                            goods.spanSize = 12
                            goods.measurement = measurement
                            resultList.add(goods)
                            skuViewState.lastX = resultList.size
                        }
                    }

                    "careGuide" -> {
                        // The care text is named content, so it inside the lambda still means the
                        // module and supplies its expand prop.
                        item.careGuide?.let { content ->
                            val data = CareInstructionItemBean(
                                item.goodsId, content, item.careGuideIcon,
                                it.props?.expand
                            )
                            val goods = DetailsItem(706)

                            goods.spanSize = 12
                            goods.careGuide = data
                            resultList.add(goods)
                            skuViewState.anchorY = resultList.size
                        }
                    }

                    "deliveryInfo" -> {
                        // Added whenever a notice exists, even when servicePolicy skipped that
                        // notice for empty rich content.
                        item.notice?.let { notice ->
                            val data = DeliveryInfoItemBean(notice, item.goodsId, null)
                            val goods = DetailsItem(707)
                            goods.deliveryInfo = data
                            goods.spanSize = 12
                            resultList.add(goods)
                            skuViewState.columnCount = resultList.size
                        }
                    }
                }
            }
            // lastVisible counts only the module rows, before the trailing row is appended.
            skuViewState.lastVisible = resultList.size

            // Same trailing-row choice as the error path, but the recommend title gets null
            // instead of the error title string.
            if (GreyConfigManager.getBoolean("one.detail.find.similar", true)) {
                val liveData = CopyableItemBean(-14)
                liveData.spanSize = 12
                liveData.config = FeedRowConfig()
                resultList.add(liveData)
            } else {
                resultList.add(FileUtils.getRecommendTitle(null))
            }
            viewModel.recommendLiveData.postValue(resultList)
        }

    }

    /**
     * 加载搜索联想词
     */
    fun loadSearchShadingWord() {
        // Runs in viewModelScope; a failure is printed and leaves the previous words in place.
        viewModelScope.launch {
            flow {
                // The flow emits this single response, and a null recommendWord becomes an empty
                // list.
                val response = searchDomain.value.getSearchShadingWord()
                emit(response)
            }.catch {
                it.printStackTrace()
            }.collect { result -> shadingWordsState.value = result.recommendWord.orEmpty() }
        }
    }

    /**
     * Resolved on first use from the SearchRemoteDataSource instance.
     */
    private val searchDomain: Lazy<SearchDomain> =
        lazy {
            SearchRemoteDataSource.instance
        }

    /**
     * Starts empty, so collectors see an empty list until a load succeeds.
     */
    private val shadingWordsState: MutableStateFlow<List<Any>> =
        MutableStateFlow(listOf())
    /**
     * Exposes the same mutable state object, so holders of shadingWords or shadingWordsFlow can
     * write to it as well as read it.
     */
    val shadingWords = shadingWordsState

}
