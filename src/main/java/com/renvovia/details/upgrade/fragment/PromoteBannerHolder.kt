package com.renvovia.details.upgrade.fragment

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.details.databinding.DetailsItemPromoteBannerBinding

/**
 * One page of the promotion banner under the goods images.
 */
class PromoteBannerHolder(val binding: DetailsItemPromoteBannerBinding) : RecyclerView.ViewHolder(binding.root)
