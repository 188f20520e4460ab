/*
 * Holds the inflated binding of one place row for PoiAdapter.
 */
package com.renvovia.business.location

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.databinding.BusinessLocationPoiItemBinding

class PoiViewHolder(val binding: BusinessLocationPoiItemBinding) : RecyclerView.ViewHolder(binding.root)
