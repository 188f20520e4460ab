/*
 * Binds each recent-search entry as a single-line, end-ellipsized chip built in code. It shows the
 * entry's title and attaches exposure and click tracking through EventTracker.bindTrack, with a
 * click listener built from the item and this adapter. onRecentClick, in the companion, records
 * the title in search history and opens the search result page with the trimmed title.
 */
package com.renvovia.goods.search.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.android.infrastructure.component.ui.widget.UucCheckedTextView
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.search.SearchFlexItemMultiTypeBean
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.goods.R
import com.renvovia.task.bean.EventBean
import com.xiaojinzi.component.impl.Navigator
import com.xiaojinzi.component.impl.Router
import util.DensityUtils
import ui.SearchHistoryManager
import tracking.EventTracker

class BrandSearchRecentTypeAdapter(val pager: Pager, datas: MutableList<SearchFlexItemMultiTypeBean>?) : BaseQuickAdapter<SearchFlexItemMultiTypeBean, BaseViewHolder>(
    datas
) {
    override fun convert(helper: BaseViewHolder, item: SearchFlexItemMultiTypeBean) {
        val tv_content = helper.getView<TextView>(R.id.tv_content)
        tv_content.text = item.title

        // Exposure data carries the list position. A chip at position 3 titled boots reports index
        // 3, ec "SEARCH:RECENT:boots" and el "SEARCH:RECENT:3".
        val eventBean = EventTracker.createEvent(7, null, null, null)
        eventBean.scene = "body:recent"
        eventBean.targetType = "btn:search"
        eventBean.code = "app-180fff95"
        eventBean.index = helper.adapterPosition
        eventBean.bizId = item.title
        val exposeEvent = ExposeEvent(eventBean, EventBean(
            ec = "SEARCH:RECENT:" + item.title,
            el = "SEARCH:RECENT:" + helper.adapterPosition
        ))

        val switchClickListener = SwitchClickListener(25, item, this)
        EventTracker.bindTrack(tv_content, pager, exposeEvent, switchClickListener)

    }

    /**
     * Item views are built here in code. tv_content is set as the id so that convert's
     * getView(R.id.tv_content) finds the text view.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val flexboxWrapView = FrameLayout(parent.context)
        val tvContent = UucCheckedTextView(parent.context)
        tvContent.id = R.id.tv_content
        tvContent.maxLines = 1
        tvContent.ellipsize = TextUtils.TruncateAt.END
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            View.MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(
                tvContent.context, 30f), View.MeasureSpec.EXACTLY)
        )
        tvContent.layoutParams = layoutParams
        flexboxWrapView.addView(tvContent)
        // End and bottom padding of 12dp space the chips apart. Relative padding swaps start and
        // end in right-to-left layouts.
        flexboxWrapView.setPaddingRelative(0, 0, DensityUtils.dpToPx(flexboxWrapView.context, 12f), DensityUtils.dpToPx(flexboxWrapView.context, 12f))
        return BaseViewHolder(flexboxWrapView)
    }

    companion object {
        @JvmStatic
        fun onRecentClick(searchFlexItemMultiTypeBean: SearchFlexItemMultiTypeBean, adapter: BrandSearchRecentTypeAdapter) {
            // History stores the title as it is, while the search below receives it trimmed.
            SearchHistoryManager.getInstance().saveKeyword(searchFlexItemMultiTypeBean.title)
            val navigator: Navigator = Router.with(adapter.mContext).host("feature_goods").path("search_result_activity")
            val title: String = searchFlexItemMultiTypeBean.title
            // trim with it <= ' ' strips leading and trailing spaces and control characters, so "
            // shoes\t" is searched as "shoes". Each search adapter's click sends its own
            // search_input_type, 1 here.
            navigator.putString("search_content", title.trim { it <= ' ' })
                .putInt("search_input_type", 1)
                .forward()
        }
    }

}
