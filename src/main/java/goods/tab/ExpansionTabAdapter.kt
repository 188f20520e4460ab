/*
 * Adapter for a flexbox RecyclerView of tab expansion labels that reports zero items, so
 * RecyclerView never creates or binds a row through it. ExpansionViewHolder supplies the label
 * that onBindViewHolder resizes. The check-listener setter accepts a listener but does not store
 * it.
 */
package goods.tab

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.firebase.b_2
import com.renvovia.business.R

class ExpansionTabAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun setOnGoodsListTabExpansionItemCheckListener(listener: OnGoodsListTabExpansionItemCheckListener) {
        // the adapter has no items, so the listener is not kept
    }

    /**
     * Zero here is what keeps RecyclerView from calling onCreateViewHolder or onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val expansionViewHolder = holder as ExpansionViewHolder
        val layoutParams = expansionViewHolder.label.layoutParams
        // Only flexbox params are adjusted; with any other layout params the label keeps its
        // inflated size and margins.
        if (layoutParams is FlexboxLayoutManager.LayoutParams) {
            // Each label sizes to its text inside the flexbox row.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.setMargins(
                b_2.h(null, 10),
                b_2.h(null, 10),
                b_2.h(null, 10),
                b_2.h(null, 10)
            )
            expansionViewHolder.label.layoutParams = layoutParams
        }
        // there is no item data to bind
        throw NullPointerException()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(null)
            .inflate(R.layout.goods_list_tab_expansion_list_item, parent, false)
        return ExpansionViewHolder(inflate)
    }
}
