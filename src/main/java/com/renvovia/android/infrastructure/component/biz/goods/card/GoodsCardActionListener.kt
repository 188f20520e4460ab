/*
 * Dispatches one View click to one of four handlers chosen by an integer kind fixed at
 * construction, reading the five untyped constructor arguments as different types in each branch.
 * Kind 0 forwards a goods card tap to the card's handleItemClick, kind 1 adds or removes a detail
 * page wish and fills a tracking event, kind 2 expands or collapses a care-instruction section
 * inside a RecyclerView, and any other kind opens a size guide page with a JSON payload. Callers
 * must pass arguments whose runtime types match their kind, and the listener keeps no state beyond
 * these captured references.
 */
package com.renvovia.android.infrastructure.component.biz.goods.card

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.camera.camera2.internal.compat.b_2
import androidx.work.b0_2
import app.detail.model.CareInstructionItemBean
import com.google.android.play.core.appupdate.c_2
import com.renvovia.android.domain.goods.util.WishUtil
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.basemodule.R
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.util.GsonUtils
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
import com.renvovia.details.upgrade.fragment.helper.WishAddAction
import com.renvovia.details.upgrade.fragment.helper.WishCancelAction
import com.renvovia.details.upgrade.type.CareInstructionProvider
import com.renvovia.details.upgrade.viewmodel.GoodsDetailsViewModelV2
import com.renvovia.details.widget.SkuSizeViewV2
import com.renvovia.details.xulong.viewmodel.GoodsDetailsBaseGoodsViewModel
import com.renvovia.library.bean.NbEventBean
import goodsinfo.GoodsDetailsInfoBuilder
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import jp.RouterHelper as PageRouter

/**
 * [kind] selects which of the captured click handlers runs.
 */
class GoodsCardActionListener(
    private val target: Any?,
    private val data: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Kind 0 opens goods detail, 2 folds or unfolds a care-instruction section, and any other
     * value opens the size guide. Each branch casts the five fields to its own types, so a
     * mismatched kind throws ClassCastException.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val card = target as UbcGoodsCard
                val goods = data as GoodsItemBean
                val trackProp = secondary as GoodsCardTrackProp
                val extend = tertiary as GoodsCardExtend
                // The ref's element is the image load time String.
                val imgLoadedTime = quaternary as Ref.ObjectRef<*>
                b0_2.f(card.binding.root)
                // The ref's element is cast to a non-null String, so a null element throws here
                // instead of reaching handleItemClick.
                card.handleItemClick(goods, trackProp, extend, imgLoadedTime.element as String)
            }

            // Kind 1 runs only when c_2.p(500) returns false; the current isAddWishList flag picks
            // removal through WishUtil with a WishCancelAction callback or addition through the
            // view model with a WishAddAction, and the event code is set to match that direction.
            1 -> {
                val basicBean = target as GoodsDetailsInfoBuilder
                val wishEvent = data as NbEventBean
                val viewModel: GoodsDetailsBaseGoodsViewModel<*> = secondary as GoodsDetailsViewModelV2
                val fragment = tertiary as GoodsDetailFragmentV2
                val wishImg = quaternary as ImageView
                if (!c_2.p(500)) {
                    if (basicBean.isAddWishList) {
                        wishEvent.code = "app-bb7209bb"
                        val goodsId = fragment.goodsId
                        val cancelAction = WishCancelAction(wishImg, basicBean, fragment)
                        WishUtil.removeFromWishList(goodsId, cancelAction::apply)
                    } else {
                        wishEvent.code = "app-b9bc58e2"
                        viewModel.addWish(fragment.goodsId, null, WishAddAction(fragment))
                    }
                    // isAdd is read after the add or remove call has been issued, and itemTrack is
                    // null when the cache has no skuViewMainBean.
                    wishEvent.extend = mapOf(
                        "isAdd" to basicBean.isAddWishList.toString(),
                        "promotionId" to basicBean.promotionId,
                        "itemTrack" to fragment.detailsDataCache.skuViewMainBean?.itemTrack
                    )
                }
            }

            // Kind 2 takes its direction from the container: GONE means expand, while VISIBLE or
            // INVISIBLE both lead to collapse.
            2 -> {
                val container = target as LinearLayout
                val provider = data as CareInstructionProvider
                val rightIcon = secondary as ImageView
                val strBuilder = quaternary as StringBuilder
                if (container.visibility == View.GONE) {
                    // Collapse the other foldable sections before expanding this one
                    val bundle = a_2.g(0, "collapse_key")
                    val cache = provider.detailsDataCache
                    val recyclerView = provider.recyclerView
                    // A fold position of 0 or below counts as unset, so a section at adapter
                    // position 0 is not notified; the bundle goes in as a payload, so the adapter
                    // receives it in a partial bind rather than a plain rebind.
                    if (cache.firstFoldPosition > 0 && recyclerView != null) {
                        recyclerView.adapter?.notifyItemChanged(cache.firstFoldPosition, bundle)
                    }
                    if (cache.secondFoldPosition > 0 && recyclerView != null) {
                        recyclerView.adapter?.notifyItemChanged(cache.secondFoldPosition, bundle)
                    }
                    if (cache.thirdFoldPosition > 0 && recyclerView != null) {
                        recyclerView.adapter?.notifyItemChanged(cache.thirdFoldPosition, bundle)
                    }
                    // tertiary is cast only on this path; when the provider has no RecyclerView
                    // nothing is posted, and nothing here changes the container, so it stays GONE.
                    if (recyclerView != null) {
                        val item = tertiary as CareInstructionItemBean
                        recyclerView.post(b_2(9, container, rightIcon, item, strBuilder))
                    }
                } else {
                    // Collapsing happens inline and resets the arrow to its down drawable.
                    container.visibility = View.GONE
                    rightIcon.setImageResource(R.drawable.arrow_filter_down)
                }
            }

            else -> {
                val sizeView = target as SkuSizeViewV2
                // A null sizeRecommendNew passes a null URL to the router; all other inputs travel
                // as one JSON string under biz_data.
                PageRouter.navigate(sizeView.context, (data as SkuItemBean).sizeRecommendNew?.sizeGuideUrl, Bundle().apply {
                    val bizData = JSONObject()
                    // secondary must be a non-null Map or this cast throws; tertiary may be null
                    // at the cast and is turned into JSON by GsonUtils before being parsed into a
                    // JSONArray.
                    bizData.put("sizeGuide", JSONObject(secondary as Map<*, *>))
                    bizData.put("sizeChartBOS", JSONArray(GsonUtils.toJson2(tertiary as List<*>?)))
                    // org.json's put removes a key when its value is null, so a null default
                    // standard, or a country with no defaultSize entry on the next line, leaves
                    // that key out.
                    bizData.put("defaultSizeStandard", quaternary as String?)
                    bizData.put("defaultSizeUnit", SiteConfigHolder.config.defaultSize[CountryConfig.getCountryOrDefault()])
                    putString("biz_data", bizData.toString())
                })
            }
        }
    }
}
