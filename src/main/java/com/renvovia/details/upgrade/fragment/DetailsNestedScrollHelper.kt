/*
 * Sticky header scrolling for the detail screen, built on StickyHeaderScrollListener from the
 * container, the nested recycler view and the scroll callback; it adds no behaviour of its own.
 */
package com.renvovia.details.upgrade.fragment

import android.widget.FrameLayout
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import group.StickyHeaderScrollListener

class DetailsNestedScrollHelper(
    val detailFragment: GoodsDetailFragment, container: FrameLayout, recyclerView: ParentNestedRecyclerView, recyclerScrollListener: RecyclerScrollCallback
) : StickyHeaderScrollListener(container, recyclerView, recyclerScrollListener) {

}
