/*
 * Binds a horizontal row of activity goods on a details page, reading the goods and title from the
 * shared SkuViewState rather than from the bound item. bindActivityList shows or hides every child
 * of the row, then sets the title and adds a spacer once. It estimates how many text lines the
 * tallest card needs, sizes the list from that estimate and installs a new ActivityAdapter.
 * convert also binds an exposure event, while payload rebinds go through the same method.
 * activityAdapter and activityList are provider fields, so the reuse check compares against
 * whichever holder was built last.
 */
package com.renvovia.details.upgrade.type

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.firebase.b_2
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.details.R
import com.renvovia.details.upgrade.adapter.ActivityAdapter
import com.renvovia.details.upgrade.util.DetailsUtil
import com.renvovia.library.bean.NbEventBean
import app.context.AppContext
import app.decoration.LinearSpacingDecoration
import detailsmodel.DetailsItem
import app.device.EnvManager
import app.goods.CopyableItemBean
import app.sku.SkuViewState
import kotlin.math.min

/**
 * Binds a horizontal list of activity goods. The adapter and the list height are built once per
 * list and activity goods, the item decoration once per list.
 */
class ActivityProvider(
    private val detailsDataCache: SkuViewState,
) : BaseItemProvider<DetailsItem, BaseViewHolder>() {

    /**
     * Provider-wide flag, so only the first bound holder gets a spacer.
     */
    private var isEmptySpaceAdded = false
    override fun convert(holder: BaseViewHolder, data: DetailsItem?, position: Int) {
        bindActivityList(holder, data)
        val eventBean = NbEventBean(
            "show",
            null,
            null,
            null,
            extend = mapOf<String, Any?>("content" to "activity"),
            code = "app-45547e9c"
        ).apply {
            // The goods id comes from the cached state, not from the bound item.
            goodsId = detailsDataCache.skuViewMain.goodsId.toString()
        }
        val itemView = holder.itemView
        ExposeHelper.bindExpose(itemView, PageManager.pager, eventBean, ExposeConfig.defaultConfig())
    }

    override fun convertPayloads(
        holder: BaseViewHolder, data: DetailsItem?, position: Int, payloads: List<Any>
    ) {
        if (payloads.isEmpty()) return
        // Any non-empty payload re-runs the visibility, title and spacer steps. The existing
        // adapter is kept while the activity goods are the same.
        bindActivityList(holder, data)
    }

    var activityAdapter: ActivityAdapter<*>? = null
    /**
     * Held only for an identity comparison with the cached list to detect new activity goods.
     */
    private var activityList: List<*>? = null
    fun bindActivityList(holder: BaseViewHolder, item: DetailsItem?) {
        val activityCache = detailsDataCache
        val handler = detailsDataCache.dirty

        // The row is visible only when the cached list has entries and the dirty flag is true;
        // otherwise every child is hidden and nothing else is bound.
        val realVisible: Boolean = if (activityCache?.adapter?.list.isNullOrEmpty()) false else handler
        // Assumes the layout root is a LinearLayout.
        val container = holder.itemView as LinearLayout
        val childCount = container.childCount
        for (i in 0 until childCount) {
            val child = container.getChildAt(i)
            child.visibility = if (realVisible) View.VISIBLE else View.GONE
        }
        if(!realVisible) {
            return
        }

        val recyclerItem = item?.activity

        val title: TextView = holder.getView<TextView>(R.id.title)
        val recyclerView: RecyclerView =holder.getView<RecyclerView>(R.id.recycler_view)
        val itemPadding = b_2.h(AppContext.getContext(), 20)
        // For example, if b_2.l() gives 1080 and itemPadding is 60, itemWidth is 1020 / 2.3 = 443
        // and itemHeight is 443 * 4 / 3 = 590.
        val itemWidth = ((b_2.l() - itemPadding) / 2.3f).toInt()
        val itemHeight = (itemWidth * 4 / 3f).toInt()
        title.text = activityCache?.adapter?.title
        //设置分模块空白区域
        if (recyclerItem != null) {
            recyclerItem.emptySpace?.let {
                if (!isEmptySpaceAdded) {
                    isEmptySpaceAdded = true
                    DetailsUtil.addEmptySpace(mContext, it, holder.itemView as LinearLayout)
                }
            }
        }
        // Once built for this holder's list and the cached activity goods, the adapter stays, so the
        // height estimate below runs again only for a new holder or new activity goods.
        if(activityAdapter != null && recyclerView.adapter === activityAdapter && activityList === activityCache.adapter?.list) {
            return
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        val mAdapter = arrayListOf<CopyableItemBean>()
        // The emptiness check above guarantees the list is non-null here; entries that are not
        // CopyableItemBean are dropped.
        mAdapter.addAll(activityCache.adapter?.list!!.filterIsInstance<CopyableItemBean>())
        // 计算商品中最多几行文本
        var maxLine = 2f
        mAdapter.forEach {
            it.goodsItem?.apply {
                var lines = 2f
                // Each good starts at two lines and adds one for more than one color, one for a
                // big sales price and one when the sale and original price texts differ, including
                // when only one is null.
                if ((this.colorBeanList?.size ?: 0) > 1) {
                    lines++
                }
                if (this.bigSalesPrice != null) {
                    lines++
                }
               if (this.salePriceText != this.originalPriceText) {
                    lines++
                }
                // fastDelivery tags don't count toward the tag row.
                val tagList = this.tagList?.filter { it.tagType != "fastDelivery" }?.let { ArrayList(it) }
                if (!tagList.isNullOrEmpty()) {
                    lines += 1.2f
                    // A single tag costs 1.2 lines; with two or more, their summed width decides
                    // whether 0.8 more is added for wrapping.
                    if (tagList.size > 1) {
                        val paint = Paint().apply {
                            isAntiAlias = true
                            textSize = if (EnvManager.isSavana()) {
                                b_2.D(11, mContext).toFloat()
                            } else {
                                b_2.D(8, mContext).toFloat()
                            }
                        }
                        var width = 0
                        tagList.forEachIndexed { index, tag ->
                            if (tag.type == "text") {
                                width += (paint.measureText(tag.content)).toInt() + b_2.h(
                                    mContext, 12
                                )
                            } else if (tag.type == "img") {
                                val height = b_2.h(
                                    mContext,
                                    if (EnvManager.isSavana()) 18 else 13
                                )
                                // The ratio is read as "w:h", so "3:1" adds three times the tag
                                // height; a missing colon, non-numbers or zero parts make
                                // runCatching yield 0 and add no width.
                                val ratioString = tag.ratio?.split(":")
                                if (ratioString != null) {
                                    val wr = runCatching { ratioString[0].toInt() }.getOrDefault(0)
                                    val hr = runCatching { ratioString[1].toInt() }.getOrDefault(0)
                                    if (wr > 0 && hr > 0) {
                                        width += (wr * height * 1f / hr).toInt()
                                    }
                                }
                            }
                            // The gap is added before each tag after the first.
                            if (index > 0) {
                                width += b_2.h(mContext, 6)
                            }
                        }
                        if (width > itemWidth) {
                            lines += 0.8f
                        }
                    }
                }
                if (lines > maxLine) {
                    maxLine = lines
                }
            }
        }
        // For example, two colors, a big price, differing prices and two wide tags give 2 + 1 + 1
        // + 1 + 1.2 + 0.8 = 7, the cap.
        maxLine = min(maxLine, 7f)
        // 动态计算高度 正常3行除外
        val dp = if (maxLine < 3) {
            if (EnvManager.isRtl(mContext)) {
                30
            } else {
                25
            }
        } else {
            if (EnvManager.isRtl(mContext)) {
                28
            } else {
                23
            }
        }
        // convert DP to PX
        recyclerView.layoutParams.height = itemHeight + b_2.g(mContext, maxLine * dp)
        // The entry is appended after the estimate, so it never affects the height.
        mAdapter.add(CopyableItemBean(1000))
        // The activity id falls back to 0 when the item carries no activity.
        activityAdapter = ActivityAdapter(mAdapter, PageManager.pager, detailsDataCache.skuViewMain.goodsId, recyclerItem?.activity?.id ?: 0)
        activityList = activityCache.adapter?.list
        recyclerView.adapter = activityAdapter
        // Added only once per list, so rebinds don't stack decorations.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(LinearSpacingDecoration(mContext, 4, false))
    }

    override fun layout() = R.layout.details_item_horizontal_scroll
    override fun viewType() = 710
}
