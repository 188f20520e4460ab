/*
 * Binds a ranked trending-search list. Each row shows its 1-based rank, icon and word, with the
 * first three ranks styled semi-bold red and the rest regular black. Exposure and click tracking
 * are bound to the whole row rather than the text. onTrendingClick opens the word's link with
 * search_input_type 6.
 */
package com.renvovia.goods.search.adapter

import android.graphics.Color
import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.android.domain.search.dto.SearchHotWord
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.widget.RenvoviaCircleImageView
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.goods.R
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.ThemeHolder
import com.renvovia.theme.R as ThemeR
import jp.RouterHelper
import tracking.EventTracker
import android.widget.TextView

class BrandTrendingSearchTypeAdapter(
    val pager: Pager,
    searchFlexItemMultiTypeBeanList: MutableList<SearchHotWord>
) : BaseQuickAdapter<SearchHotWord, BaseViewHolder>(
    R.layout.search_item_trending,
    searchFlexItemMultiTypeBeanList
) {
    override fun convert(helper: BaseViewHolder, searchHotWord: SearchHotWord) {
        val text = helper.getView<TextView>(R.id.text)
        val index = helper.getView<TextView>(R.id.index)
        helper.getView<RenvoviaCircleImageView>(R.id.img).setImageNetUrl(searchHotWord.iconUrl)
        // Rank is position + 1, so position 0 shows 1 and position 3, the first unhighlighted row,
        // shows 4.
        index.text = (helper.adapterPosition + 1).toString()
        // the first three ranks are highlighted
        if (helper.adapterPosition > 2) {
            // Both branches set appearance and color because rows are recycled: a view that showed
            // rank 2 in red must be reset when it later shows rank 8. Color is set after the
            // appearance, so it overrides any color the style carries.
            index.setTextAppearance(ThemeR.style.thm_text_regular)
            index.setTextColor(Color.BLACK)
        } else {
            index.setTextAppearance(ThemeR.style.thm_text_semi_bold)
            index.setTextColor(Color.parseColor("#FF3E30"))
        }
        text.text = searchHotWord.hotWord

        val eventBean: NbEventBean = EventTracker.createEvent(7, null, null, null)
        eventBean.scene = "body:trending"
        eventBean.targetType = "btn:search"
        eventBean.code = "app-a5126673"
        eventBean.index = helper.adapterPosition
        eventBean.extend = buildMap {
            put("link", searchHotWord.link)
            put("type", searchHotWord.wordType)
            put("word", searchHotWord.hotWord)
            put("itemTrack", searchHotWord.itemTrack)
        }

        // The second argument is null here, whereas the other search adapters pass an EventBean
        // with ec and el.
        val exposeEvent: ExposeEvent = ExposeEvent(
            eventBean, null
        )
        val switchClickListener = SwitchClickListener(27, this, searchHotWord)
        // Tracking is bound to helper.itemView, not to the text view as in the chip adapters.
        EventTracker.bindTrack(helper.itemView, pager, exposeEvent, switchClickListener)
    }

    companion object {
        @JvmStatic
        fun onTrendingClick(adapter: BrandTrendingSearchTypeAdapter, hotWord: SearchHotWord) {
            val link = hotWord.link
            val bundle = Bundle().apply { putInt("search_input_type", 6) }
            RouterHelper.navigate(adapter.mContext, link, bundle)
        }
    }
}
