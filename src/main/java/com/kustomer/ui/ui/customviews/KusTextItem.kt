/*
 * Defines a text row item and the KusItemView that renders it. createViewHolder builds a padded
 * TextView in code, with no layout inflation, and bind copies the item's text into it.
 */
package com.kustomer.ui.ui.customviews

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kustomer.ui.adapters.KusItemView

/** A plain line of text shown as a list row. */
data class KusTextItem(val text: String)

/** Shows [KusTextItem]s as padded text rows. */
class KusTextItemView : KusItemView<KusTextItem, KusTextItemView.Holder>(KusTextItem::class.java) {

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun createViewHolder(parent: ViewGroup): Holder {
        val textView = TextView(parent.context)
        /**
         * Converts 16dp to pixels. At density 2.5 this is 40, and toInt drops any fraction.
         */
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics
        ).toInt()
        textView.setPadding(padding, padding, padding, padding)
        /**
         * The view is built in code, so it needs RecyclerView layout params: full width, and as
         * tall as its text.
         */
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return Holder(textView)
    }

    override fun bind(item: KusTextItem, holder: Holder) {
        holder.textView.text = item.text
    }
}
