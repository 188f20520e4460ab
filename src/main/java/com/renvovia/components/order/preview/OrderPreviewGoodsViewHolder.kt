/*
 * Wraps either goods-list binding; the adapter casts it back by view type.
 */
package com.renvovia.components.order.preview

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding as ViewBindingHolder

class OrderPreviewGoodsViewHolder(val binding: ViewBindingHolder) : RecyclerView.ViewHolder(binding.root)
