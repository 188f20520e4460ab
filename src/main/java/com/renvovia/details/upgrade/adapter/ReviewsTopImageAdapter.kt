/*
 * Shows review images as tiles on a goods page, and a tap opens that goods' review list filtered
 * to reviews with images. convert builds one tracking bean per tile, hands that same bean to both
 * the click listener and b0_2.b, and then loads the image through MultiDelegate using the brand
 * theme's transformation and a GravityConfig transition. openReviewList logs the click, navigates,
 * and moves the page timing entry for goodsId into the review-list stage.
 */
package com.renvovia.details.upgrade.adapter

import android.widget.ImageView
import androidx.work.b0_2
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import jp.RouterHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.details.ReviewsTopImageResponseBody
import com.renvovia.business.util.GoodsPageTimeCache
import com.renvovia.business.util.GoodsPageTimeRecorder
import com.renvovia.business.util.GoodsPageTimeTracker
import com.renvovia.details.R
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.ThemeHolder
import albedor.EventTracker

class ReviewsTopImageAdapter(data: List<ReviewsTopImageResponseBody?>, val goodsId: Int) :
    BaseQuickAdapter<ReviewsTopImageResponseBody?, BaseViewHolder>(R.layout.details_reviews_top_image_new, data) {

    override fun convert(helper: BaseViewHolder, item: ReviewsTopImageResponseBody?) {
        val imageView = helper.getView<ImageView>(R.id.reviews_top_image)
        // The bean carries goodsId, the item's bzId (null for a null item) and area "image"; its
        // timestamp is taken at bind time, so every rebind makes a new one.
        val eventBean = NbEventBean(
            "show", System.currentTimeMillis(), null, "reviews", "goods:reviews", null, null, null,
            goodsId.toString(), null, null, item?.bzId?.toString(), mapOf("area" to "image"), "app-1d633495"
        )

        // Click opens the review list; the view is also registered for exposure tracking
        val pager = PageManager.pager
        val converter = ExposeConfig.defaultConverter()
        imageView.setOnClickListener(BindClickListener(0, { openReviewList() }, converter, eventBean, pager))
        b0_2.b(imageView, pager, eventBean, converter, null)

        val params = GlideLoadParams()
        params.url = item?.imageUrl
        params.imageView = imageView
        params.transformation = ThemeHolder.brandTheme.imageStyle.createService()
        params.transition = GravityConfig(2, 2, 0)
        MultiDelegate.getInstance().loader.load(imageView.context, ImageRequest(params))
    }

    /**
     * The cached timing entry is marked as not in the foreground before the REVIEW_LIST_EXPO stage
     * is recorded on it, and the route asks for hasImage=1.
     */
    private fun openReviewList() {
        EventTracker.trackClick("REVIEWS:$goodsId", "detail/Reviews:image")
        RouterHelper.navigate(mContext, "/review/review-list/$goodsId/native-review-list?hasImage=1")
        GoodsPageTimeCache.get(goodsId).isForeground = false
        // Recording the new stage closes the current one.
        GoodsPageTimeRecorder.record(GoodsPageTimeCache.get(goodsId), GoodsPageTimeTracker.State.REVIEW_LIST_EXPO)
    }
}
