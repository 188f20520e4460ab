/*
 * Handles clicks on the goods detail page, choosing a branch by the kind fixed at construction and
 * casting the untyped data and source fields to the types that branch expects. Kind 0 first
 * reports the bottom-bar click. It then toggles the restock reminder (view tag 4 or 5) or adds the
 * chosen sku to the bag. With no sku chosen, it highlights the size reminder and scrolls back to
 * the top. Reminder requests made while logged out go to SkuSubscribeCallback, which runs them
 * after the login page returns. Every kind other than 0 and 1 opens the zoomed banner page and
 * moves the page timer to IMAGE_ZOOM_EXPO.
 */
package com.renvovia.details.upgrade.fragment.helper

import login.LoginCache
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.goods.CopyableItemBean
import com.renvovia.android.infrastructure.component.biz.rate.RateResultCallback
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.business.bean.sku.SkuViewMainBean
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.body.details.SkuSubscribeReq
import com.renvovia.business.util.BitmapCacheUtils
import com.renvovia.business.util.GoodsPageTimeCache
import com.renvovia.business.util.GoodsPageTimeRecorder
import com.renvovia.business.util.GoodsPageTimeTracker
import com.renvovia.details.databinding.GoodsDetailFragmentV2Binding
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
import com.renvovia.details.upgrade.viewmodel.GoodsDetailsViewModelV2
import com.renvovia.library.bean.NbEventBean
import com.xiaojinzi.component.impl.Router
import com.renvovia.business.body.share.ShareDialogBean
import goods.SimpleTagBody
import kotlinx.coroutines.launch
import jp.RouterHelper
import albedor.EventTracker
import java.io.Serializable

/**
 * Click listener of the goods detail page: add to bag or restock notify (kind 0),
 * share (kind 1) and banner image zoom (any other kind).
 */
class GoodsDetailClickListener : View.OnClickListener {
    val fragment: GoodsDetailFragmentV2
    /**
     * data and source hold different types per kind: kind 0 takes the view model and the binding,
     * kind 1 the goods name and the share list, other kinds the image list and an optional
     * SkuViewMainBean. onClick casts them without checks, so a mismatched pair fails with
     * ClassCastException at click time.
     */
    val data: Any?
    val source: Any?
    val kind: Int

    /**
     * Used for the add-to-bag button, and always sets kind 0.
     */
    constructor(
        binding: GoodsDetailFragmentV2Binding,
        fragment: GoodsDetailFragmentV2,
        viewModel: GoodsDetailsViewModelV2
    ) {
        this.fragment = fragment
        data = viewModel
        kind = 0
        this.source = binding
    }

    /**
     * Used for share and banner clicks. The caller's kind picks the branch, and v becomes source.
     */
    constructor(fragment: GoodsDetailFragmentV2, v: Serializable?, data: Any?, kind: Int) {
        this.kind = kind
        this.fragment = fragment
        source = v
        this.data = data
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val viewModel = data as GoodsDetailsViewModelV2
                val binding = source as GoodsDetailFragmentV2Binding
                // Set on every kind-0 click, before the check on whether a sku is chosen.
                binding.detailsBottomLayout.hasClickAddBagBtn = true
                // This is a copy, so appending the sku tag below leaves fragment.tempList
                // unchanged. The join later casts each element to SimpleTagBody.
                val tagBodyList = ArrayList(fragment.tempList)
                val skuGroup: SkuGroupBean? =
                    fragment.detailsDataCache.skuGroup
                // With skuGroup null, tagType is null and nothing is appended. With tempList tags
                // new and hot and tagType sale, tags becomes new,hot,sale.
                if (!skuGroup?.tagType.isNullOrEmpty()) {
                    tagBodyList.add(
                        SimpleTagBody(
                            skuGroup?.tagType,
                            "img",
                            null
                        )
                    )
                }
                val tags = tagBodyList.joinToString(separator = ",") { (it as SimpleTagBody).tagType.orEmpty() }
                val goodsStr = fragment.goodsId.toString()

                // A null skuGroup or selectedColorId becomes the text null through toString, while
                // skuValue, promotionId and itemTrack stay real nulls.
                val props = mapOf(
                    "skuId" to skuGroup?.skuGroupId.toString(),
                    "skuValue" to skuGroup?.skuGroupName,
                    "promotionId" to fragment.detailsDataCache.skuViewMain?.promotionId,
                    "itemTrack" to skuGroup?.itemTrack,
                    "colorId" to fragment.selectedColorId.toString(),
                    "tags" to tags
                )
                // Later maps win on duplicate keys, so targetId is always btn:addToBag. This event
                // is sent before skuGroup is checked, so it goes out even when no sku is chosen.
                NBManager.getInstance().dispatchEvent(
                    fragment.getPager(), NbEventBean(
                        eventType = "click",
                        targetType = "goods:bar",
                        goodsId = goodsStr,
                        extend = mapOf<String, Any?>() + props + mapOf<String, Any?>("targetId" to "btn:addToBag"),
                        code = "app-ddf44d2e"
                    )
                )

                if (skuGroup != null) {
                    // A null or non-numeric tag makes toInt throw and falls back to 1, which leads
                    // to the add-to-bag branch. Tag 4 enables the restock reminder and tag 5
                    // disables it, and that value is sent as isSubscribed.
                    val actionValue = runCatching { view.tag.toString().toInt() }.getOrElse { 1 }
                    when (actionValue) {
                        4, 5 -> {
                            val reminderReq = SkuSubscribeReq(
                                goodsId = skuGroup.goodsId,
                                skuGroupId = skuGroup.skuGroupId,
                                isSubscribed = actionValue
                            )
                            // check if login
                            if (!LoginCache.isLoggedIn()) {
                                // Not logged in: the login page opens with go_login_source_page
                                // 4101, and SkuSubscribeCallback launches the request only if
                                // login returns RESULT_OK.
                                val context = fragment.requireContext()
                                val bundle = Bundle().apply {
                                    putInt("go_login_source_page", 4101)
                                }

                                RouterHelper.navigate(
                                    context,
                                    "/login",
                                    bundle,
                                    null,
                                    SkuSubscribeCallback(reminderReq, fragment),
                                    null
                                )
                            } else {
                                // Already logged in: the request runs at once in the fragment's
                                // lifecycle scope, so it is cancelled together with that scope.
                                fragment.lifecycleScope.launch(block = DetailViewHelperSkuSubscribe1(reminderReq, fragment))
                            }

                            // Sent right after the click, whether or not a later login succeeds.
                            // The apply block sets goodsId and replaces the extend passed to the
                            // constructor with one that also carries the sku and color fields.
                            NBManager.getInstance().dispatchEvent(
                                fragment.getPager(), NbEventBean(
                                    eventType = "click",
                                    targetType = "goods:bar",
                                    extend = mapOf<String, Any?>("targetId" to if (actionValue == 4) "btn:enable_restock_notify" else "btn:disable_restock_notify"),
                                    code = if (actionValue == 4) "app-d6b6a65c" else "app-e2a17768"
                                ).apply {
                                    goodsId = fragment.goodsId.toString()
                                    extend = mapOf(
                                        "targetId" to if (actionValue == 4) "btn:enable_restock_notify" else "btn:disable_restock_notify",
                                        "skuId" to skuGroup.skuGroupId.toString(),
                                        "skuValue" to skuGroup.skuGroupName,
                                        "promotionId" to fragment.detailsDataCache.skuViewMain?.promotionId,
                                        "colorId" to fragment.selectedColorId.toString(),
                                        "itemTrack" to skuGroup.itemTrack
                                    )
                                }
                            )

                        }
                        else -> {
                            // add to bag
                            if (skuGroup.isAvailable) {
                                // Only available skus are added. For an unavailable one the click
                                // ends after the bar event above.
                                val skuGroupId = skuGroup.skuGroupId
                                // buttonType falls back to 1 when the group has no addBagButton.
                                // The resulting cart count is handed to a RateResultCallback built
                                // with 1, the binding and the fragment.
                                viewModel.addToBag(
                                    goodsId = fragment.goodsId,
                                    skuId = skuGroupId,
                                    deleteCartItem = false,
                                    skcPGs = skuGroup.skcPGs,
                                    buttonType = skuGroup.addBagButton?.buttonType ?: 1,
                                    from = "goods:bar",
                                    bindingConsumer = { cartCount -> RateResultCallback(1, binding, fragment).apply(cartCount) }
                                )
                                // Receives the sale price as a float and the sku id twice: once as
                                // a one-element JSON array (for id 123 the text ["123"]) and once
                                // as plain text.
                                com.bumptech.glide.d_2.o(
                                    skuGroup.salePrice.toFloat(),
                                    org.json.JSONArray(listOf(skuGroupId.toString())).toString(),
                                    java.lang.String.valueOf(skuGroupId), skuGroup.goodsId.toString()
                                )
                                // For goods 42 and sku 123 the point reads GOODS:42:sku:123.
                                EventTracker.trackPoint(
                                    0,
                                    "addToBag",
                                    "GOODS:" + fragment.goodsId + ":sku:" + skuGroupId
                                )

                                // Unlike the bar event, this one carries a timestamp and no code,
                                // with type 0 and targetId btn:addToBag.
                                NBManager.getInstance().dispatchEvent(
                                    fragment.getPager(), NbEventBean(
                                        eventType = "callback",
                                        timestamp = System.currentTimeMillis(),
                                        targetType = "goods:point",
                                        goodsId = fragment.goodsId.toString(),
                                        extend = mapOf<String, Any?>() + hashMapOf("skuId" to skuGroupId.toString(), "type" to "0") + mapOf<String, Any?>("targetId" to "btn:addToBag")
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // no sku chosen yet: highlight the size reminder and scroll back to the top
                    val skuSizeView = fragment.skuSizeView
                    // The reminder layout gets a tinted background with rounded corners and is
                    // shown, then DispatchRunnable(skuSizeView, 18) is posted 200 ms later.
                    // Without a size view, only the scroll below happens.
                    if (skuSizeView != null) {
                        val drawable = GradientDrawable()
                        drawable.setColor(Color.parseColor("#1AF13030"))
                        drawable.setCornerRadius(com.google.firebase.b_2.h(skuSizeView.context, 4).toFloat())
                        skuSizeView.binding.skuSizeRemindLayout.background = drawable
                        skuSizeView.binding.skuSizeRemindLayout.visibility = View.VISIBLE
                        skuSizeView.postDelayed(DispatchRunnable(skuSizeView, 18), 200L)
                    }
                    val height = binding.goodsTitleView.height
                    // The offset is the banner height plus the title height, negated. With a 1000
                    // px banner and a 150 px title, item 0 is placed 1150 px above the list's top
                    // edge.
                    val offset = -(fragment.banner.height + height)

                    fragment.layoutManager.scrollToPositionWithOffset(0, offset)
                    fragment.resetTitleBar()
                }
            }

            1 -> {
                // Kind 1 expects the goods name as data and an ArrayList of ShareDialogBean as
                // source.
                val goodsName = data as String
                // Tracking and the share popup happen only when c_2.p(500) returns false.
                if (!com.google.android.play.core.appupdate.c_2.p(500)) {
                    EventTracker.trackClick("GOODS:" + fragment.goodsId, "button:share")
                    DetailViewHelper.showSharePopup(
                        source as ArrayList<ShareDialogBean>,
                        goodsName,
                        fragment,
                        null
                    )
                }
            }

            else -> {
                // data is the full image list that is handed to the zoom page. The method returns
                // before any other work when c_2.p(500) returns true.
                val list = data as List<DetailsGoodsImage>
                if (com.google.android.play.core.appupdate.c_2.p(500)) {
                    return
                }

                // Position defaults to 0 when there is no tag, and a non-numeric tag prints its
                // stack trace and also leaves 0. The position indexes topBannerAdapter.items, so
                // it must be in range there.
                var position = 0
                if (view.getTag() != null) {
                    try {
                        position = view.getTag().toString().toInt()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
                val bannerGoodsImage = fragment.topBannerAdapter.items[position] as DetailsGoodsImage

                val mShopTheLookList = fragment.currentColorImages
                // indexOf gives -1 when the image is not among the current color's images, and 0
                // is used when that list is null. The result becomes the event index.
                val indexInLookList = mShopTheLookList?.indexOf(bannerGoodsImage) ?: 0

                // LinkedHashMap keeps the keys in insertion order, ahead of targetId and picId in
                // the merged extend map.
                val propMap: MutableMap<String, Any?> = LinkedHashMap()
                propMap["picType"] = bannerGoodsImage.picType.toString()
                propMap["colorId"] = bannerGoodsImage.colorId.toString()
                propMap["itemTrack"] = bannerGoodsImage.itemTrack
                propMap["imgLoadedTime"] = fragment.imageLoadedTime
                NBManager.getInstance().dispatchEvent(
                    fragment.getPager(), NbEventBean(
                        eventType = "click",
                        timestamp = System.currentTimeMillis(),
                        targetType = "goods:banner:image",
                        goodsId = bannerGoodsImage.goodsId.toString(),
                        index = indexInLookList,
                        extend = mapOf<String, Any?>() + propMap + mapOf<String, Any?>("targetId" to "image", "picId" to bannerGoodsImage.picId.toString()),
                        code = "app-2b7ec03c"
                    )
                )

                // The on-screen bounds of the tapped view are sent to the zoom page as
                // image_detail_rect.
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                // source may be null. The first sku item with skuTypeId 1 is passed on, or null
                // when none matches.
                val skuMode = (source as SkuViewMainBean?)?.skuItemBeanList
                var selectedSkuDetail: SkuItemBean? = null
                if (skuMode != null) {
                    for (skuItem in skuMode) {
                        if (skuItem.skuTypeId == 1) {
                            selectedSkuDetail = skuItem
                            break
                        }
                    }
                }
                // The view must be an ImageView. When its drawable is not a BitmapDrawable, the
                // drawing cache supplies the bitmap instead.
                val imageView = view as ImageView
                val drawable = imageView.drawable
                var bitmap =
                    if (drawable is BitmapDrawable) drawable.bitmap else null
                if (bitmap == null) {
                    view.buildDrawingCache()
                    bitmap = imageView.drawingCache
                }
                // The bitmap is stored in BitmapCacheUtils before forward is called, so it is
                // already set when the zoom page is launched.
                BitmapCacheUtils.setCachedBitmap(bitmap)
                // The list cast needs an ArrayList at runtime. The position and the selected sku
                // item travel with it as extras.
                Router.with(fragment.requireContext())
                    .host("feature_details")
                    .path("goods_zoom_image_new")
                    .putSerializable(
                        "image_detail_banner_data",
                        list as ArrayList<DetailsGoodsImage>
                    )
                    .putSerializable("image_detail_sku_item", selectedSkuDetail)
                    .putInt("image_detail_position", position)
                    .putParcelable("image_detail_rect", rect)
                    .forward()
                // The apply block runs before the switch. It stops tracking and stores the
                // current state as the paused state before the switch to IMAGE_ZOOM_EXPO.
                GoodsPageTimeRecorder.record(
                    GoodsPageTimeCache.get(
                        fragment.goodsId
                    ).apply {
                        this.isForeground = false
                        this.pausedState = this.state
                    }, GoodsPageTimeTracker.State.IMAGE_ZOOM_EXPO, System.currentTimeMillis()
                )
            }
        }
    }
}
