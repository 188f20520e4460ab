/*
 * Builds the goods-detail screen's state and loads its data. A companion builder turns the detail
 * response, the TordeRa (collocations) response and the review overview into an ordered list of
 * typed DetailsItem rows and posts it on goodsListEvent. The view model instance loads
 * recommendations, activity goods and add-to-bag results, and publishes each through its own
 * LiveData, SingleLiveEvent or flow. Row order follows the response's modules, or the bundled
 * localDetailsJson when those are missing, flattened so each module's children follow it. As rows
 * are added, the builder writes running row counts into the passed SkuViewState and writes show
 * counts back into the view model, which getActivityData later reads to cap the activity list.
 */
package com.renvovia.details.upgrade.viewmodel

import android.app.Application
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
import com.renvovia.android.domain.goods.bean.DetailResponseV2
import com.renvovia.android.domain.goods.dto.GoodsFlowListDto
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.basemodule.multiLayout.GoodsImageProcessor
import com.renvovia.business.body.common.MediaCommonBody
import com.renvovia.business.body.details.CommentOverViewBody
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.business.body.details.TordeRaResponse
import com.renvovia.business.body.goods.CartCountResult
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.common.net.model.ErrorData
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.details.upgrade.bean.DetailsLocalModule
import com.renvovia.details.upgrade.bean.ServiceAndPolicyItemBean
import com.renvovia.details.upgrade.util.DetailsSkuUtil
import com.renvovia.details.xulong.viewmodel.GoodsDetailsBaseGoodsViewModel
import com.renvovia.library.bean.NbEventBean
import app.detail.model.AboutProductItemBean
import app.detail.model.ActivityDataBean
import app.detail.model.ActivityModuleItemBean
import app.detail.model.CareInstructionItemBean
import app.detail.model.DeliveryInfoItemBean
import app.detail.model.SellingPointItemBean
import app.detail.model.SimilarModuleItemBean
import detailsmodel.CommentOverviewData
import detailsmodel.DetailsItem
import tracking.EventTracker
import app.goods.CopyableItemBean
import io.reactivex.rxjava3.schedulers.Schedulers
import h7.FileUtils
import kotlinx.coroutines.launch
import albedor.EventTracker as PointTracker
import goods.RecommendStateCursor
import goodsinfo.GoodsDetailsInfoBuilder
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.bean.sku.SkuViewMainBean
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import repository.DetailRepository
import app.sku.SkuViewState
import app.goods.tordera.GoodsTordeRaData
import app.goods.tordera.TordeRaDataBean
import app.goods.tordera.TordeRaGoodsBean

/**
 * Each instance passes the base view model a DetailRepository built on its own new
 * ApiClientFactory.
 */
class GoodsDetailsViewModelV2(application: Application) :
    GoodsDetailsBaseGoodsViewModel<DetailRepository>(
        application, DetailRepository(
            ApiClientFactory(),
        ),
    ) {
    /**
     * Companion members take the view model as a parameter instead of using this, so they read and
     * write that instance's fields directly.
     */
    companion object {
        /**
         * Turns the responses into the row list and posts it with postValue, so it may run off the
         * main thread. Each DetailsItem number picks a row kind. Most rows use spanSize 12, but
         * the service-policy row asks its bean. After a row is added, the running row count goes
         * into a field of state; for example, adding the third row sets that field to 3. Unless
         * selectedIndex is -1, a null pageData posts only an error list.
         */
        @Suppress("LongMethod", "CyclomaticComplexMethod")
        fun buildDetailList(
            v: GoodsDetailsViewModelV2,
            goodsId: Int,
            pageData: DetailResponseV2?,
            tordeRaResponse: TordeRaResponse?,
            reviewsOverView: CommentOverViewBody?,
            state: SkuViewState,
        ) {
            val goodsListEvent = v.goodsListEvent
            // With no detail response, nothing is built from modules. The error list is posted
            // only when a status code was set, because statusCode writes selectedIndex and -1 is
            // its unset value.
            if (pageData == null) {
                if (v.selectedIndex != -1) {
                    val goodsItemList = ArrayList<DetailsItem>()
                    val errorItem = DetailsItem(1000)
                    errorItem.spanSize = 12
                    // The error info bundles the goods id with the view model's status code
                    // (selectedIndex), message (errorKey) and errorData.
                    errorItem.errorInfo = j_2().apply {
                        this.a = goodsId
                        this.b = v.selectedIndex
                        this.c = v.errorKey
                        this.d = v.errorData
                    }
                    goodsItemList.add(errorItem)
                    val title = AppContext.getContext().getString(R.string.recommend_detail_error_title)
                    // On this path the -13 row carries the localized recommend-error title as
                    // payload; the normal path appends the same row type without one.
                    goodsItemList.add(DetailsItem(-13).apply { spanSize = 12; payload = title })
                    // On this path state.selectedIndex always ends as 2, the error row plus the
                    // title row.
                    state.selectedIndex = goodsItemList.size
                    goodsListEvent.postValue(goodsItemList)
                }
                return
            }
            // The bundled module order is parsed on every call. A parse failure yields null
            // instead of aborting the build.
            val localJson = try {
                Gson().fromJson(localDetailsJson, DetailsLocalModule::class.java)
            } catch (e: Throwable) {
                null
            }
            // Server modules win, and the bundled list is used only when the response has none.
            // The !! throws if both are null.
            val modules = (pageData.modules ?: localJson?.modules)!!
            val newModules = ArrayList<DetailsMainDataResponseNew.ModuleItem>()
            // Flattens one level: each module is followed by its own children. For example,
            // productDetail with children [aboutProduct, careGuide] becomes productDetail,
            // aboutProduct, careGuide. Grandchildren are not expanded.
            modules.forEach { moduleItem ->
                val thisList = mutableListOf(moduleItem)
                if (!moduleItem.modules.isNullOrEmpty()) {
                    thisList.addAll(moduleItem.modules!!)
                }
                newModules.addAll(thisList)
            }

            val goodsItemList = ArrayList<DetailsItem>()
            // Set by the productDetail row and read later by the child named in
            // productDetailChildLastName, so that child row takes productDetail's empty space.
            var localSpaceObject: DetailsMainDataResponseNew.EmptySpaceObject? = null
            var productDetailChildLastName: String? = null

            // The when has no else, so names without a branch below, such as images, price or
            // productMeasurement from the bundled list, add no row.
            newModules.forEach { moduleNew ->
                when (moduleNew.name) {
                    /**
                     * Rated + Transaction List
                     */
                    "commentOverview" -> {
                        // The review row needs the overview response plus at least one text
                        // comment or image comment; otherwise the module adds nothing.
                        if (reviewsOverView != null) {
                            val hasOVerviewInfo = (!reviewsOverView.commentDetailList.isNullOrEmpty() ||
                                    !reviewsOverView.commentImageList.isNullOrEmpty())
                            if (hasOVerviewInfo) {
                                val commentOverviewData = CommentOverviewData().apply {
                                    this.goodsId = pageData.goodsId
                                    // The total comment count comes from the detail response,
                                    // while the image comment count comes from the overview.
                                    this.totalCommentSize = pageData.totalCommentSize
                                    this.totalImageCommentSize = reviewsOverView.totalImageCommentSize
                                    this.filterOptions = reviewsOverView.filterOptions
                                    this.commentDetailList = reviewsOverView.commentDetailList
                                    this.commentImageList = reviewsOverView.commentImageList
                                    this.translateInfo = reviewsOverView.translateInfo
                                    this.emptySpace = moduleNew.props?.emptySpace
                                }
                                goodsItemList.add(DetailsItem(704).apply {
                                    this.spanSize = 12
                                    this.commentOverview = commentOverviewData
                                })
                                state.rowCount = goodsItemList.size
                            }
                        }
                    }

                    /**
                     * Promotion Module
                     */
                    "activity" -> {
                        // Only the first activity entry is turned into a row.
                        if (!pageData.activityList.isNullOrEmpty()) {
                            val activity = pageData.activityList!![0]
                            // The module's showCount, or 6 when absent, is stored on the view
                            // model; getActivityData later caps the activity goods list with it.
                            v.activityShowCount = moduleNew.props?.showCount ?: 6
                            val activityItemBean = ActivityModuleItemBean(activity, moduleNew.props?.emptySpace)

                            goodsItemList.add(DetailsItem(710).apply {
                                this.spanSize = 12
                                this.activity = activityItemBean
                            })
                            state.lastVisible = goodsItemList.size
                        }
                    }

                    /**
                     * Care Instructions
                     */
                    "careGuide" -> {
                        if (pageData.careGuide != null) {
                            val careGuide = CareInstructionItemBean(
                                goodsId = pageData.goodsId,
                                data = pageData.careGuide,
                                icon = moduleNew.icon,
                                expand = moduleNew.props?.expand,
                            )
                            // Only the last child of productDetail takes productDetail's empty
                            // space, so the gap appears once after that group.
                            if (moduleNew.name == productDetailChildLastName) {
                                careGuide.emptySpace = localSpaceObject
                            }
                            goodsItemList.add(DetailsItem(706).apply {
                                this.spanSize = 12
                                this.careGuide = careGuide
                            })
                            state.anchorY = goodsItemList.size
                        }
                    }

                    /**
                     * About Product
                     */
                    "aboutProduct" -> {
                        // The aboutProduct row is added whenever the module is listed, even if
                        // pageData.aboutProduct is null; the bean then receives null data.
                        val aboutProduct = AboutProductItemBean(
                            data = pageData.aboutProduct,
                            icon = moduleNew.icon,
                            goodsId = pageData.goodsId,
                            expand = moduleNew.props?.expand,
                        )
                        // Same last-child rule as careGuide.
                        if (moduleNew.name == productDetailChildLastName) {
                            aboutProduct.emptySpace = localSpaceObject
                        }
                        goodsItemList.add(DetailsItem(702).apply {
                            this.spanSize = 12
                            this.aboutProduct = aboutProduct
                        })
                        state.anchorX = goodsItemList.size
                    }

                    /**
                     * Product Detail
                     */
                    "productDetail" -> {
                        // This runs before its children because flattening puts them after it, and
                        // they read localSpaceObject and productDetailChildLastName set here.
                        localSpaceObject = moduleNew.props?.emptySpace
                        goodsItemList.add(DetailsItem(708).apply {
                            this.spanSize = 12
                            this.goodsId = pageData.goodsId
                        })
                        // With no children the value is an empty string, so no later row name
                        // matches. Children [aboutProduct, careGuide, servicePolicy] give
                        // servicePolicy.
                        productDetailChildLastName =
                            if (moduleNew.modules.isNullOrEmpty()) "" else moduleNew.modules!![moduleNew.modules!!.lastIndex].name
                    }

                    /**
                     * Shipping Information
                     */
                    "deliveryInfo" -> {
                        // deliveryInfo reads pageData.notice, the same object servicePolicy later
                        // reads richContent and returnDialog from.
                        if (pageData.notice != null) {
                            goodsItemList.add(DetailsItem(707).apply {
                                this.deliveryInfo = DeliveryInfoItemBean(
                                    data = pageData.notice,
                                    goodsId = pageData.goodsId,
                                    emptySpaceObject = moduleNew.props?.emptySpace,
                                )
                                this.spanSize = 12
                            })
                            state.columnCount = goodsItemList.size
                        }
                    }

                    /**
                     * Collocations
                     */
                    "collocations" -> {
                        if (tordeRaResponse != null) {
                            // Each collocation group becomes one or more TordeRaDataBean entries
                            // that share one goods list.
                            val collocationList = ArrayList<TordeRaDataBean>()
                            // Once tordeRaResponse is present, goodsCollocations and each
                            // collocationList must be non-null, or these assertions throw.
                            tordeRaResponse.goodsCollocations!!.forEach {
                                val dataBeanList = ArrayList<TordeRaGoodsBean>()
                                it.collocationList!!.forEach { collocationListBody ->
                                    val collocationBean = TordeRaGoodsBean(
                                        goodsId = collocationListBody.goodsId,
                                    )
                                    collocationBean.goodsName = collocationListBody.goodsName
                                    // The first image's thumbnail is the default picture; the
                                    // steps below can replace it.
                                    if (collocationListBody.images != null && collocationListBody.images.size > 0) {
                                        val image = collocationListBody.images[0]
                                        collocationBean.image = image.picThumb
                                    }
                                    // Zero or negative discounts leave discountValue unset. A
                                    // value of 30 becomes "30%" because %% escapes the percent
                                    // sign.
                                    if (collocationListBody.discountValue > 0) {
                                        collocationBean.discountValue = AppUtils.formatLocale("%s%%", collocationListBody.discountValue)
                                    }
                                    collocationBean.isWish = collocationListBody.isWish
                                    collocationBean.salePriceText = collocationListBody.promotePriceText
                                    collocationBean.originalPriceText = collocationListBody.salesPriceText
                                    collocationBean.isVipGuide = collocationListBody.isVipGuide
                                    collocationBean.isVipPrice = collocationListBody.isVipPrice
                                    collocationBean.priceIcon = collocationListBody.priceIcon
                                    collocationBean.colorId = collocationListBody.colorId
                                    collocationBean.skcPGs = collocationListBody.skcPGs
                                    collocationBean.itemTrack = collocationListBody.itemTrack
                                    collocationBean.hitBigSaleEvent = collocationListBody.isHitBigSaleEvent
                                    collocationBean.discountValueText = collocationListBody.discountValueText
                                    collocationBean.bigSalesPrice = collocationListBody.bigSalesPrice
                                    dataBeanList.add(collocationBean)
                                    // This runs on the same state before the lookup below, which
                                    // reads state.viewHolders keyed by this goods id.
                                    DetailsSkuUtil.buildSkuViewMain(collocationListBody, state)
                                    // Image precedence is collocationGoodsThumb when it is
                                    // non-empty, then the SKU view's imageUrl when state holds
                                    // one, then the first-image thumbnail set above.
                                    if (!collocationListBody.collocationGoodsThumb.isNullOrEmpty()) {
                                        collocationBean.image = collocationListBody.collocationGoodsThumb
                                    } else {
                                        // The cast is to a nullable type, so a missing entry gives
                                        // null and keeps the earlier image. An entry of another
                                        // type throws.
                                        val skuViewMainBean = state.viewHolders[collocationListBody.goodsId] as SkuViewMainBean?
                                        if (skuViewMainBean != null) {
                                            collocationBean.image = skuViewMainBean.imageUrl
                                        }
                                    }
                                }
                                // One entry is made per color id, and all of them share the same
                                // dataBeanList. A colorIdList of 3 and 5 yields two entries,
                                // colorId 3 and colorId 5, listing identical goods.
                                if (!it.colorIdList.isNullOrEmpty()) {
                                    it.colorIdList!!.forEach { color ->
                                        collocationList.add(
                                            TordeRaDataBean(
                                                colorId = color.toInt(),
                                                title = it.title,
                                                subTitle = it.subTitle,
                                                goodsCollocationId = it.goodsCollocationId,
                                                mainSkuImage = it.mainSkuImage,
                                                itemTrack = it.itemTrack,
                                                goods = dataBeanList,
                                            ),
                                        )
                                    }
                                } else {
                                    // Without a color list, the group's own single colorId is used
                                    // for one entry.
                                    collocationList.add(
                                        TordeRaDataBean(
                                            colorId = it.colorId,
                                            title = it.title,
                                            subTitle = it.subTitle,
                                            goodsCollocationId = it.goodsCollocationId,
                                            mainSkuImage = it.mainSkuImage,
                                            itemTrack = it.itemTrack,
                                            goods = dataBeanList,
                                        ),
                                    )
                                }
                            }
                            // The row is added only if at least one entry was built.
                            if (collocationList.size > 0) {
                                val data = GoodsTordeRaData(
                                    goodsCollocations = collocationList,
                                    goodsId = pageData.goodsId,
                                    emptySpace = moduleNew.props?.emptySpace,
                                )
                                goodsItemList.add(DetailsItem(705).apply {
                                    this.tordeRa = data
                                    this.spanSize = 12
                                    this.goodsId = pageData.goodsId
                                })
                                state.selectedSubIndex = goodsItemList.size
                                // The same data object is also stored in state as its
                                // selectionListener.
                                state.selectionListener = data
                            }
                        }
                    }

                    /**
                     * Selling Point
                     */
                    "sellingPoints" -> {
                        if (pageData.sellingPoints != null) {
                            // The gap between images defaults to 0 when imageSpace is absent.
                            val spaceBetween = pageData.sellingPoints?.imageSpace ?: 0

                            val subSetList = ArrayList<MediaCommonBody>()
                            // Only the first video is kept, and it is always placed ahead of every
                            // image whatever the resource order. Resources of other types are
                            // dropped.
                            val firstVideo = pageData.sellingPoints?.resources?.firstOrNull { it.type == "video" }
                            if (firstVideo != null) subSetList.add(firstVideo)

                            val imageList = pageData.sellingPoints?.resources?.filter { it.type == "image" }
                            if (!imageList.isNullOrEmpty()) subSetList.addAll(imageList)

                            if (subSetList.isNotEmpty()) {
                                // Each media gets its own row: 712 for the video and 711 for an
                                // image.
                                subSetList.forEachIndexed { index, media ->
                                    val type = if (media.type == "video") {
                                        712
                                    } else {
                                        711
                                    }

                                    // The gap below an image is imageSpace, and the gap below the
                                    // video is videoSpace, defaulting to 0.
                                    val spacingToBottom =
                                        if (type == 711) {
                                            spaceBetween
                                        } else {
                                            pageData.sellingPoints?.videoSpace ?: 0
                                        }

                                    // The outer spacing of 20 goes only at the block's ends, the
                                    // module emptySpace only on its last row, and exposeModule
                                    // only on the first. With video, image, image, imageSpace 8
                                    // and videoSpace 12, the top/bottom values are 20/12, 0/8 and
                                    // 0/20.
                                    val sellingPointItemBean =
                                        when {
                                            // A single media row is both first and last, so it
                                            // gets spacing of 20 on both sides plus the module
                                            // emptySpace.
                                            index == 0 && subSetList.size == 1 -> {
                                                SellingPointItemBean(
                                                    topSpace = 20,
                                                    bottomSpace = 20,
                                                    emptySpace = moduleNew.props?.emptySpace,
                                                    media = media,
                                                    exposeModule = true,
                                                )
                                            }

                                            index == 0 -> {
                                                SellingPointItemBean(
                                                    topSpace = 20,
                                                    bottomSpace = spacingToBottom,
                                                    emptySpace = null,
                                                    media = media,
                                                    exposeModule = true,
                                                )
                                            }

                                            index == subSetList.size - 1 -> {
                                                SellingPointItemBean(
                                                    topSpace = 0,
                                                    bottomSpace = 20,
                                                    emptySpace = moduleNew.props?.emptySpace,
                                                    media = media,
                                                    exposeModule = false,
                                                )
                                            }

                                            else -> {
                                                SellingPointItemBean(
                                                    topSpace = 0,
                                                    bottomSpace = spaceBetween,
                                                    emptySpace = null,
                                                    media = media,
                                                    exposeModule = false,
                                                )
                                            }
                                        }

                                    goodsItemList.add(
                                        DetailsItem(type).apply {
                                            this.goodsId = pageData.goodsId
                                            this.spanSize = 12
                                            this.sellingPoint = sellingPointItemBean
                                        },
                                    )
                                }
                            }
                        }
                    }

                    /**
                     * You Might Like
                     */
                    "similar" -> {
                        // This row is added whenever the module is listed, with no data check. Its
                        // showCount, or 6, goes into similarShowCount.
                        v.similarShowCount = moduleNew.props?.showCount ?: 6
                        val similarItemBean = SimilarModuleItemBean(moduleNew.props?.emptySpace)
                        goodsItemList.add(DetailsItem(709).apply {
                            this.spanSize = 12
                            this.similar = similarItemBean
                        })
                        state.firstVisible = goodsItemList.size
                    }

                    /**
                     * Service and Policy
                     */
                    "servicePolicy" -> {
                        // The !! below is reached only after this check has confirmed richContent
                        // is non-empty.
                        if (!pageData.notice?.richContent.isNullOrEmpty()) {
                            val serviceAndPolicy = ServiceAndPolicyItemBean(
                                richContent = pageData.notice?.richContent!!,
                                returnDialog = pageData.notice?.returnDialog,
                                goodsId = pageData.goodsId,
                                icon = moduleNew.icon,
                                expand = moduleNew.props?.expand,
                            )
                            if (moduleNew.name == productDetailChildLastName) {
                                serviceAndPolicy.emptySpace = localSpaceObject
                            }
                            goodsItemList.add(
                                DetailsItem(701).apply {
                                    // Unlike every other row here, the span comes from the bean
                                    // instead of being fixed at 12.
                                    this.spanSize = serviceAndPolicy.getSpanSize()
                                    this.serviceAndPolicy = serviceAndPolicy
                                },
                            )
                            state.lastY = goodsItemList.size
                        }
                    }
                }
            }
            // A trailing -13 row is always appended, and selectedIndex ends as the total row count
            // including it.
            goodsItemList.add(DetailsItem(-13).apply { spanSize = 12 })
            state.selectedIndex = goodsItemList.size
            goodsListEvent.postValue(goodsItemList)
        }

        /**
         * Bundled module order, used when the detail response has no modules. Its expand values
         * reach the builder through props.expand for aboutProduct, careGuide and servicePolicy.
         */
        private const val localDetailsJson = "{\n" +
            "\t\"modules\": [{\n" +
            "\t\t\"name\": \"images\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"flashBanner\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"banner\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"title\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"commentScore\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"price\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"tags\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"description\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"colors\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"sizes\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"deliveryInfo\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"aboutProduct\",\n" +
            "\t\t\"props\": {\n" +
            "\t\t\t\"expand\": true\n" +
            "\t\t}\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"careGuide\",\n" +
            "\t\t\"props\": {\n" +
            "\t\t\t\"expand\": false\n" +
            "\t\t}\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"productMeasurement\",\n" +
            "\t\t\"props\": {\n" +
            "\t\t\t\"expand\": false\n" +
            "\t\t}\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"servicePolicy\",\n" +
            "\t\t\"props\": {\n" +
            "\t\t\t\"expand\": false\n" +
            "\t\t}\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"commentOverview\",\n" +
            "\t\t\"props\": {\n" +
            "\t\t\t\"expand\": false\n" +
            "\t\t}\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"collocations\",\n" +
            "\t\t\"props\": {\n" +
            "\t\t\t\"expand\": false\n" +
            "\t\t}\n" +
            "\t}]\n" +
            "}"

        /**
         * Reports an add-to-bag outcome. The response code and button type go as string values in
         * the payload, with from and the goods id as the other fields.
         */
        private fun trackAddToBagResult(v: GoodsDetailsViewModelV2, from: String, goodsId: Int, code: Int, type: Int) {
            val map = mapOf<String, String>(
                "retCode" to code.toString(),
                "buttonType" to type.toString(),
            )
            EventTracker.sendCallbackLite(
                PageManager.pager,
                null,
                from,
                goodsId.toString(),
                "app-82374033",
                null,
                map,
                1466,
            )
        }
    }

    /**
     * These defaults hold until buildDetailList overwrites them with a module showCount or 6.
     * activityShowCount caps the list in getActivityData.
     */
    var similarShowCount: Int = 3
    var activityShowCount: Int = 3
    var recommendIds: ArrayList<String> = arrayListOf()
    /**
     * Appended with the ids of each capped activity result, and passed as visitedGoodsIdList by
     * addedRecommendParams.
     */
    var activityGoodsIds: ArrayList<String> = arrayListOf()

    /**
     * Reset to 0 on each refresh in loadRecommendPage.
     */
    private var pageNum = 0
    /**
     * Backs message and is copied into the error row's info by buildDetailList.
     */
    private var errorKey: String? = null
    var errorData: ErrorData? = null

    /**
     * Set while an activity request is in flight; getActivityData checks it and clears it after
     * the call finishes.
     */
    private var activityLoading = false

    val adScene = "ad"

    /**
     * goodsListEvent carries buildDetailList's row lists, activityEvent the capped activity goods,
     * and cartFullLiveData and limitSoldLiveData the add-to-bag rejections.
     */
    val detailEvent = SingleLiveEvent<Any>()
    val goodsListEvent = SingleLiveEvent<Any>()
    val loadMoreEvent = SingleLiveEvent<Any>()
    val toastEvent = SingleLiveEvent<Any>()
    val activityEvent = SingleLiveEvent<Any>()
    val cartFullLiveData = SingleLiveEvent<Any>()
    val limitSoldLiveData = SingleLiveEvent<Any>()

    /**
     * This getter alias is evaluated on each access, so it works even though detailLiveData is
     * declared further down.
     */
    val basicDataLiveData get() = detailLiveData
    val newCustomerLiveData = MutableLiveData<GoodsDetailsInfoBuilder>()
    /**
     * Set to true only when activityLiveData receives a detail response.
     */
    val contentVisibleFlow = MutableStateFlow(false)
    val moduleListLiveData = MutableLiveData<List<DetailsMainDataResponseNew.ModuleItem>>()
    val detailLiveData = MutableLiveData<GoodsDetailsInfoBuilder>()
    val tordeRaLiveData = MutableLiveData<TordeRaResponse>()
    val addToBagLiveData = MutableLiveData<Boolean>()
    val addBagButtonLiveData = MutableLiveData<AddBagButton?>()
    val zoomImageLiveData = MutableLiveData<Int>()
    val recommendGoodsLiveData = MutableLiveData<List<CopyableItemBean>>()
    val recommendListLiveData get() = recommendGoodsLiveData
    /**
     * Any posted value counts as loaded, including an empty list.
     */
    val isRecommendLoaded get() = recommendGoodsLiveData.value != null
    val searchImageGoodsLiveData = MutableLiveData<List<CopyableItemBean>>()
    val searchImageGoodsIds = ArrayList<String>()
    var searchImageLimit = 6
    val goodsIds = ArrayList<String>()
    /** The detail answer's code and message, which the error row shows. */
    var statusCode: Int
        get() = selectedIndex
        set(value) { selectedIndex = value }
    /**
     * Aliases errorKey, so setting message changes what the next error row shows.
     */
    var message: String?
        get() = errorKey
        set(value) { errorKey = value }
    var scene: String? = null
    var landingFlag: String? = null
    var isPersonalizationReady = false
    var showRecommendToast = false
    /**
     * Page and counter used by loadRecommend; a refresh resets them to 1 and 0.
     */
    var recommendPage = 1
    var recommendGoodsCount = 0
    var recommendPageParams = RecommendStateCursor()
    /**
     * Built fresh on each access from a copy of goodsIds, so later changes to the list do not
     * reach a cursor that was already built.
     */
    val recommendParams get() = RecommendStateCursor(goodsIds.toList())
    /**
     * Also carries the shown activity goods ids as visited ids.
     */
    val addedRecommendParams get() = RecommendStateCursor(goodsIds.toList(), visitedGoodsIdList = activityGoodsIds.toList())
    val page get() = recommendPage
    /**
     * model and repository both return the same holder.
     */
    val model get() = holder
    val repository get() = holder

    fun addSubscribe(d: Disposable) = addDisposable(d)

    fun onRequestDisposed() = postLoadingStatus(2)

    /**
     * Each subscription's Disposable is registered through addDisposable as soon as the chain is
     * subscribed, tying the chain to this view model's disposables.
     */
    fun <T : Any> bindLifecycle() = ObservableTransformer<T, T> { it.doOnSubscribe(::addDisposable) }

    /**
     * Delegates to getActivityData, so its single-request guard applies.
     */
    fun setActivityGoods(ids: ArrayList<String>, activityId: Int) = getActivityData(ids, activityId)

    /**
     * Publishes whatever responses arrived: the modules and wear-with data, and whether the
     * content can be shown; without the detail, its error row.
     */
    fun activityLiveData(goodsId: Int, detail: DetailResponseV2?, tordeRa: TordeRaResponse?, comment: CommentOverViewBody?, state: SkuViewState) {
        // Visibility depends only on the detail. A null detail runs buildDetailList's error
        // branch, which posts only if a status code was set.
        contentVisibleFlow.value = detail != null
        if (detail == null) buildDetailList(this, goodsId, null, tordeRa, comment, state)
        // Modules and TordeRa data are posted independently, so either can arrive without the
        // other.
        detail?.modules?.let { moduleListLiveData.postValue(it) }
        tordeRa?.let { tordeRaLiveData.postValue(it) }
    }

    /**
     * Continues with the current page and cursor without any reset.
     */
    fun fetchRecommend(goodsId: Int) = loadRecommend(goodsId, recommendPageParams, false)

    /**
     * Requests one batch of recommendations for a goods id. A refresh restarts from page 1 with
     * the given params; otherwise the stored page and params are reused.
     */
    fun loadRecommend(goodsId: Int, params: RecommendStateCursor, isRefresh: Boolean) {
        if (isRefresh) {
            recommendPage = 1
            recommendGoodsCount = 0
            recommendPageParams = params
        }
        // Subscription and delivery both run on the io scheduler, so the observer runs off the
        // main thread. The predicate and mapper filter and reshape the batch before
        // GoodsDetailsObserver, which receives a new empty list on each call.
        GoodsDomainImpl.getRecommendGoodsModel().getGoodsDetailsBatch(arrayListOf(goodsId), recommendPage, recommendPageParams)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .filter(GoodsResponsePredicate(this, 1)).map(GoodsDetailsResponseMapper.recommendBodyMapperAlt)
            .subscribe(GoodsDetailsObserver(ArrayList(), this, AppContext.getErrorHandler(), 1))
    }

    /**
     * Paging state for loadRecommendPage, kept apart from recommendPage and recommendPageParams.
     */
    private var cursorPage = 1
    private var cursor = RecommendStateCursor()

    /**
     * -1 means no status code; buildDetailList's error branch checks for it.
     */
    private var selectedIndex = -1
    private var firstLoad = true
    private val visitedGoodsIds = ArrayList<String>()

    /**
     * Adds a SKU to the cart inside a coroutine. It posts loading status 6 at the start and 7 at
     * every exit. Each outcome goes to a matching LiveData, to bindingConsumer or to a toast, and
     * unsuccessful outcomes are tracked.
     */
    fun addToBag(goodsId: Int, skuId: Int, deleteCartItem: Boolean, skcPGs: String?, buttonType: Int, from: String?, bindingConsumer: ValueAction<Int>) {
        viewModelScope.launch {
            postLoadingStatus(6)
            // Any exception from the cart call becomes a failed Result instead of escaping the
            // coroutine. The user then sees the network toast, and res is null.
            val raw = runCatching {
                CartDomainImpl.addCartItem(skuId, deleteCartItem, skcPGs, false)
            }
            if (raw.isFailure) {
                ToastUtils.showToastRes(R.string.common_text_network_unavailable)
            }
            val res = raw.getOrNull()
            // A missing response counts as code 0 for tracking.
            val code = res?.code ?: 0
            if (res != null) {
                // Cart-full and limit-sold answers post their payload, track and end the flow
                // early, skipping the success branch and the toast branch.
                if (res.isCartItemFull()) {
                    postLoadingStatus(7)
                    cartFullLiveData.postValue(res.data)
                    trackAddToBagResult(this@GoodsDetailsViewModelV2, "goods:bar", goodsId, code, buttonType)
                    return@launch
                }

                if (res.isLimitSold()) {
                    postLoadingStatus(7)
                    limitSoldLiveData.postValue(res.errorData)
                    trackAddToBagResult(this@GoodsDetailsViewModelV2, "goods:bar", goodsId, code, buttonType)
                    return@launch
                }
            }
            if (res != null && checkResponse(res)) {
                // The cast requires data to be a CartCountResult. Its item count goes to
                // bindingConsumer, then the add is tracked; for example, goodsId 12 and skuId 34
                // give GOODS:12:SKU:34.
                bindingConsumer.apply((res.data as CartCountResult).itemCount)

                // ------------- track
                PointTracker.trackPoint(
                    1,
                    "addToBag",
                    "GOODS:%s:SKU:%s".format(goodsId, skuId),
                )

                // The event payload holds the SKU id and type 1 and is dispatched for the current
                // pager.
                val titleMap = HashMap<String, String>()
                titleMap["skuId"] = skuId.toString()
                titleMap["type"] = "1"
                val event = NbEventBean(
                    "callback",
                    System.currentTimeMillis(),
                    null,
                    "btn:addToBag",
                    "goods:point",
                    null,
                    null,
                    null,
                    goodsId.toString(),
                    null,
                    null,
                    null,
                    titleMap,
                )
                NBManager.getInstance().dispatchEvent(PageManager.pager, event)
            } else {
                ToastUtils.showToast(res?.message)
            }
            // This runs after the success/toast branch, so any non-success code that reaches it is
            // also tracked.
            if (code != HttpResponse.CODE_SUCCESS) {
                // 有报错
                trackAddToBagResult(this@GoodsDetailsViewModelV2, "goods:bar", goodsId, code, buttonType)
            }
            postLoadingStatus(7)
        }
    }

    /**
     * Loads the activity goods list, excluding the given visited ids. It converts the result to
     * item beans, caps it to activityShowCount and posts it on activityEvent.
     */
    fun getActivityData(visitedGoodsIdList: ArrayList<String>?, activityId: Int) {
        // The flag makes repeat calls no-ops while it is set, so only one activity request runs at a time.
        if (activityLoading) return
        activityLoading = true
        viewModelScope.launch {
            // Failures become a failed Result; the network toast is shown and nothing is posted.
            val raw = runCatching {
                GoodsDomainImpl.activityGoodsList(
                    1,
                    null,
                    activityId.toString(),
                    null,
                    "GOODS_DETAIL_ACTIVITY",
                    visitedGoodsIdList,
                    null,
                    false,
                )
            }
            if (raw.isFailure) {
                ToastUtils.showToastRes(R.string.common_text_network_unavailable)
            }
            // The flag is cleared once the call finishes, success or failure, before the result is
            // handled.
            activityLoading = false
            val res = raw.getOrNull()
            if (res != null && res.isSuccess()) {
                val detailsGoodsList = ArrayList<CopyableItemBean>()
                val bean = res.data
                if (!bean?.goodsList.isNullOrEmpty()) {
                    // The cast requires data to be a GoodsFlowListDto once goodsList is non-empty.
                    val activityGoodsFlowListDto = res.data as GoodsFlowListDto
                    // One image processor is shared by every converted item, and each item also
                    // receives its index.
                    val imageProcessor = GoodsImageProcessor(false, 0, 0.toByte())

                    activityGoodsFlowListDto.goodsList!!.forEachIndexed { index, detailResponseV2 ->
                        FileUtils.addGoodsItem(
                            detailsGoodsList,
                            detailResponseV2,
                            index,
                            imageProcessor,
                        )
                    }

                    // The cap keeps 6 of 10 goods when showCount is 6, and all 4 when only 4
                    // arrive. subList is a view backed by detailsGoodsList.
                    val activityData = detailsGoodsList.subList(0, activityShowCount.coerceAtMost(detailsGoodsList.size))
                    activityEvent.postValue(ActivityDataBean(activityGoodsFlowListDto.title, activityData))
                    // Adds the ids of the shown goods. A null goodsItem adds the text "null",
                    // because toString is called on a nullable value.
                    activityGoodsIds.addAll(activityData.map { itemBean -> itemBean.goodsItem?.goodsId.toString() })
                }
            }
        }
    }

    /**
     * Loads a page of recommendations with its own cursor. A refresh starts a new cursor whose
     * filter list combines visitedGoodsIds with the given ids; for example, [1] and [2, 3] give
     * [1, 2, 3].
     */
    fun loadRecommendPage(goodsId: Int, visitedIds: ArrayList<String>?, isRefresh: Boolean) {
        val itemList = ArrayList<CopyableItemBean>()
        if (isRefresh) {
            // The page, cursor and page number all reset together, so the next request starts from
            // page 1.
            cursorPage = 1
            cursor = RecommendStateCursor()
            pageNum = 0
            val ids = ArrayList<String>()
            ids.addAll(visitedGoodsIds)
            if (visitedIds != null) {
                ids.addAll(visitedIds)
            }
            cursor.filterGoodsIdList = ids
        } else if (cursorPage == 1) {
            postLoadMoreStatus(1)
        }
        // Runs the same io-scheduled pipeline as loadRecommend, but with cursorPage and cursor,
        // and passes this call's itemList to the observer.
        GoodsDomainImpl.getRecommendGoodsModel().getGoodsDetailsBatch(arrayListOf(goodsId), cursorPage, cursor)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .filter(GoodsResponsePredicate(this, 1)).map(GoodsDetailsResponseMapper.recommendBodyMapperAlt)
            .subscribe(GoodsDetailsObserver(itemList, this, AppContext.getErrorHandler(), 1))
    }
}
