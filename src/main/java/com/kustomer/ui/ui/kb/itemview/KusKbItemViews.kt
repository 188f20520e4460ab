/*
 * Three KusItemView adapters for help-centre rows. Each creates its holder through that holder's
 * from and binds one item to it. The article and category views pass along the listener they were
 * built with; the description view takes no listener.
 */
package com.kustomer.ui.ui.kb.itemview

import android.view.ViewGroup
import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.core.models.kb.KusKbCategory
import com.kustomer.ui.adapters.KusItemView

/** Knowledge-base article rows. */
class KusKbArticleItemView(private val clickListener: KbArticleItemListener) :
    KusItemView<KusKbArticle, KusKbArticleItemViewHolder>(KusKbArticle::class.java) {

    override fun createViewHolder(parent: ViewGroup) = KusKbArticleItemViewHolder.from(parent)

    /**
     * The listener is handed over on every bind, so a holder reused by this item view always
     * reports to this view's listener.
     */
    override fun bind(item: KusKbArticle, holder: KusKbArticleItemViewHolder) = holder.bind(item, clickListener)
}

/** Knowledge-base category rows. */
class KusKbCategoryItemView(private val clickListener: KbCategoryItemListener) :
    KusItemView<KusKbCategory, KusKbCategoryItemViewHolder>(KusKbCategory::class.java) {

    override fun createViewHolder(parent: ViewGroup) = KusKbCategoryItemViewHolder.from(parent)

    /**
     * Category taps report the KusKbCategory itself, and the caller picks the destination.
     */
    override fun bind(item: KusKbCategory, holder: KusKbCategoryItemViewHolder) = holder.bind(item, clickListener)
}

/** The description row at the top of a category. */
class KusKbCategoryDescriptionItemView :
    KusItemView<KusKbCategoryDescription, KusKbCategoryDescriptionItemViewHolder>(KusKbCategoryDescription::class.java) {

    override fun createViewHolder(parent: ViewGroup) = KusKbCategoryDescriptionItemViewHolder.from(parent)

    /**
     * Description rows are bound without a listener.
     */
    override fun bind(item: KusKbCategoryDescription, holder: KusKbCategoryDescriptionItemViewHolder) = holder.bind(item)
}
