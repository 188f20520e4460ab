/*
 * Shows a category description as a plain-text list row, trimmed and without markdown rendering.
 * Instances come only from from, which inflates the row layout unattached to its parent.
 */
package com.kustomer.ui.ui.kb.itemview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.kustomer.ui.databinding.KusItemKbCategoryDescriptionBinding

class KusKbCategoryDescriptionItemViewHolder private constructor(
        val binding: KusItemKbCategoryDescriptionBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: KusKbCategoryDescription) {
        // Trimming drops the surrounding whitespace, so "  Intro \n" is shown as "Intro".
        binding.description.setText(data.description.trim())
    }

    companion object {
        fun from(parent: ViewGroup): KusKbCategoryDescriptionItemViewHolder {
            val binding = KusItemKbCategoryDescriptionBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
            return KusKbCategoryDescriptionItemViewHolder(binding)
        }
    }
}
