/*
 * Routes clicks from several goods detail widgets through one View.OnClickListener. The
 * constructor fixes a clickType, an owner and a payload, and onClick picks the action by
 * clickType, casting owner and payload to the types that case expects. Most cases hand a URL to
 * RouterHelper.navigate. One opens search through the title view, and one flips a comment's
 * translation state and rebinds its text. Any clickType outside the five constants falls to the
 * size recommendation case, so owner and payload must match the chosen case or the cast throws.
 */
package com.renvovia.details.widget

import app.home.recommend.WordTextSupplier
import android.content.Context
import android.view.View
import com.renvovia.android.domain.goods.bean.GetItPromoteItem
import com.renvovia.android.domain.goods.dto.CommentItem
import com.renvovia.android.infrastructure.component.ui.widget.UucSearchEntranceView
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.business.bean.sku.SkuItemBean.SizeRecommend as SizeRecommendResponseBody
import com.renvovia.details.upgrade.util.DetailsUtil
import jp.RouterHelper

/**
 * [DetailClickListener], 详情页各控件共用的点击处理, 由 clickType 决定动作
 */
class DetailClickListener(private val clickType: Int, private val owner: Any?, private val payload: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            TYPE_GET_IT_PROMOTE_GOTO_CART -> (owner as GetItPromoteItemView).apply {
                RouterHelper.navigate(
                    this.context,
                    (payload as GetItPromoteItem).jumpUrl,
                )
            }

            TYPE_SEARCH_ENTRANCE_OPEN_SEARCH -> (owner as GoodsDetailTitleView).apply {
                openSearch((payload as UucSearchEntranceView<*>).currentHotWord as WordTextSupplier?)
            }

            TYPE_DETAIL_TITLE_SEARCH -> (owner as GoodsDetailTitleViewV2).let {
                payload as Context
                // Search opens only while the icon is not fully transparent, so taps on a
                // faded-out icon do nothing.
                if (it.searchIcon.alpha > 0f) {
                    RouterHelper.navigate(payload, "/search")
                }
            }

            TYPE_SIZE_MORE_CUSTOM_PRODUCT_INFO -> (owner as ProductSizeView).apply {
                RouterHelper.navigate(
                    this.context,
                    (payload as SizeRecommendResponseBody?)?.sizeRecommendUrl,
                )
            }

            TYPE_COMMENT_TRANSLATE -> (payload as ReviewBigImagePop).let { parentPop ->
                (owner as CommentItem).let {
                    // 0 becomes 1 and any other value becomes 0, after which the content and
                    // translate button are rebound to show the new state.
                    it.currentState = if (it.currentState == 0) 1 else 0
                    DetailsUtil.bindCommentContent(it, parentPop.binding.reviewImageContent, parentPop.binding.reviewImageTranslateBtn)
                }
            }

            else -> {
                (owner as SkuSizeViewV2).apply {
                    RouterHelper.navigate(
                        this.context,
                        (payload as SkuItemBean).sizeRecommendNew?.sizeRecommendUrl,
                    )
                }
            }
        }
    }

    companion object {
        const val TYPE_GET_IT_PROMOTE_GOTO_CART = 0
        const val TYPE_SEARCH_ENTRANCE_OPEN_SEARCH = 1
        const val TYPE_DETAIL_TITLE_SEARCH = 2
        const val TYPE_SIZE_MORE_CUSTOM_PRODUCT_INFO = 3
        const val TYPE_COMMENT_TRANSLATE = 4
    }
}
