/*
 * Gathers the several results of one goods-detail load and turns them into view-model state.
 * onNext sorts each emission by its runtime type. A successful HttpResponse carrying
 * DetailResponseV2 becomes a GoodsDetailsInfoBuilder, filled with share entries, a size chart and
 * SKU beans, and is posted to detailLiveData. Comment and collocation responses are only stored in
 * their Ref holders. onComplete and onError then pass whatever the three holders contain, possibly
 * null, to activityLiveData. On completion the observer also rebuilds the goodsIds list and either
 * requests activity goods or starts a similar-goods request, depending on the detail's
 * isAddedToCart flag.
 */
package com.renvovia.details.upgrade.viewmodel

import app.context.AppContext
import app.context.AppUtils
import com.bumptech.glide.d_2
import com.renvovia.android.domain.goods.bean.DetailResponseV2
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.business.bean.sku.SkuViewMainBean
import com.renvovia.business.body.details.CommentOverViewBody
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.body.details.GoodsInfoReq
import com.renvovia.business.body.details.TordeRaResponse
import com.renvovia.business.body.share.ShareDialogBean
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.details.upgrade.util.DetailsUtil
import goodsinfo.GoodsDetailsInfoBuilder
import detailsinfo.GoodsDetailsInfo
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import app.storage.Helpers
import app.goods.CopyableItemBean
import com.renvovia.android.domain.goods.api.RecommendGoodsApi
import com.renvovia.android.domain.goods.req.SimilarGoodsReq
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import app.detail.model.SizeChartBean
import app.sku.SkuViewState
import tracking.EventTracker

/**
 * Each Ref.ObjectRef is written in onNext and read back in onComplete or onError, so the detail,
 * comment and collocation results must all be emitted before the stream ends. A result that never
 * arrives leaves whatever the holder already held. colorId picks both the default color value and
 * the collocation group. detailState receives the images, SKU beans and selected group built here.
 */
class GoodsDetailObserver(

    private val viewModel: GoodsDetailsViewModelV2,

    private val detailRef: Ref.ObjectRef<Any?>,

    private val goodsInfoReq: GoodsInfoReq,

    private val colorId: Int,

    private val detailState: SkuViewState,

    private val commentRef: Ref.ObjectRef<Any?>,

    private val tordeRaRef: Ref.ObjectRef<Any?>,

    errorHandler: ErrorHandlerHolder

) : ErrorHandlingObserver<Any>(errorHandler) {

    /**
     * The holders are read as nullable, so a missing detail, comment or collocation result reaches
     * activityLiveData as null instead of failing.
     */
    override fun onComplete() {
        viewModel.activityLiveData(
            goodsInfoReq.goodsId,
            detailRef.element as DetailResponseV2?,
            tordeRaRef.element as TordeRaResponse?,
            commentRef.element as CommentOverViewBody?,
            detailState
        )

        // The list from viewModel.goodsIds is cleared and refilled. It gets the current goods id
        // first, then the goods ids of the collocation group whose colorId equals this observer's
        // colorId. The same list is then used as the similar-goods exclusion filter and passed to
        // setActivityGoods.
        val goodsIds = viewModel.goodsIds
        goodsIds.clear()
        // Example: goods 100 with a collocation group for colorId 5 listing goods 7 and 8 gives
        // ["100", "7", "8"]. With no matching group, or an empty goodsCollocations, only ["100"]
        // remains.
        goodsIds.add(goodsInfoReq.goodsId.toString())

        (tordeRaRef.element as TordeRaResponse?)?.goodsCollocations?.takeIf { it.isNotEmpty() }
            ?.find { it.colorId == colorId }?.collocationList?.forEach { goodsListTordeRaVo ->
            goodsIds.add(goodsListTordeRaVo.goodsId.toString())
        }

        // When the detail reports isAddedToCart true, no similar-goods request is made, and
        // activity goods are requested only if activityList has a first entry. A null detail
        // counts as not added and takes the else branch.
        if ((detailRef.element as DetailResponseV2?)?.isAddedToCart == true) {
            if (!(detailRef.element as DetailResponseV2?)?.activityList.isNullOrEmpty()) {
                viewModel.setActivityGoods(
                    goodsIds,
                    (detailRef.element as DetailResponseV2?)?.activityList!![0].id
                )
            }
        } else {
            // Otherwise a similar-goods request starts that excludes every id in goodsIds. Its
            // results go to GoodsDetailsObserver together with similarGoodsList and the view
            // model.
            val similarGoodsList = ArrayList<CopyableItemBean>()
            val io = Schedulers.io()
            // Both the request and its result handling stay on the io scheduler. The filter drops
            // a response without goods, so an empty recommendation emits nothing to the observer.
            val similarGoods = GoodsDomainImpl.getRecommendGoodsModel().repositoryManager.create(RecommendGoodsApi::class.java)
                .findSimilarGoods(SimilarGoodsReq(goodsInfoReq.goodsId, null, 1, viewModel.searchImageLimit, filterGoodsIdList = goodsIds))
                .subscribeOn(io)
                .observeOn(io)
                .filter { !it.data?.goodsInfo.isNullOrEmpty() }
                .map { response -> response.data!! }

            // subscribe returns at once, so the check below runs without waiting for the
            // similar-goods result.
            similarGoods.subscribe(GoodsDetailsObserver(similarGoodsList, viewModel, AppContext.errorHandler(), 0))
            // In this observer, detailState.skuGroup is set only by onNext, for a single-spec
            // detail whose SKU matches colorId. If it is still null, this branch requests no
            // activity goods.
            if (detailState.skuGroup != null && !(detailRef.element as DetailResponseV2?)?.activityList.isNullOrEmpty()) {
                viewModel.setActivityGoods(
                    goodsIds,
                    (detailRef.element as DetailResponseV2?)?.activityList!![0].id
                )
            }
        }
    }

    /**
     * On failure the holders are still passed to activityLiveData, so results that arrived before
     * the error still reach the view model. super.onError then runs the inherited error handling.
     */
    override fun onError(throwable: Throwable) {
        viewModel.activityLiveData(
            goodsInfoReq.goodsId,
            detailRef.element as DetailResponseV2?,
            tordeRaRef.element as TordeRaResponse?,
            commentRef.element as CommentOverViewBody?,
            detailState
        )
        super.onError(throwable)
    }

    /**
     * Emissions of any type not tested here are ignored. Every HttpResponse updates the loading
     * status, statusCode, message and errorData, whether or not it succeeded, so a failed request
     * still leaves its code and message on the view model.
     */
    override fun onNext(t: Any) {
        if (t is HttpResponse<*>) {
            viewModel.postLoadingStatus(2)

            viewModel.statusCode = t.code
            viewModel.message = t.message
            viewModel.errorData = t.errorData
            // 请求成功
            if (t.isSuccess) {
                // A successful response must carry a DetailResponseV2; null data or another type
                // makes this cast throw. The result is kept in detailRef for onComplete and
                // onError.
                val res = t.data as DetailResponseV2
                detailRef.element = res
                // The builder itself is what gets posted to detailLiveData at the end of this
                // branch, so everything the screen takes from this response must be set on it.
                val builder =
                    GoodsDetailsInfoBuilder().setWishList(res.isWish).setDetailImageList(res.images)
                        .setGoodsId(goodsInfoReq.goodsId)
                        .setAddBagButton(
                            AddBagButton(
                                res.defaultButtonType,
                                res.defaultButtonName,
                                res.defaultButtonIcon,
                            )
                        )
                        .setSalesPrice(res.salesPrice)
                        .setTotalCommentSize(res.totalCommentSize)
                        .setNotice(res.notice)
                        .setBanner(res.bannerInfo).setPromotionId(res.promotionId)
                        .setFlashBanner(res.flashBanner)
                        .setModules(res.modules)
                        .setGetItFor(res.getItFor)
                // One ShareDialogBean is made per shareInfo entry. Each carries this detail's
                // goods id and skcPGs plus the entry's own cover image, link and title.
                if (res.shareInfo != null) {
                    val list = ArrayList<ShareDialogBean>()
                    for (dto in res.shareInfo!!) {
                        val bean = ShareDialogBean()
                        bean.goodsId = goodsInfoReq.goodsId
                        bean.skcPGs = res.skcPGs
                        bean.coverImage = dto.coverImage
                        bean.link = dto.link
                        bean.title = dto.title

                        // type is whatever AppUtils.lastCharacter returns for the link, parsed as
                        // an Int. A null or non-numeric result falls back to 0. Example: "3" gives
                        // type 3 and "x" gives 0. A null link leaves type at the bean's default.
                        if (dto.link != null) {
                            val lastPart = AppUtils.lastCharacter(dto.link)
                            val num: Int? = runCatching { lastPart!!.toInt() }.getOrNull()
                            bean.type = num ?: 0
                        }
                        list.add(bean)
                    }
                    builder.setShareList(list)
                }

                // Only the first activity is used, just as onComplete uses activityList[0].id.
                if (!res.activityList.isNullOrEmpty()) {
                    builder.setActivityItem(res.activityList!![0])
                }

                // The floating comment is attached only when the request's scene equals the view
                // model's scene.
                if (goodsInfoReq.scene == viewModel.scene) {
                    builder.setFloatingComment(res.floatingComment)
                }

                builder.setOnSale(res.isOnSale).setSizeGuide(res.sizeGuide)
                    .setDefaultSizeStandard(res.defaultSizeStandard)
                // 尺码小图
                DetailsUtil.goodsIdCache = res.defaultSizeUnit
                // The size chart is built only for a non-empty sizeChartBOS. The productText entry
                // of sizeGuide is cast to String?, so any non-string value there throws.
                if (!res.sizeChartBOS.isNullOrEmpty()) {
                    val hasCentimeter: String? =
                        res.sizeGuide?.get("productText") as String?

                    builder.setSizeChart(
                        SizeChartBean(
                            res.sizeChartBOS!!,
                            hasCentimeter,
                            res.sizeRecommend,
                            res.defaultSizeStandard
                        )
                    )

                    // An extra image entry with picType 11 is appended to the builder's images. It
                    // copies colorId and goodsId from the entry returned by Helpers.getFromEnd(1,
                    // builder.images), which must be a DetailsGoodsImage or the cast throws.
                    if (res.isShowSizeChartOfImage) {
                        // add size chart image
                        val current: DetailsGoodsImage =
                            Helpers.getFromEnd(1, builder.images) as DetailsGoodsImage
                        val sizeChartItem = DetailsGoodsImage()
                        sizeChartItem.colorId = (current.colorId)
                        sizeChartItem.goodsId = (current.goodsId)
                        sizeChartItem.picType = (11)
                        builder.images.add(sizeChartItem)
                    }
                }

                // detailState keeps the raw image list and takes isAddedToCart as its dirty flag.
                // onComplete reads isAddedToCart from detailRef, not from this flag.
                detailState.items = res.images
                detailState.dirty = res.isAddedToCart

                val goodsDetailsInfo: GoodsDetailsInfo = builder.build()
                goodsDetailsInfo.goodsId = builder.goodsId
                goodsDetailsInfo.name = res.goodsName
                goodsDetailsInfo.description = res.goodsDescription
                goodsDetailsInfo.salesPrice = res.salesPrice
                goodsDetailsInfo.salesPriceText = res.salesPriceText
                goodsDetailsInfo.orginalPriceText = res.promotePriceText
                goodsDetailsInfo.priceMrpText = res.priceMrpText
                goodsDetailsInfo.priceTaxText = res.priceTaxText
                goodsDetailsInfo.promotion = res.isPromotion
                goodsDetailsInfo.vipPrice = res.isVipPrice
                goodsDetailsInfo.vipPriceText = res.vipPriceText
                goodsDetailsInfo.priceIcon = res.priceIcon
                goodsDetailsInfo.tagList = res.tagList
                goodsDetailsInfo.discountValueText = res.discountValueText

                // SKU beans are built only when both specs and skus are non-empty. Otherwise
                // nothing is written to detailState.skuViewMain or detailState.skuGroup, so they
                // keep their previous values.
                if (!EventTracker.isNullOrEmpty(res.specs) && !EventTracker.isNullOrEmpty(res.skus)) {
                    val skuViewMainBean = SkuViewMainBean()
                    // The bean is attached to the builder before it is filled; the fields and
                    // lists set below still show through it because the builder holds the same
                    // object.
                    builder.setSkuViewMain(skuViewMainBean)

                    skuViewMainBean.goodsId = builder.goodsId
                    skuViewMainBean.skcPGs = res.skcPGs
                    skuViewMainBean.itemTrack = res.itemTrack

                    // imageUrl starts as the first image's thumbnail. It is replaced below by a
                    // color value's thumbnail once that value is checked.
                    if (!EventTracker.isNullOrEmpty(res.images)) {
                        skuViewMainBean.imageUrl = res.images?.get(0)?.picThumb
                    }

                    skuViewMainBean.originalPriceText = res.salesPriceText
                    skuViewMainBean.originalPrice = res.salesPrice
                    skuViewMainBean.salePriceText = res.promotePriceText
                    skuViewMainBean.priceMrpText = res.priceMrpText
                    skuViewMainBean.priceTaxText = res.priceTaxText
                    skuViewMainBean.vipPrice = res.isVipPrice
                    skuViewMainBean.vipPriceText = res.vipPriceText
                    skuViewMainBean.priceIcon = res.priceIcon
                    skuViewMainBean.isPromotion = res.isPromotion
                    skuViewMainBean.discountValue = res.discountValueText
                    skuViewMainBean.tagList = res.tagList
                    skuViewMainBean.promotionId = res.promotionId
                    skuViewMainBean.flashBanner = res.flashBanner
                    skuViewMainBean.setTableTypeBeanList(res.sizeChartBOS)

                    val skuItemBeanList = ArrayList<SkuItemBean>()
                    val skuGroupBeanList = ArrayList<SkuGroupBean>()
                    skuViewMainBean.skuItemBeanList = (skuItemBeanList)
                    skuViewMainBean.skuGroupBeanList = (skuGroupBeanList)

                    // One SkuItemBean is made per spec. Key id 2 also carries sizeRecommend, and
                    // values under key id 1 get color images and a default selection.
                    for (specs in res.specs!!) {
                        val skuItemBean = SkuItemBean()
                        skuItemBeanList.add(skuItemBean)

                        skuItemBean.skuTypeId = (specs.specificationKeyId)
                        skuItemBean.skuName = (specs.specificationKeyName)
                        skuItemBean.goodsId = builder.goodsId

                        if (specs.specificationKeyId == 2) skuItemBean.sizeRecommendNew =
                            res.sizeRecommend

                        // setSku records whether a value matching colorId was found in this spec;
                        // it starts false for each spec.
                        var setSku = false
                        if (!EventTracker.isNullOrEmpty(specs.specificationValues)) {
                            val skuItemAttributeBeanList = ArrayList<SkuItemAttributeBean>()
                            skuItemBean.skuItemAttributes = (skuItemAttributeBeanList)

                            for (specificationValues in specs.specificationValues) {
                                val skuItemAttributeBean = SkuItemAttributeBean()

                                skuItemAttributeBean.isAvailable = (specificationValues.isAvailable)
                                skuItemAttributeBean.skuKeyId = (specificationValues.specificationKeyId)
                                skuItemAttributeBean.skuValueId = (specificationValues.specificationValueId)
                                skuItemAttributeBean.skuValue = (specificationValues.specificationValue)
                                skuItemAttributeBean.valueEn = (specificationValues.valueEn)

                                skuItemAttributeBean.skuTypeName = skuItemBean.skuName

                                skuItemAttributeBean.buttonType = specificationValues.buttonType
                                skuItemAttributeBean.buttonName = specificationValues.buttonName
                                skuItemAttributeBean.buttonIcon = specificationValues.buttonIcon

                                // For key id 1 values, the thumbnail and pic id are looked up in
                                // res.images through DetailsUtil. The value whose
                                // specificationValueId equals colorId is checked, becomes the
                                // spec's selection and sets the main image.
                                if (specificationValues.specificationKeyId == 1) {
                                    skuItemAttributeBean.thumbImageUrl =
                                        DetailsUtil.findThumbByValue(
                                            specificationValues,
                                            res.images
                                        )
                                    skuItemAttributeBean.picId =
                                        DetailsUtil.findPicIdByValue(specificationValues, res.images)
                                    skuItemAttributeBean.colorImageUrl =
                                        specificationValues.colorPic

                                    if (specificationValues.specificationValueId == colorId) {
                                        setSku = true
                                        skuItemAttributeBean.isChecked = (true)
                                        skuItemBean.selectSkuItemAttributeBean =
                                            (skuItemAttributeBean)
                                        skuViewMainBean.imageUrl =
                                            (skuItemAttributeBean.thumbImageUrl)
                                    }
                                }

                                skuItemAttributeBeanList.add(skuItemAttributeBean)
                            }

                            // If no value matched colorId and the first value belongs to key 1,
                            // that first value is checked instead. Example: colorId 9 with color
                            // values 3 and 5 checks 3, while colorId 5 checks 5. Specs under other
                            // keys get no default selection here.
                            if (!setSku && skuItemAttributeBeanList.size > 0 && skuItemAttributeBeanList[0].skuKeyId == 1) {

                                skuItemAttributeBeanList[0].isChecked = (true)
                                skuItemBean.selectSkuItemAttributeBean =
                                    (skuItemAttributeBeanList[0])
                                skuViewMainBean.imageUrl =
                                    (skuItemAttributeBeanList[0].thumbImageUrl)
                            }
                        }
                    }

                    // One SkuGroupBean is made per sku, holding its price texts, availability,
                    // button and the tracking fields of its spec value.
                    for (skus in res.skus!!) {
                        val skuGroupBean = SkuGroupBean()
                        skuGroupBeanList.add(skuGroupBean)

                        skuGroupBean.originalPriceText = skus.salesPriceText
                        skuGroupBean.salePriceText = skus.promotePriceText
                        skuGroupBean.vipPriceText = skus.vipPriceText
                        // A price is stored as an Int only when d_2.m accepts the string against
                        // the given pattern; otherwise the field keeps its default. promotePrice
                        // fills salePrice, and salePrice fills originalPrice.
                        if (d_2.m(skus.promotePrice, "^[1-9]\\d*|0$")) skuGroupBean.salePrice =
                            skus.promotePrice.toInt()
                        if (d_2.m(skus.salePrice, "^[1-9]\\d*|0$")) skuGroupBean.originalPrice =
                            skus.salePrice.toInt()

                        // Example: a discountValue of 20 gives "-20%"; 0 or less leaves the field
                        // unset.
                        if (skus.discountValue > 0) skuGroupBean.discountValue =
                            "-${skus.discountValue}%"

                        skuGroupBean.skuGroupId = skus.saleSkuId
                        skuGroupBean.skuGroupValueId = skus.skuValueId
                        skuGroupBean.goodsId = builder.goodsId

                        skuGroupBean.skuGroupName = skus.skuValue

                        skuGroupBean.skuGroupImageUrl = skus.skuThumb

                        // A SKU is available only when isInStock and isOnSale are both 1; any
                        // other value in either field makes it unavailable.
                        skuGroupBean.isAvailable = skus.isInStock == 1 && skus.isOnSale == 1

                        skuGroupBean.addBagButton =
                            (AddBagButton(skus.buttonType, skus.buttonName, skus.buttonIcon))

                        // skcPGs and itemTrack come from the spec value whose id matches
                        // skuGroupValueId. A null id is searched as an empty string, and no match
                        // leaves both fields null.
                        val findSpecValueById = DetailsUtil.findSpecValueById(
                            skuGroupBean.skuGroupValueId.orEmpty(), res.specs!!
                        )

                        skuGroupBean.skcPGs = findSpecValueById?.skcPGs
                        skuGroupBean.itemTrack = findSpecValueById?.itemTrack

                        // A group is preselected only when its skuValueId equals colorId as text
                        // and the detail has exactly one spec. Example: colorId 5, skuValueId "5"
                        // and a single color spec select it; an added size spec prevents this. If
                        // several skus match, the last one wins.
                        if (skus.skuValueId == colorId.toString() && (res.specs?.size ?: 0) == 1) {
                            detailState.skuGroup = skuGroupBean
                        }
                    }

                    // detailState gets the main bean only after its item and group lists are
                    // filled.
                    detailState.skuViewMain = skuViewMainBean
                }

                // The filled builder is posted to detailLiveData; a failed response posts nothing
                // here.
                viewModel.detailLiveData.postValue(builder)
            }
        } else if (t is CommentOverViewBody) {
            // Comment and collocation results are only stored; they reach the view model through
            // activityLiveData in onComplete or onError.
            commentRef.element = t
        } else if (t is TordeRaResponse) {
            // Its goodsCollocations also feed the goodsIds list that onComplete builds.
            tordeRaRef.element = t
        }
    }
}
