/*
 * Turns segmentation results into crop suggestions for the hosting activity. Objects whose trimmed
 * label is in the excluded categories are dropped. Each remaining region string of four
 * comma-separated numbers becomes a RectF, and boxes too small once mapped to the crop view are
 * discarded, keeping at most two. Kept boxes are scaled into crop-view coordinates, with a
 * centered half-size box as fallback; an event with the kept count is dispatched, and both lists
 * go to SearchImageListActivity.
 */
package com.renvovia.dynamic.image.search.fragment

import android.graphics.RectF
import com.renvovia.android.library.bee.NBManager
import com.renvovia.dynamic.image.search.activity.SearchImageListActivity
import com.renvovia.dynamic.image.search.bean.SegformerResponseBody
import com.renvovia.dynamic.image.search.detection.DetectorConfigs
import com.renvovia.library.bean.NbEventBean
import kotlin.jvm.functions.Function1

/**
 * 图片分割识别完成后的回调处理。
 * 解析检测结果，缩放边界框坐标，通知 Activity 显示。
 */
internal class SegformerResultHandler(private val fragment: ImageSearchFragment) : Function1<SegformerResponseBody?, Unit> {
    override fun invoke(segformerResponseBody: SegformerResponseBody?) {
        // 过滤掉属于排除分类的检测对象
        val filteredObjects = segformerResponseBody?.objects?.filter { detectedObject ->
            !DetectorConfigs.filterCategories.value.contains(detectedObject.label.trim())
        }
        // 将检测区域字符串 "left,top,right,bottom" 解析为 RectF
        val boxes = ArrayList<RectF>()
        // A null body or object list leaves boxes empty, so the !! lambdas below never run and
        // only the fallback rect is sent.
        filteredObjects?.forEach { detectedObject ->
            val region = detectedObject.region
            // Empty regions are skipped, and a region without exactly four parts is ignored. A
            // part that is not a number is logged, and that object is skipped without stopping the
            // loop.
            if (region.length > 0) {
                try {
                    val parts = region.split(",")
                    if (parts.size == 4) {
                        boxes.add(
                            RectF(
                                parts[0].trim().toFloat(),
                                parts[1].trim().toFloat(),
                                parts[2].trim().toFloat(),
                                parts[3].trim().toFloat()
                            )
                        )
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
        // 映射到裁剪视图后宽高都超过阈值的框才保留，最多取前 2 个
        fragment.filterList = boxes.filter { rect ->
            val imageInfo = segformerResponseBody!!.imageInfo
            // scale is original-image pixels per crop-view pixel. An image 1000 wide on a 500-wide
            // view gives 2, so a 300x300 box counts as 150x150 against itemCountLimit. Missing
            // size info drops every box.
            if (imageInfo.width > 0 && imageInfo.height > 0) {
                val scale = imageInfo.width.toFloat() / fragment.getCropImageView().width
                val threshold = fragment.itemCountLimit
                rect.height() / scale > threshold && rect.width() / scale > threshold
            } else {
                false
            }
        }.take(2).toMutableList()
        // 将框坐标从原图尺寸缩放到裁剪视图尺寸
        val rectF = ArrayList<RectF>()
        // Indices follow filterList, so rectF[i] is the view-space copy of filterList[i].
        fragment.filterList.forEachIndexed { index, rect ->
            val scale = segformerResponseBody!!.imageInfo.width.toFloat() / fragment.getCropImageView().width
            rectF.add(index, RectF(rect.left / scale, rect.top / scale, rect.right / scale, rect.bottom / scale))
        }
        // With no kept box, the fallback covers the middle half of the view; on a 400x800 view it
        // is (100,200,300,600).
        if (rectF.isEmpty()) {
            rectF.add(
                RectF(
                    fragment.getCropImageView().width.toFloat() / 4f,
                    fragment.getCropImageView().height.toFloat() / 4f,
                    fragment.getCropImageView().width.toFloat() / 4f * 3,
                    fragment.getCropImageView().height.toFloat() / 4f * 3
                )
            )
        }
        // The event's number is filterList's size, which is 0 when only the fallback rect is sent.
        NBManager.getInstance().dispatchEvent(
            fragment.pager,
            NbEventBean(
                eventType = "callback",
                extend = mapOf<String, Any?>("number" to fragment.filterList.size.toString()),
                code = "app-3fb6f4fb"
            )
        )

        (fragment.context as? SearchImageListActivity)?.handleRecommendCropPhotosGet(
            rectF,
            fragment.filterList
        )
    }

}
