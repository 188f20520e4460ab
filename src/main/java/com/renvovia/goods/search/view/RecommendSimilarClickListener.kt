/*
 * Handles clicks on the similar-recommendations screen, and action chooses the behavior: 0 closes
 * the activity, and any other value opens the zoomed image screen for the main goods image. For
 * the zoom, the clicked view's on-screen rectangle and bitmap are captured first. The bitmap is
 * stored through BitmapCacheUtils, and a one-item image list built from the activity's goodsId and
 * sourceTag is routed to the details feature.
 */
package com.renvovia.goods.search.view

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.util.BitmapCacheUtils
import com.xiaojinzi.component.impl.Router

class RecommendSimilarClickListener(
    public val activity: RecommendSimilarActivity,
    public val action: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                RecommendSimilarActivity.INITIAL_PAGE
                activity.finish()
            }
            else -> {
                RecommendSimilarActivity.INITIAL_PAGE
                // The whole zoom navigation below runs only when this call returns false.
                if (!com.google.android.play.core.appupdate.c_2.o()) {
                    val rect = Rect()
                    // The rect is filled with the view's visible bounds in screen coordinates and
                    // is sent on as image_detail_rect.
                    view.getGlobalVisibleRect(rect)
                    // This cast throws ClassCastException if a non-zero action listener is
                    // attached to a view that is not an ImageView.
                    val imageView = view as ImageView
                    val drawable = imageView.drawable
                    // Fall back to the drawing cache when the drawable holds no bitmap
                    var bitmap = if (drawable is BitmapDrawable) drawable.bitmap else null
                    if (bitmap == null) {
                        view.buildDrawingCache()
                        bitmap = imageView.drawingCache
                    }
                    BitmapCacheUtils.setCachedBitmap(bitmap)
                    val detailsGoodsImage = DetailsGoodsImage()
                    detailsGoodsImage.goodsId = activity.goodsId
                    detailsGoodsImage.picType = 0
                    detailsGoodsImage.originalPic = activity.sourceTag
                    val arrayList = ArrayList<DetailsGoodsImage>()
                    // The list holds exactly one image, so the start position passed below is 0.
                    arrayList.add(detailsGoodsImage)
                    Router
                        .with(this.activity)
                        .host("feature_details")
                        .path("goods_zoom_image_new")
                        .putSerializable("image_detail_banner_data", arrayList)
                        .putInt("image_detail_position", 0)
                        .putParcelable("image_detail_rect", rect)
                        .forward(com.lzf.easyfloat.utils.a_2(11))
                }
            }
        }
    }
}
