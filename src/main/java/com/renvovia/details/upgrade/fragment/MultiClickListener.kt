/*
 * Serves as the click handler for several detail-page rows, with kind choosing how the four
 * untyped constructor slots are cast; kinds other than 1 to 4 do nothing. Kinds 1 and 3 open the
 * about-product more-info link and report a click event, kind 2 toggles an expandable section, and
 * kind 4 expands or collapses the size chart. A slot of the wrong type for its kind throws
 * ClassCastException on click.
 */
package com.renvovia.details.upgrade.fragment

import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.renvovia.android.library.bee.NBManager as NbManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.runner.DispatchRunnable
import com.renvovia.business.body.details.DetailsMainDataResponseNew.AboutProductBean
import com.renvovia.details.R
import com.renvovia.details.upgrade.type.AboutProductProvider
import com.renvovia.details.upgrade.type.CommonInfoProvider
import com.renvovia.details.upgrade.type.SizeChartProvider
import com.renvovia.library.bean.NbEventBean
import detailsmodel.DetailsItem
import app.detail.model.ProductSizeItemBean
import app.context.ToastUtils as Router2
import tracking.EventTracker

/**
 * 多功能点击监听器 (Multi-purpose Click Listener)
 * kind 决定执行哪一个点击分支。
 */
class MultiClickListener(
    private val kind: Int,
    private val owner: Any?,
    private val data: Any?,
    private val host: Any?,
    private val target: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val listener = owner as CommonInfoProvider
                // target holds the link text, which is reported as the event's text.
                val builder = target as SpannableString
                listener.mContext.let { ctx ->
                    val payload = data as AboutProductBean
                    Router2.openUrl(ctx, payload.moreInfo!!.url)
                    val trackItem = host as DetailsItem
                    // A missing productItem or goodsId leaves payloadId as null in the event map.
                    val relatedId = trackItem.productItem?.goodsId?.toString()
                    // The two maps are joined with plus, where the right map wins on a shared key;
                    // here the keys do not overlap.
                    val nbEvent = NbEventBean(
                        eventType = "click",
                        extend = mapOf<String, Any?>("page" to "productDetail", "pageSlot" to "productDetail", "payloadId" to relatedId) + mapOf(
                            "text" to builder.toString(),
                            "link" to payload.moreInfo!!.url
                        ),
                        code = "app-7aa40919"
                    )
                    NbManager.getInstance().dispatchEvent(PageManager.pager, nbEvent)
                    // Besides the NbManager event, this kind also records the click through
                    // EventTracker; kind 3 does not.
                    EventTracker.trackClick(
                        "PRODUCTDETAIL:${trackItem.productItem?.goodsId}",
                        "productDetail:${builder}:${payload.moreInfo!!.url}"
                    )
                }
            }
            2 -> {
                val expandedLayout = owner as View
                val provider = data as CommonInfoProvider
                val toggleTextView = host as TextView
                val bean = target as AboutProductBean?
                if (expandedLayout.visibility == View.GONE) {
                    expandedLayout.visibility = View.VISIBLE
                    provider.contentVisibility = View.VISIBLE
                    // With a null bean the label text is set to null.
                    toggleTextView.text = bean?.packUpText
                    toggleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.base_module_arrow_up_10, 0)
                } else {
                    expandedLayout.visibility = View.GONE
                    provider.contentVisibility = View.GONE
                    toggleTextView.text = bean?.viewMoreText
                    toggleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.base_module_arrow_down_10, 0)
                }
            }
            // Same link handling and NbManager event as kind 1, but for AboutProductProvider and
            // without EventTracker.
            3 -> {
                val renderer = owner as AboutProductProvider
                val builder = target as SpannableString
                renderer.mContext.let { ctx ->
                    val payload = data as AboutProductBean
                    Router2.openUrl(ctx, payload.moreInfo!!.url)
                    val trackItem = host as DetailsItem
                    val relatedId = trackItem.productItem?.goodsId?.toString()
                    val nbEvent = NbEventBean(
                        eventType = "click",
                        extend = mapOf<String, Any?>("page" to "productDetail", "pageSlot" to "productDetail", "payloadId" to relatedId) + mapOf(
                            "text" to builder.toString(),
                            "link" to payload.moreInfo!!.url
                        ),
                        code = "app-7aa40919"
                    )
                    NbManager.getInstance().dispatchEvent(PageManager.pager, nbEvent)
                }
            }
            4 -> {
                val contentView = owner as LinearLayout
                val content = data as SizeChartProvider
                val arrowView = target as ImageView
                // Only a GONE content view starts the expand path; VISIBLE or INVISIBLE collapses
                // it.
                if (contentView.visibility == View.GONE) {
                    // The bundle is passed as a change payload, so the adapter receives it for a
                    // partial rebind of each notified row.
                    val bundle = bundleOf("collapse_key" to 0)
                    val cache = content.detailsDataCache
                    val recycler = content.parentRecycler

                    // 通知相关条目收起
                    if (cache.anchorX > 0 && recycler != null) {
                        recycler.adapter?.notifyItemChanged(cache.anchorX, bundle)
                    }
                    if (cache.anchorY > 0 && recycler != null) {
                        recycler.adapter?.notifyItemChanged(cache.anchorY, bundle)
                    }
                    if (cache.lastY > 0 && recycler != null) {
                        recycler.adapter?.notifyItemChanged(cache.lastY, bundle)
                    }

                    // This branch does not show contentView itself; it posts DispatchRunnable with
                    // the content and arrow views to the recycler's message queue, so nothing is
                    // posted when recycler is null.
                    recycler?.post(DispatchRunnable(6, contentView, arrowView))

                    val bean = host as ProductSizeItemBean?
                    val goodsId = bean?.goodsId?.toString()
                    val nbEvent = NbEventBean(
                        eventType = "show",
                        extend = mapOf<String, Any?>("page" to "productMeasurements", "pageSlot" to "productMeasurements", "payloadId" to goodsId),
                        code = "app-e5c70d70"
                    )
                    // Binds exposure tracking of the show event to contentView using the default
                    // exposure config.
                    ExposeHelper.bindExpose(
                        contentView, 
                        PageManager.pager, 
                        nbEvent, 
                        ExposeConfig.defaultConfig()
                    )
                    // A null bean or goodsId yields the key PRODUCTMEASUREMENTS:null.
                    EventTracker.trackShow("PRODUCTMEASUREMENTS:${bean?.goodsId}", "productMeasurements")
                } else {
                    // Collapsing is immediate, with no adapter notifications or tracking.
                    contentView.visibility = View.GONE
                    arrowView.setImageResource(com.renvovia.basemodule.R.drawable.arrow_filter_down)
                }
            }
        }
    }
}
