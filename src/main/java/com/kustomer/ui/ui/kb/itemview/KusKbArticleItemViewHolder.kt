/*
 * Binds one knowledge base article into a list row. The title, and the meta description when it
 * has text, are rendered as markdown through a MessageStream built on each bind. Tapping the row
 * hands the article to the listener. Rows come only from from, which inflates the binding without
 * attaching it to the parent.
 */
package com.kustomer.ui.ui.kb.itemview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.ui.databinding.KusItemKbArticleBinding

import app.render.MessageStream

import plugin.RenderPlugin

class KusKbArticleItemViewHolder private constructor(val binding: KusItemKbArticleBinding) :
        RecyclerView.ViewHolder(binding.root) {

    fun bind(data: KusKbArticle, clickListener: KbArticleItemListener) {
        // A fresh renderer is configured with RenderPlugin(1) and built on every bind, and the
        // same instance then renders both title and description.
        val builder = MessageStream.create(itemView.context)
        builder.usePlugin(RenderPlugin(1))
        val messageStream = builder.build()
        messageStream.setMarkdown(binding.title, data.title.trim())

        // Cleared first because a recycled holder may still show an earlier article's description,
        // and the branch below can skip setting it.
        binding.description.text = ""
        (data.metaDescription as? String)?.let {
            // The description is rendered only when metaDescription is a String that is non-blank
            // after trimming. Otherwise the view stays empty.
            if (!it.trim().isNullOrBlank()) {
                messageStream.setMarkdown(binding.description, it.trim())
            }
        }

        // The listener captures this bind's data, so a recycled row reports the article bound to
        // it most recently.
        binding.root.setOnClickListener { clickListener.onClick(data) }
    }

    companion object {
        fun from(parent: ViewGroup): KusKbArticleItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Inflated with attachToRoot false because RecyclerView adds the row to the parent
            // itself.
            val binding = KusItemKbArticleBinding.inflate(layoutInflater, parent, false)

            return KusKbArticleItemViewHolder(binding)
        }
    }
}
