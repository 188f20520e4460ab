package com.renvovia.android.infrastructure.component.biz.filter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.android.infrastructure.component.biz.databinding.BizComponentAdapterFilterBottomSheetMenuBinding
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.list.OptionListBody

/**
 * One filter group row. Its options list backs the nested item adapter, which is set on rvItems
 * once, when the holder is created.
 */
class FilterBottomSheetMenuViewHolder(
    context: Context,
    pager: Pager,
    scene: String,
    viewType: Int,
    val binding: BizComponentAdapterFilterBottomSheetMenuBinding
) : RecyclerView.ViewHolder(binding.root) {

    val options = ArrayList<OptionListBody>()

    init {
        binding.rvItems.adapter = FilterBottomSheetMenuItemAdapter(context, pager, scene, viewType, options)
    }
}
