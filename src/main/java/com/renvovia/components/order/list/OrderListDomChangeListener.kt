/*
 * Refreshes an order list after its component tree changes. It flattens the children and hands the
 * floating items to the pagination in a coroutine. The remaining items go to the adapter, which is
 * updated through a computed diff. It then updates paging state and reapplies the block.
 */
package com.renvovia.components.order.list

import androidx.recyclerview.widget.DiffUtil
import com.renvovia.loki.Loki
import com.renvovia.loki.LokiContext
import com.renvovia.loki.callback.LokiDiffCallback
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.lopt.component.OnDomChangeListener
import com.renvovia.loki.lopt.component.RenderPosition
import kotlinx.coroutines.launch

class OrderListDomChangeListener(
    private val pagination: OrderListPagination,
    private val domComponent: LokiDomComponent,
    private val position: Int,
    private val lokiContext: LokiContext?
) :
    OnDomChangeListener {

    override fun onDomChanged() {
        pagination.adapter?.let { adapter ->
            val oldData = adapter.dataSet
            val allDom = Loki.flatComponentTree(domComponent.children)
            val allFloatDom =
                allDom
                    .filter {
                        it.renderPosition is RenderPosition.FLOAT
                    }
            lokiContext!!.scope?.launch {
                pagination.appendFloatComponents(allFloatDom, lokiContext)
            }
            // Floating components are dropped from the list rows, so each component appears in
            // only one of the two places.
            adapter.setNewData(allDom.minus(allFloatDom.toSet()))
            val diffCallback = LokiDiffCallback(oldData, adapter.dataSet)
            // Passing false skips move detection, so reordered items show up as removals plus
            // insertions.
            val diffResult = DiffUtil.calculateDiff(diffCallback, false)
            diffResult.dispatchUpdatesTo(adapter)
        }
        // Runs even when no adapter is attached.
        pagination.updatePagination(domComponent.pagination)
        pagination.applyDomBlock(domComponent.selfDomBlock, domComponent.domBlocks, position)
    }
}
