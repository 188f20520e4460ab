package com.renvovia.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.home.databinding.ItemHomeResourceBannerBinding

/**
 * Holder of one banner page: the page's binding, whose root is the holder's view.
 */
class ViewBindingHolder(val binding: ItemHomeResourceBannerBinding) : RecyclerView.ViewHolder(binding.root)
