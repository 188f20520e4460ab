package com.kustomer.ui.ui.chat.itemview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.ui.databinding.KusItemKbArticleListBinding

/**
 * The Kustomer article list item view holder
 *
 * A chat item view holder class for article lists.
 */
internal class KusKbArticleListItemViewHolder private constructor(
    val binding: KusItemKbArticleListBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): KusKbArticleListItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Passing false leaves attaching the item view to RecyclerView, which adds each row
            // itself.
            val binding = KusItemKbArticleListBinding.inflate(layoutInflater, parent, false)
            return KusKbArticleListItemViewHolder(binding)
        }
    }

    /**
     * Binds article data to the view.
     * @param data the [KusKbArticle] value to be bind with views.
     * @param clickListener the value that receives clicks events for views.
     */
    fun bind(data: KusKbArticle, clickListener: KbArticleClickListener) {
        binding.title.text = data.title
        // The listener is replaced on every bind, so a reused holder reports the article bound
        // last.
        binding.root.setOnClickListener { clickListener.kbArticleClicked(data) }
    }
}
