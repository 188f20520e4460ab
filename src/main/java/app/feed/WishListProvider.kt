package app.feed

import android.view.View
import android.widget.TextView
import app.goods.CopyableItemBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.R

/**
 * The full-width row a goods list shows when it has no goods (type 1, e.g. an empty wish list or a
 * search without results); [source] names the list it belongs to. Search results show the
 * search's empty text.
 */
class WishListProvider(val pager: Pager, val source: String) : BaseItemProvider<CopyableItemBean, BaseViewHolder>() {

    override fun viewType(): Int = 1

    override fun layout(): Int = R.layout.business_load_empty_layout

    override fun convert(holder: BaseViewHolder, data: CopyableItemBean?, position: Int) {
        holder.itemView.findViewById<View>(R.id.tv_try_click).visibility = View.GONE
        if (source == "search_result") {
            holder.itemView.findViewById<TextView>(R.id.tv_error_text)
                .setText(com.renvovia.android.infrastructure.i18n.R.string.ubc_reminder_search_content_empty)
        }
    }
}
