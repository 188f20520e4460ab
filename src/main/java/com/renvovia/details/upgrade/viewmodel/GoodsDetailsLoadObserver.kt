/*
 * Receives a mixed stream of detail, comment-overview and tordeRa responses, and onNext sorts each
 * one by its type. A successful detail response becomes a GoodsDetailsInfoBuilder. When specs and
 * SKUs are present, it also becomes a SkuViewMainBean with one SkuItemBean per spec and one
 * SkuGroupBean per SKU. The builder is posted to basicData, and the SKU state is written into
 * detailResult. Comment, tordeRa and successful detail responses are also kept in the shared Ref
 * holders. onComplete and onError then pass whatever those holders contain to buildModules.
 */
package com.renvovia.details.upgrade.viewmodel

import com.bumptech.glide.d_2
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.business.bean.sku.SkuViewMainBean
import com.renvovia.business.body.details.CommentOverViewBody
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.business.body.details.TordeRaResponse
import com.renvovia.business.body.share.ShareDialogBean
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.details.upgrade.util.DetailsUtil
import goodsinfo.GoodsDetailsInfoBuilder
import kotlin.jvm.internal.Ref
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import app.sku.SkuViewState
import tracking.EventTracker
import app.context.AppUtils as Utils

/**
 * Collects the detail, comment and wear-with responses and builds the goods detail modules.
 */
class GoodsDetailsLoadObserver(
    val viewModel: GoodsDetailsViewModel,
    val detailsRef: Ref.ObjectRef<DetailsMainDataResponseNew?>,
    val goodsId: Int,
    val selectedSkuId: Int,
    val detailResult: SkuViewState,
    val commentRef: Ref.ObjectRef<CommentOverViewBody?>,
    val tordeRaRef: Ref.ObjectRef<TordeRaResponse?>,
    errorHandler: ErrorHandlerHolder,
) : ErrorHandlingObserver<Any>(errorHandler) {

    /**
     * Runs after onNext has handled every emitted response, so buildModules gets the latest value
     * each holder received.
     */
    override fun onComplete() {
        GoodsDetailsViewModel.buildModules(
            viewModel, goodsId,
            detailsRef.element, tordeRaRef.element, commentRef.element, detailResult
        )
    }

    /**
     * buildModules still runs with the responses that arrived before the failure, and only then
     * does the base observer handle the error.
     */
    override fun onError(throwable: Throwable) {
        GoodsDetailsViewModel.buildModules(
            viewModel, goodsId,
            detailsRef.element, tordeRaRef.element, commentRef.element, detailResult
        )
        super.onError(throwable)
    }

    override fun onNext(t: Any) {
        if (t is HttpResponse<*>) {
            val responseHttp: HttpResponse<*> = t
            // Posted for every HttpResponse, successful or not, before its fields are copied onto
            // the view model.
            viewModel.postLoadingStatus(2)
            viewModel.goodsId = responseHttp.code.toInt()
            viewModel.searchKeyword = responseHttp.message
            viewModel.errorData = responseHttp.errorData
            // Only a successful response replaces detailsRef and produces builder data. A failed
            // one leaves detailsRef unchanged and posts nothing to basicData.
            if (responseHttp.isSuccess) {
                detailsRef.element = responseHttp.data as DetailsMainDataResponseNew
                // A null goodsRecommend counts as true.
                viewModel.isFirstLoad = detailsRef.element!!.goodsRecommend ?: true
                val builder = GoodsDetailsInfoBuilder()
                with(builder) {
                    isWish = detailsRef.element!!.isWish
                    // A null image list becomes an empty list for the builder, while
                    // detailResult.items below receives the raw list, which may be null.
                    images = detailsRef.element!!.images ?: ArrayList()
                    // Qualified because inside with(builder) the bare name refers to the builder's
                    // own goodsId.
                    goodsId = this@GoodsDetailsLoadObserver.goodsId
                    addBagButton = AddBagButton(detailsRef.element!!.defaultButtonType, detailsRef.element!!.defaultButtonName, detailsRef.element!!.defaultButtonIcon)
                    salesPrice = detailsRef.element!!.salesPrice
                    comprehensiveScore = detailsRef.element!!.comprehensiveScore
                    totalCommentSize = detailsRef.element!!.totalCommentSize
                    detailsRef.element!!.notice
                    bannerInfo = detailsRef.element!!.bannerInfo
                    promoteId = detailsRef.element!!.promoteId
                    // promoteId takes priority, and promotionId is used only when promoteId is
                    // null or empty. For example, promoteId "" with promotionId "P1" gives "P1".
                    // bean.promotionId below uses the same fallback.
                    if (promoteId.isNullOrEmpty()) {
                        promoteId = detailsRef.element!!.promotionId
                    }
                    flashBanner = detailsRef.element!!.flashBanner
                    colorConfig = detailsRef.element!!.colorConfig
                    priceConfig = detailsRef.element!!.priceConfig
                    goodsPicButtonList = detailsRef.element!!.goodsPicButtonList
                    modules = detailsRef.element!!.modules

                    // shareList is created only when shareInfo is present, holding one
                    // ShareDialogBean per entry in the same order.
                    if (detailsRef.element!!.shareInfo != null) {
                        shareList = ArrayList()
                        for (shareItemBean in detailsRef.element!!.shareInfo!!) {
                            val shareBean = ShareDialogBean()
                            shareBean.goodsId = goodsId
                            shareBean.skcPGs = detailsRef.element!!.skcPGs
                            shareBean.coverImage = shareItemBean.coverImage
                            shareBean.link = shareItemBean.link
                            shareBean.title = shareItemBean.title

                            if (shareItemBean.link != null) {
                                val typeText = Utils.lastCharacter(shareItemBean.link)
                                // The text from Utils.lastCharacter is parsed as an Int. A null or
                                // non-numeric result makes runCatching fall back to 0.
                                val type = runCatching { typeText!!.toInt() }.getOrNull() ?: 0
                                shareBean.type = type
                            }
                            shareList!!.add(shareBean)
                        }
                    }
                    val isOnSale = detailsRef.element!!.isOnSale
                    val images = detailsRef.element!!.images
                    // Here images is the local val, not the builder property, so detailResult gets
                    // the detail list exactly as received.
                    detailResult.items = images
                }
                // goodsInfo() is called only after every builder field has been set, and goodsId
                // is then copied onto the result explicitly.
                val currentGoodsInfo = builder.goodsInfo()
                with(currentGoodsInfo) {
                    goodsId = builder.goodsId
                    goodsName = detailsRef.element!!.goodsName
                    goodsDescription = detailsRef.element!!.goodsDescription
                    val salesPrice = detailsRef.element!!.salesPrice
                    salesPriceText = detailsRef.element!!.salesPriceText
                    val promotePrice = detailsRef.element!!.promotePrice
                    promotePriceText = detailsRef.element!!.promotePriceText
                    priceMrpText = detailsRef.element!!.priceMrpText
                    priceTaxText = detailsRef.element!!.priceTaxText
                    isPromotion = detailsRef.element!!.isPromotion
                    isVipGuide = detailsRef.element!!.isVipGuide
                    isVipPrice = detailsRef.element!!.isVipPrice
                    vipPriceText = detailsRef.element!!.vipPriceText
                    priceIcon = detailsRef.element!!.priceIcon
                    tooltip = detailsRef.element!!.tooltip
                    currencySymbol = detailsRef.element!!.currencySymbol
                    formattedPromotePrice = detailsRef.element!!.formattedPromotePrice
                    tagList = detailsRef.element!!.tagList
                    // The discount label is set only for a positive value, so 25 becomes "-25%".
                    // Zero or a negative value leaves discountText unset.
                    if (detailsRef.element!!.discountValue > 0) {
                        discountText = "-" + detailsRef.element!!.discountValue + "%"
                    }
                }
                // The SKU section is built only when this check passes for both specs and skus.
                // Otherwise neither builder.skuViewMain nor detailResult.skuViewMain is set here.
                if (!EventTracker.isEmpty(detailsRef.element!!.specs) && !EventTracker.isEmpty(detailsRef.element!!.skus)) {
                    val bean = SkuViewMainBean()
                    // The bean is attached to the builder before it is filled, so every field set
                    // afterwards lands on the same object the builder holds.
                    builder.skuViewMain = bean
                    val skuItemList = ArrayList<SkuItemBean>()
                    val skuGroupList = ArrayList<SkuGroupBean>()
                    bean.setGoodsId(builder.goodsId)
                    bean.setSkcPGs(detailsRef.element!!.skcPGs)
                    bean.setItemTrack(detailsRef.element!!.itemTrack)
                    if (!EventTracker.isEmpty(detailsRef.element!!.images)) {
                        // The first image's thumbnail is only a default; a matched or fallback
                        // key-1 value replaces it below.
                        bean.setImageUrl(detailsRef.element!!.images?.get(0)?.picThumb)
                    }
                    bean.setOriginalPriceText(detailsRef.element!!.salesPriceText)
                    bean.setOriginalPrice(detailsRef.element!!.salesPrice)
                    bean.setSalePriceText(detailsRef.element!!.promotePriceText)
                    bean.setPriceMrpText(detailsRef.element!!.priceMrpText)
                    bean.setPriceTaxText(detailsRef.element!!.priceTaxText)
                    bean.setVipGuide(detailsRef.element!!.isVipGuide)
                    bean.setVipPrice(detailsRef.element!!.isVipPrice)
                    bean.setVipPriceText(detailsRef.element!!.vipPriceText)
                    bean.setPriceIcon(detailsRef.element!!.priceIcon)
                    bean.setPriceIconTip(detailsRef.element!!.tooltip)
                    bean.setCurrencySymbol(detailsRef.element!!.currencySymbol)
                    bean.setFormattedPromotePrice(detailsRef.element!!.formattedPromotePrice)
                    bean.setPromotion(detailsRef.element!!.isPromotion)
                    if (detailsRef.element!!.discountValue > 0) {
                        bean.setDiscountValue("-" + detailsRef.element!!.discountValue + "%")
                    }
                    bean.setTagList(detailsRef.element!!.tagList)
                    bean.promotionId = detailsRef.element!!.promoteId
                    if (bean.promotionId.isNullOrEmpty()) {
                        bean.promotionId = detailsRef.element!!.promotionId
                    }
                    bean.setFlashBanner(detailsRef.element!!.flashBanner)
                    bean.setColorConfig(detailsRef.element!!.colorConfig)
                    bean.setPriceConfig(detailsRef.element!!.priceConfig)
                    bean.setTableTypeBeanList(detailsRef.element!!.sizeChartBOS)
                    bean.setSkuItemBeanList(skuItemList)
                    bean.setSkuGroupBeanList(skuGroupList)
                    //1.规格
                    for (skuType in detailsRef.element!!.specs!!) {
                        val skuItemBean = SkuItemBean()
                        skuItemList.add(skuItemBean)
                        skuItemBean.skuTypeId = skuType.specificationKeyId
                        skuItemBean.skuName = skuType.specificationKeyName
                        skuItemBean.goodsId = builder.goodsId
                        // Only the spec with key id 2 gets the size guide URL and the size
                        // recommendation.
                        if (skuType.specificationKeyId == 2) {
                            skuItemBean.sizeGuideLinkUrl = detailsRef.element!!.sizeGuideUrl
                            skuItemBean.sizeRecommendNew = detailsRef.element!!.sizeRecommend
                        }
                        if (!EventTracker.isEmpty(skuType.specificationValues)) {
                            val skuItemAttributeList = ArrayList<SkuItemAttributeBean>()
                            skuItemBean.skuItemAttributes = skuItemAttributeList
                            // Records whether selectedSkuId matched any value of this spec, so the
                            // first-value fallback runs only when nothing matched.
                            var isChecked = false
                            for (spec in skuType.specificationValues!!) {
                                skuType.specificationValues.indexOf(spec)
                                val skuItemAttributeBean = SkuItemAttributeBean()
                                skuItemAttributeBean.isAvailable = spec.isAvailable
                                skuItemAttributeBean.skuKeyId = spec.specificationKeyId
                                skuItemAttributeBean.skuValueId = spec.specificationValueId
                                skuItemAttributeBean.skuValue = spec.specificationValue
                                skuItemAttributeBean.valueEn = spec.valueEn
                                skuItemAttributeBean.skuTypeName = skuItemBean.skuName
                                skuItemAttributeBean.buttonType = spec.buttonType
                                skuItemAttributeBean.buttonName = spec.buttonName
                                skuItemAttributeBean.buttonIcon = spec.buttonIcon
                                // Thumbnail, pic id, colour picture and preselection apply only to
                                // values with key id 1. Other values keep their defaults.
                                if (spec.specificationKeyId == 1) {
                                    skuItemAttributeBean.thumbImageUrl = DetailsUtil.findThumbByValue(spec, detailsRef.element!!.images)
                                    skuItemAttributeBean.picId = DetailsUtil.findPicIdByValue(spec, detailsRef.element!!.images)
                                    skuItemAttributeBean.colorImageUrl = spec.colorPic
                                    // If several values matched, each would be marked checked, and
                                    // the last one would become the selection and the image.
                                    if (spec.specificationValueId == selectedSkuId) {
                                        isChecked = true
                                        skuItemAttributeBean.isChecked = true
                                        skuItemBean.selectSkuItemAttributeBean = skuItemAttributeBean //规格默认选中
                                        bean.setImageUrl(skuItemAttributeBean.thumbImageUrl) //规格选中图片
                                    }
                                }
                                skuItemAttributeList.add(skuItemAttributeBean)
                            }
                            //未选中时默认选中第一个颜色并设置图片
                            if (!isChecked && skuItemAttributeList.isNotEmpty() && skuItemAttributeList[0].skuKeyId == 1) {
                                val first = skuItemAttributeList[0]
                                first.isChecked = true
                                skuItemBean.selectSkuItemAttributeBean = first
                                bean.setImageUrl(first.thumbImageUrl)
                            }
                        }
                    }
                    //2.规格组合
                    for (skuGroup in detailsRef.element!!.skus!!) {
                        val skuGroupBean = SkuGroupBean()
                        skuGroupList.add(skuGroupBean)
                        skuGroupBean.originalPriceText = skuGroup.salesPriceText
                        skuGroupBean.salePriceText = skuGroup.promotePriceText
                        skuGroupBean.vipPriceText = skuGroup.vipPriceText
                        // salePrice comes from the SKU's promotePrice and originalPrice from its
                        // salePrice. Each is converted with toInt only when the d_2.m check on
                        // that text passes; otherwise the bean keeps its default.
                        if (d_2.m(skuGroup.promotePrice, "^[1-9]\\d*|0$")) {
                            skuGroupBean.salePrice = skuGroup.promotePrice.toInt()
                        }
                        if (d_2.m(skuGroup.salePrice, "^[1-9]\\d*|0$")) {
                            skuGroupBean.originalPrice = skuGroup.salePrice.toInt()
                        }
                        if (skuGroup.discountValue > 0) {
                            skuGroupBean.discountValue = "-" + skuGroup.discountValue + "%"
                        }
                        skuGroupBean.skuGroupId = skuGroup.saleSkuId
                        skuGroupBean.skuGroupValueId = skuGroup.skuValueId
                        skuGroupBean.goodsId = builder.goodsId
                        skuGroupBean.skuGroupName = skuGroup.skuValue
                        skuGroupBean.skuGroupImageUrl = skuGroup.skuThumb
                        // A SKU is available only when both flags equal 1. For example, isInStock
                        // 1 with isOnSale 0 is unavailable.
                        skuGroupBean.isAvailable = skuGroup.isInStock == 1 && skuGroup.isOnSale == 1
                        skuGroupBean.addBagButton = AddBagButton(skuGroup.buttonType, skuGroup.buttonName, skuGroup.buttonIcon)
                        // A null skuGroupValueId is looked up as an empty string. When no spec
                        // value is found, skcPGs and itemTrack are null.
                        val specValue = DetailsUtil.findSpecValueById(
                            skuGroupBean.skuGroupValueId.orEmpty(),
                            detailsRef.element!!.specs!!
                        )
                        skuGroupBean.skcPGs = specValue?.skcPGs
                        skuGroupBean.itemTrack = specValue?.itemTrack
                        //只有一组规格时，默认选中规格组合
                        if (skuGroup.skuValueId == selectedSkuId.toString()) {
                            val specs = detailsRef.element!!.specs
                            if (specs != null && specs.size == 1) {
                                detailResult.skuGroupBean = skuGroupBean
                            }
                        }
                    }
                    // Written only after every spec and every SKU has been processed.
                    detailResult.skuViewMain = bean
                }
                // Posted only for a successful detail response, whether or not the SKU section was
                // built.
                viewModel.basicData.postValue(builder)
            }
        } else if (t is CommentOverViewBody) {
            // Kept for buildModules and also delivered to commentData at once, without waiting for
            // the other responses.
            commentRef.element = t
            viewModel.commentData.postValue(t)
        } else if (t is TordeRaResponse) {
            // Kept for buildModules and delivered to tordeRaData at once, the same way as
            // comments.
            tordeRaRef.element = t
            viewModel.tordeRaData.postValue(t)
        }
    }
}
