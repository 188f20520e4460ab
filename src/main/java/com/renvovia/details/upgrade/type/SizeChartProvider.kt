/*
 * Binds the collapsible size-chart row from the item's sizeChartInfo. The row holds two optional
 * tables, product measurements and body measurements, each split into a left header column and a
 * right grid, plus a size-standard button, CM/IN toggles and a view-more link. The right-hand
 * adapters are kept in fields so that SizeUnitClickListener can switch both tables between units
 * without a rebind. That listener writes isInch back onto the same object convert reads, so the
 * unit choice survives rebinds. The content is opened by convert at most once per provider through
 * autoExpanded, and closed by a collapse payload in convertPayloads.
 */
package com.renvovia.details.upgrade.type

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image2.MultiDelegate
import app.misc.MultiCallback
import app.sizechart.SizeChartItems
import app.sku.SkuViewState
import detailsmodel.DetailsItem
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.renvovia.android.infrastructure.component.biz.cs.MultiActionClickListener
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.basemodule.R as BaseR
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.details.R
import com.renvovia.details.upgrade.adapter.SizeLeftAdapter
import com.renvovia.details.upgrade.adapter.SizeRightAdapter
import com.renvovia.details.upgrade.fragment.MultiClickListener
import com.renvovia.library.bean.NbEventBean
import tracking.EventTracker as ClickEventBinder

class SizeChartProvider(
    val parentRecycler: ParentNestedRecyclerView,
    val detailsDataCache: SkuViewState
) : BaseItemProvider<DetailsItem?, BaseViewHolder>() {

    /**
     * This flag is provider-wide, not per row. Once any bind auto-expands the content, later binds
     * no longer do, even for another item whose expand flag is true.
     */
    var autoExpanded = false
    /**
     * Replaced on every bind that has a non-empty product table. SizeUnitClickListener reads it on
     * click, so it refers to the most recently bound product table.
     */
    var sizeRightAdapter: SizeRightAdapter? = null
    /**
     * Same role as sizeRightAdapter for the body table, and replaced only when the body table is
     * non-empty.
     */
    var bodySizeRightAdapter: SizeRightAdapter? = null

    override fun layout(): Int {
        return R.layout.details_item_size_chat_new
    }

    override fun viewType(): Int {
        return 703
    }

    override fun convert(helper: BaseViewHolder, item: DetailsItem?, position: Int) {
        val sizeChartImage = helper.getView<ImageView>(R.id.size_chat_image)
        val sizeChartIcon = helper.getView<ImageView>(R.id.size_chat_icon)
        val sizeChartTitleLayout = helper.getView<LinearLayout>(R.id.size_chat_title_layout)
        val sizeChartContentLayout = helper.getView<LinearLayout>(R.id.size_chat_content_layout)
        val sizeChartSizeBtn = helper.getView<TextView>(R.id.size_chat_size_btn)
        val sizeChartCmBtn = helper.getView<TextView>(R.id.size_chat_cm_btn)
        val sizeChartInBtn = helper.getView<TextView>(R.id.size_chat_in_btn)
        val sizeChartProductRecyclerLeft =
            helper.getView<RecyclerView>(R.id.size_chat_product_recycler_left)
        val sizeChartProductRecyclerRight =
            helper.getView<RecyclerView>(R.id.size_chat_product_recycler_right)
        val sizeChartProductLayout = helper.getView<LinearLayout>(R.id.size_chat_product_layout)
        val sizeChartProductDesc = helper.getView<TextView>(R.id.sze_chat_product_desc)
        val sizeChartProductScroll = helper.getView<HorizontalScrollView>(R.id.size_chat_product_scroll)
        // The left columns get a vertical list here. The right grids get their layout managers
        // further down, once their table's column count is known.
        sizeChartProductRecyclerLeft.setHasFixedSize(true)
        sizeChartProductRecyclerLeft.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        sizeChartProductRecyclerRight.setHasFixedSize(true)
        val sizeChartBodyRecyclerLeft =
            helper.getView<RecyclerView>(R.id.size_chat_body_recycler_left)
        val sizeChartBodyRecyclerRight =
            helper.getView<RecyclerView>(R.id.size_chat_body_recycler_right)
        val sizeChartBodyScroll = helper.getView<HorizontalScrollView>(R.id.size_chat_body_scroll)
        val sizeChartBodyLayout = helper.getView<LinearLayout>(R.id.size_chat_body_layout)
        val sizeChartBodyDesc = helper.getView<TextView>(R.id.size_chat_body_desc)
        val sizeChartViewMore = helper.getView<TextView>(R.id.size_chat_view_more)
        sizeChartBodyRecyclerLeft.setHasFixedSize(true)
        sizeChartBodyRecyclerLeft.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        sizeChartBodyRecyclerRight.setHasFixedSize(true)
        val sizeChatBean = item?.sizeChartInfo
        val url = sizeChatBean?.icon
        // A null or empty icon URL hides the image instead of loading it.
        if (url != null && url.isNotEmpty()) {
            sizeChartImage.visibility = View.VISIBLE
            MultiDelegate.getInstance().loadImageInto(sizeChartImage, url)
        } else {
            sizeChartImage.visibility = View.GONE
        }

        // The standard button needs both a non-empty default standard and a non-empty standard
        // list; missing either hides it. Its click binding below is still made either way.
        if (TextUtils.isEmpty(sizeChatBean?.defaultSizeStandard)) {
            sizeChartSizeBtn.visibility = View.GONE
        } else {
            val sizeStandard = sizeChatBean?.sizeStandardList
            if (sizeStandard != null && !sizeStandard.isEmpty()) {
                sizeChartSizeBtn.visibility = View.VISIBLE
                sizeChartSizeBtn.text = sizeChatBean?.defaultSizeStandard.toString()
            } else {
                sizeChartSizeBtn.visibility = View.GONE
            }
        }

        // Adding the second map merges a standard entry into the extend data; that entry is null
        // when no default standard is set.
        val trackBean = NbEventBean(
            "show",
            goodsId = sizeChatBean?.goodsId?.toString(),
            extend = mapOf<String, Any?>("page" to "productMeasurements", "eventName" to "changeSizeStandard") + mapOf("standard" to sizeChatBean?.defaultSizeStandard)
        )
        ClickEventBinder.bindClick(
            sizeChartSizeBtn,
            PageManager.pager,
            trackBean,
            MultiActionClickListener(
                sizeChatBean,
                10,
                this@SizeChartProvider,
                sizeChartSizeBtn
            )
        )

        // A null isInch is treated like false, so CM is selected by default.
        val isInch = sizeChatBean?.isInch
        if (isInch == true) {
            sizeChartInBtn.isSelected = true
            sizeChartCmBtn.isSelected = false
        } else {
            sizeChartInBtn.isSelected = false
            sizeChartCmBtn.isSelected = true
        }

        val sizeChart = sizeChatBean?.sizeChart
        if (sizeChart != null && !sizeChart.isEmpty()) {
            sizeChartProductLayout.visibility = View.VISIBLE
            // The row count is computed with a flag for whether a default size standard exists.
            // The right grid uses that count as its number of columns, while both adapters are
            // given one more as span.
            val tableSize = SizeChartItems.countRows(
                sizeChart,
                !TextUtils.isEmpty(sizeChatBean?.defaultSizeStandard)
            )
            val span = tableSize + 1
            // Example: 3 counted rows give span 4, so the horizontal scrollbar is turned off. 4
            // rows give span 5, and the scrollbar setting is left as it is.
            if (span <= 4) {
                sizeChartProductScroll.isHorizontalScrollBarEnabled = false
            }

            sizeChartProductRecyclerRight.layoutManager =
                GridLayoutManager(mContext, tableSize)
            sizeChartProductRecyclerLeft.adapter = SizeLeftAdapter(
                span,
                0,
                SizeChartItems.buildSizeHeaders(sizeChart)
            )
            sizeRightAdapter = SizeRightAdapter(
                SizeChartItems.buildSizeTable(sizeChatBean?.defaultSizeStandard, sizeChart),
                span,
                false,
                0
            )
            sizeRightAdapter?.setSpanSizeLookup(MultiCallback(27))
            sizeChartProductRecyclerRight.adapter = sizeRightAdapter
            // Inch mode is applied after the adapter is attached, using the same isInch that
            // selected the unit buttons above.
            sizeRightAdapter?.setInchMode(isInch ?: false)
        } else {
            sizeChartProductLayout.visibility = View.GONE
        }

        val productText = sizeChatBean?.productText
        if (TextUtils.isEmpty(productText)) {
            sizeChartProductDesc.visibility = View.GONE
        } else {
            sizeChartProductDesc.visibility = View.VISIBLE
            sizeChartProductDesc.text = productText
        }

        val bodyChart = sizeChatBean?.bodyChart
        if (bodyChart != null && !bodyChart.isEmpty()) {
            sizeChartBodyLayout.visibility = View.VISIBLE
            // The body table follows the same steps as the product table, using its own scroll
            // view, recyclers and adapter field.
            val tableSize = SizeChartItems.countRows(
                bodyChart,
                !TextUtils.isEmpty(sizeChatBean?.defaultSizeStandard)
            )
            val span = tableSize + 1
            if (span <= 4) {
                sizeChartBodyScroll.isHorizontalScrollBarEnabled = false
            }

            sizeChartBodyRecyclerRight.layoutManager =
                GridLayoutManager(mContext, tableSize)
            sizeChartBodyRecyclerLeft.adapter = SizeLeftAdapter(
                span,
                0,
                SizeChartItems.buildSizeHeaders(bodyChart)
            )
            bodySizeRightAdapter = SizeRightAdapter(
                SizeChartItems.buildSizeTable(sizeChatBean?.defaultSizeStandard, bodyChart),
                span,
                false,
                0
            )
            bodySizeRightAdapter?.setSpanSizeLookup(MultiCallback(27))
            sizeChartBodyRecyclerRight.adapter = bodySizeRightAdapter
            bodySizeRightAdapter?.setInchMode(isInch ?: false)
        } else {
            sizeChartBodyLayout.visibility = View.GONE
        }

        val bodyText = sizeChatBean?.bodyText
        if (TextUtils.isEmpty(bodyText)) {
            sizeChartBodyDesc.visibility = View.GONE
        } else {
            sizeChartBodyDesc.visibility = View.VISIBLE
            sizeChartBodyDesc.text = bodyText
        }

        // This only opens the content; convert never hides it. An open or closed state left by
        // earlier binds or clicks is therefore kept until the collapse payload arrives.
        if (!autoExpanded && sizeChatBean?.expand == true) {
            autoExpanded = true
            sizeChartContentLayout.visibility = View.VISIBLE
            sizeChartIcon.setImageResource(BaseR.drawable.arrow_filter_up)
        }

        // The title listener receives the content layout, the icon, this provider and the chart
        // data, so it acts on the same views and state used here.
        sizeChartTitleLayout.setOnClickListener(
            MultiClickListener(
                4,
                sizeChartContentLayout,
                this,
                sizeChatBean,
                sizeChartIcon
            )
        )

        // goodsId is recomputed for the inch bean below from the same source, so both beans carry
        // the same value.
        var goodsId = sizeChatBean?.goodsId?.toString()
        val cmBean = NbEventBean(
            "show",
            goodsId = goodsId,
            extend = mapOf<String, Any?>("page" to "productMeasurements", "eventName" to "changeSizeUnit") + mapOf("unit" to "CM"),
            code = "app-2bedc368"
        )
        // Unit type 0 marks this as the CM button. The IN binding below passes 1 and swaps which
        // button counts as clicked and which as the other.
        ClickEventBinder.bindClick(
            sizeChartCmBtn,
            PageManager.pager,
            cmBean,
            SizeUnitClickListener(
                sizeChatBean,
                sizeChartCmBtn,
                sizeChartInBtn,
                this,
                0
            )
        )

        goodsId = sizeChatBean?.goodsId?.toString()
        val inBean = NbEventBean(
            "show",
            goodsId = goodsId,
            extend = mapOf<String, Any?>("page" to "productMeasurements", "eventName" to "changeSizeUnit") + mapOf("unit" to "IN"),
            code = "app-2bedc368"
        )
        ClickEventBinder.bindClick(
            sizeChartInBtn,
            PageManager.pager,
            inBean,
            SizeUnitClickListener(
                sizeChatBean,
                sizeChartInBtn,
                sizeChartCmBtn,
                this,
                1
            )
        )

        // Underline is added to the existing paint flags, keeping the others.
        sizeChartViewMore.paint.flags = sizeChartViewMore.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        val moreBean = NbEventBean(
            "show",
            goodsId = sizeChatBean?.goodsId?.toString(),
            extend = mapOf<String, Any?>("page" to "productMeasurements", "eventName" to "moreInfo"),
            code = "app-2ab8fe0a"
        )
        ClickEventBinder.bindClick(
            sizeChartViewMore,
            PageManager.pager,
            moreBean,
            SwitchClickListener(
                8,
                sizeChatBean,
                this@SizeChartProvider
            )
        )
    }

    /**
     * Only a Bundle whose collapse_key is 0 acts: it hides the content and shows the down arrow. A
     * missing key reads as -1, and any value other than 0 is ignored, so no payload reopens the
     * content.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: DetailsItem?, position: Int, payloads: List<Any?>) {
        if (!payloads.isEmpty()) {
            for (payload in payloads) {
                if (payload is Bundle) {
                    val collapse = payload.getInt("collapse_key", -1)
                    if (collapse == 0) {
                        val sizeChartContentLayout =
                            helper.getView<LinearLayout>(R.id.size_chat_content_layout)
                        val sizeChartIcon = helper.getView<ImageView>(R.id.size_chat_icon)
                        sizeChartContentLayout.visibility = View.GONE
                        sizeChartIcon.setImageResource(BaseR.drawable.arrow_filter_down)
                    }
                }
            }
        }
    }
}
