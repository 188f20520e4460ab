/*
 * Binds popular search words as single-line chips built in code, showing each word. Exposure and
 * click tracking are attached with the word's link, type and item track. onPopularClick, in the
 * companion, opens the word's link through RouterHelper with search_input_type 2. Unlike the
 * recent-search chips, it saves no search history.
 */
package com.renvovia.goods.search.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.android.domain.search.dto.SearchHotWord
import com.renvovia.android.infrastructure.component.ui.widget.UucCheckedTextView
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.goods.R
import com.renvovia.library.bean.NbEventBean
import com.renvovia.task.bean.EventBean
import util.DensityUtils
import jp.RouterHelper
import tracking.EventTracker

class BrandSearchTopTypeAdapter(
    val pager: Pager,
    searchFlexItemMultiTypeBeanList: MutableList<SearchHotWord>
) : BaseQuickAdapter<SearchHotWord, BaseViewHolder>(
    R.layout.search_item_flex_box,
    searchFlexItemMultiTypeBeanList
) {
    override fun convert(helper: BaseViewHolder, searchHotWord: SearchHotWord) {
        val tv_content = helper.getView<TextView>(R.id.tv_content)
        tv_content.text = searchHotWord.hotWord

        val eventBean: NbEventBean = EventTracker.createEvent(7, null, null, null)
        eventBean.scene = "body:popular"
        eventBean.targetType = "btn:search"
        eventBean.code = "app-93191a41"
        eventBean.index = helper.adapterPosition
        // The same four values go into extend here and into ec, el and ev below, so both tracking
        // records describe the same word.
        eventBean.extend = buildMap {
            put("link", searchHotWord.link)
            put("type", searchHotWord.wordType)
            put("word", searchHotWord.hotWord)
            put("itemTrack", searchHotWord.itemTrack)
        }

        // Template strings turn null fields into the text null. For hot word bag, type 2, position
        // 0 and link L, ec is "SEARCH:MOSTPOPULAR:bag:2" and el is "SEARCH:MOSTPOPULAR:0:L".
        val exposeEvent: ExposeEvent = ExposeEvent(
            eventBean, EventBean(
                ec = "SEARCH:MOSTPOPULAR:${searchHotWord.hotWord}:${searchHotWord.wordType}",
                el = "SEARCH:MOSTPOPULAR:${helper.adapterPosition}:${searchHotWord.link}",
                ev = searchHotWord.itemTrack
            )
        )
        // Argument order differs from the recent-search adapter: adapter first, then the word, the
        // same order as onPopularClick's parameters.
        val switchClickListener = SwitchClickListener(26, this, searchHotWord)
        EventTracker.bindTrack(tv_content, pager, exposeEvent, switchClickListener)
    }

    /**
     * Built in code as in the recent-search adapter: a tv_content text view, one line,
     * end-ellipsized, inside a frame with 12dp end and bottom padding.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val flexboxWrapView = FrameLayout(parent.context)
        val tvContent = UucCheckedTextView(parent.context)
        tvContent.id = R.id.tv_content
        tvContent.maxLines = 1
        tvContent.ellipsize = TextUtils.TruncateAt.END
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            View.MeasureSpec.makeMeasureSpec(
                DensityUtils.dpToPx(
                    tvContent.context, 30f
                ), View.MeasureSpec.EXACTLY
            )
        )
        tvContent.layoutParams = layoutParams
        flexboxWrapView.addView(tvContent)
        flexboxWrapView.setPaddingRelative(
            0, 0,
            DensityUtils.dpToPx(flexboxWrapView.context, 12f), DensityUtils.dpToPx(flexboxWrapView.context, 12f)
        )
        return BaseViewHolder(flexboxWrapView)
    }

    companion object {
        @JvmStatic
        fun onPopularClick(adapter: BrandSearchTopTypeAdapter, hotWord: SearchHotWord) {
            val link = hotWord.link
            // Only the input type travels in the bundle; the destination comes entirely from link.
            val bundle = Bundle().apply { putInt("search_input_type", 2) }
            RouterHelper.navigate(adapter.mContext, link, bundle)
        }
    }

}
