/*
 * Grid span-size lookup that gives each cell the spanSize stored on the adapter item at its
 * position, so items can take different numbers of columns.
 */
package com.renvovia.dynamic.image.search.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvovia.dynamic.image.search.adapter.SearchImageListAdapter
import app.goods.CopyableItemBean

class SearchImageSpanSizeLookup(
    private val adapter: SearchImageListAdapter<CopyableItemBean>
) : BaseQuickAdapter.SpanSizeLookup {
    override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
        // The position must index adapter.data; an out-of-range position throws
        // IndexOutOfBoundsException.
        return (adapter.data[position] as CopyableItemBean).spanSize
    }
}
