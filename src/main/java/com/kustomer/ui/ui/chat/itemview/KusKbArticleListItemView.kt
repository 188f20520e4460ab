/*
 * Plugs KusKbArticleListItemViewHolder into KusAdapter for KusKbArticle items, handing each bound
 * article and the one shared click listener to the holder.
 */
package com.kustomer.ui.ui.chat.itemview

import android.view.ViewGroup
import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.ui.adapters.KusItemView

/** The rows of the articles suggested in a chat message. */
internal class KusKbArticleListItemView(private val clickListener: KbArticleClickListener) :
    KusItemView<KusKbArticle, KusKbArticleListItemViewHolder>(KusKbArticle::class.java) {

    override fun createViewHolder(parent: ViewGroup) = KusKbArticleListItemViewHolder.from(parent)

    override fun bind(item: KusKbArticle, holder: KusKbArticleListItemViewHolder) = holder.bind(item, clickListener)
}
