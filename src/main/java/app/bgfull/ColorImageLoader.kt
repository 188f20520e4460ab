/*
 * Loads a color variant's image into a goods card view, opening a start report before the load and
 * passing a GoodsImageLoadListener the same URL, pager and layout pair so it can close that report
 * and forward results to the delegate.
 */
package app.bgfull

import android.widget.ImageView
import app.imageload.GravityConfig
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardImageLoadListener
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.bean.goods.GoodsItemBean
import goods.ui.GoodsColorHelper

object ColorImageLoader {

    @JvmStatic
    fun loadColorImage(
        pager: Pager,
        goodsItem: GoodsItemBean,
        colorBean: GoodsItemBean.ColorBean,
        imageView: ImageView,
        delegate: GoodsCardImageLoadListener?
    ) {
        // Kept nullable so the report check can skip a missing URL, while the load call gets an
        // empty string through orEmpty().
        val colorImageUrl: String? = colorBean.colorGoodsImageUrl
        val sizePair: Pair<Int, GravityConfig> = GoodsColorHelper.getColumnLayout(colorBean)
        // Recommended items and colors without a URL are never reported.
        if (!goodsItem.isRecommend && colorImageUrl != null) {
            // Sent before the load begins, so it precedes the matching end report from the
            // listener's onSuccess.
            pager.reportImageStart(sizePair.first, colorImageUrl)
        }
        // The layout from sizePair picks the gravity, and its first value keys the report.
        GoodsColorHelper.loadColorImage(
            colorBean.colorGoodsImageUrl.orEmpty(),
            sizePair.second,
            imageView,
            GoodsImageLoadListener(
                imageView,
                goodsItem,
                colorImageUrl,
                delegate,
                pager,
                sizePair
            )
        )
    }
}
