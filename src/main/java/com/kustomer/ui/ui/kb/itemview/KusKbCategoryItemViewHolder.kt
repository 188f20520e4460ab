/*
 * Binds a knowledge base category into a list row, rendering its trimmed title and description as
 * markdown and passing the category to the listener on tap. The holder is built only through from.
 */
package com.kustomer.ui.ui.kb.itemview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.kustomer.core.models.kb.KusKbCategory
import com.kustomer.ui.databinding.KusItemKbCategoryBinding

import app.render.MessageStream

import plugin.RenderPlugin

class KusKbCategoryItemViewHolder private constructor(val binding: KusItemKbCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

    fun bind(data: KusKbCategory, clickListener: KbCategoryItemListener) {
        val builder = MessageStream.create(itemView.context)
        builder.usePlugin(RenderPlugin(1))
        val messageStream = builder.build()
        // A null title or description falls back to an empty string, so both views are overwritten
        // on every bind instead of keeping a recycled row's text.
        messageStream.setMarkdown(binding.title, data.title?.trim() ?: "")
        messageStream.setMarkdown(binding.description, data.description?.trim() ?: "")

        // The click handler is replaced on each bind, so it always reports the category bound most
        // recently.
        binding.root.setOnClickListener { clickListener.onClick(data) }
    }

    companion object {
        fun from(parent: ViewGroup): KusKbCategoryItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = KusItemKbCategoryBinding.inflate(layoutInflater, parent, false);

            return KusKbCategoryItemViewHolder(binding)
        }
    }
}
