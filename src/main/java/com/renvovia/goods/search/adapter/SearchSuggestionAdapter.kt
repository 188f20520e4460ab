/*
 * Shows search suggestions for the current keyword, bolding the parts of each suggestion that
 * match the keyword's words. Exposure and click tracking are bound to each row. onSuggestionClick
 * saves the suggestion's query in history. It then opens the search result page with that query,
 * or navigates to the suggestion's jumpUrl when it has one. keyword must be set before rows are
 * bound for the bolding and tracking to reflect it.
 */
package com.renvovia.goods.search.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.android.domain.search.dto.SearchSuggest
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.goods.R
import com.renvovia.library.bean.NbEventBean
import com.renvovia.task.bean.EventBean
import com.xiaojinzi.component.impl.Router
import ui.SearchHistoryManager
import jp.RouterHelper
import tracking.EventTracker
import java.util.regex.Pattern

class SearchSuggestionAdapter(val pager: Pager) :
    BaseQuickAdapter<SearchSuggest, BaseViewHolder>(R.layout.item_search_suggestion) {
    /**
     * Set from outside; null means nothing is bolded. It is also sent as bizId and inside ec.
     */
    var keyword: String? = null
    override fun convert(helper: BaseViewHolder, suggest: SearchSuggest) {
        val spannableString = SpannableString(suggest.query)

        // every whitespace-separated part of the keyword is shown in bold
        val keys: Array<String> = if (this.keyword == null) {
            arrayOf()
        } else {
            WHITESPACE_PATTERN.split(keyword!!.trim())
        }
        // For keyword " red  shoe " the parts are red and shoe. In query "Red Shoes", indexOf with
        // ignoreCase finds 0 and 4, so spans [0,3) and [4,8) turn bold. Only the first match of
        // each part is bolded.
        for (key in keys) {
            val index: Int = suggest.query.indexOf(
                key, ignoreCase = true
            )
            if (index >= 0) {
                spannableString
                    .setSpan(
                        StyleSpan(Typeface.BOLD),
                        index,
                        index + key.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }
        }
        helper.setText(R.id.tv, spannableString)

        // createEvent receives the target and scene as arguments here, whereas the other search
        // adapters set scene and targetType afterwards.
        val eventBean: NbEventBean =
            EventTracker.createEvent(4, "label", "body:suggestion", null)
        eventBean.index = helper.adapterPosition
        eventBean.code = "app-9193ecd2"
        eventBean.bizId = keyword
        eventBean.extend = mapOf("itemTrack" to suggest.itemTrack)

        // A null keyword appears as "SEARCH:SUGGESTION:null" in ec.
        val exposeEvent: ExposeEvent = ExposeEvent(
            eventBean, EventBean(
                ec = "SEARCH:SUGGESTION:${this.keyword}",
                el = "SEARCH:SUGGESTION:${helper.adapterPosition}",
                ev = suggest.itemTrack
            )
        )
        val switchClickListener = SwitchClickListener(29, suggest, this)
        EventTracker.bindTrack(helper.itemView, pager, exposeEvent, switchClickListener)
    }

    companion object {
        @JvmStatic
        fun onSuggestionClick(
            suggest: SearchSuggest,
            adapter: SearchSuggestionAdapter,
            view: View?
        ) {
            // view!! throws NullPointerException for a null view, before history is saved or any
            // navigation happens.
            TrackInstrument.trackViewOnClick(view!!)
            SearchHistoryManager.getInstance().saveKeyword(suggest.query)
            // A null or empty jumpUrl falls back to the search result page with the untrimmed
            // query and search_input_type 4. Otherwise jumpUrl is opened without a bundle.
            if (suggest.jumpUrl.isNullOrEmpty()) {
                Router.with(adapter.mContext)
                    .host("feature_goods")
                    .path("search_result_activity")
                    .putString("search_content", suggest.query)
                    .putInt("search_input_type", 4)
                    .forward()
            } else {
                RouterHelper.navigate(adapter.mContext, suggest.jumpUrl)
            }
        }

        /**
         * Compiled once and reused by every convert call, since the keyword is split on each bind.
         */
        @JvmField
        val WHITESPACE_PATTERN: Pattern = Pattern.compile("\\s+")
    }
}
