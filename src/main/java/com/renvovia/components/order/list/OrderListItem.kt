/*
 * Wraps one order-list entry: on each bind it renders the given DOM component as child views
 * inside itemContent.
 */
package com.renvovia.components.order.list

import android.content.Context
import android.util.AttributeSet
import com.renvovia.components.base.Component
import com.renvovia.components.databinding.CompOrderListItemBinding
import com.renvovia.loki.LokiContext
import com.renvovia.loki.LokiRender
import com.renvovia.loki.lopt.component.LokiDomComponent

class OrderListItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompOrderListItemBinding>(context, attrs, defStyleAttr) {

    override fun onBind(
        ctx: LokiContext,
        outerData: LokiDomComponent,
        pos: Int
    ) {
        super.onBind(ctx, outerData, pos)
        // Clearing first keeps a reused view from piling the previous entry's rendered children
        // under the new ones.
        binding.itemContent.removeAllViews()
        LokiRender(ctx, isRoot = false).renderNode(
            outerData,
            binding.itemContent
        )
    }
}
