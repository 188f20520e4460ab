/*
 * Shows a full-height price breakdown overlay with a close icon and a mask. applyDomBlock parses
 * the block JSON into the binding data and wires tracking to the root, the close icon and the
 * mask. onBind fills a vertical list from the flattened child components.
 */
package com.renvovia.components.cart

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.cart.PricesFloatViewBean
import com.renvovia.components.databinding.CompPricesFloatViewBinding
import com.renvovia.loki.Loki
import com.renvovia.loki.LokiContext
import com.renvovia.loki.LokiViewAdapter
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.LokiDomComponent
import decoration.SpacingItemDecoration

class PricesFloatView(context: Context) :
    Component<CompPricesFloatViewBinding>(context) {

    init {
        binding.rvPrices.layoutManager = LinearLayoutManager(context)
        binding.rvPrices.addItemDecoration(SpacingItemDecoration(5F, 0, 5))
        binding.rvPrices.setHasFixedSize(true)
    }

    override fun applyDomBlock(domBlock: DomBlock?, logicString: String?, pos: Int) {
        binding.root.parseTracking(lokiContext, domBlock?.tracking, false)
        // The data must be set before the close icon and mask calls below, because they read their
        // tracking back from binding.data.
        binding.data = try {
            getGson.fromJson(logicString, PricesFloatViewBean::class.java)
        } catch (e: Exception) {
            null
        }
        binding.lokiContext = lokiContext

        binding.ivClose.parseTracking(lokiContext, binding.data?.icon?.tracking)
        binding.viewMask.parseTracking(lokiContext, binding.data?.mask?.tracking)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching forces full parent height, a transparent background and visibility on both the
        // view and its root, whatever the earlier state.
        binding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundColor(Color.TRANSPARENT)
        visibility = View.VISIBLE
        binding.root.visibility = View.VISIBLE
    }

    override fun onBind(lokiContext: LokiContext, outerData: LokiDomComponent, pos: Int) {
        super.onBind(lokiContext, outerData, pos)
        // Each bind replaces the adapter with a new one built from the flattened children.
        binding.rvPrices.adapter =
            LokiViewAdapter(lokiContext, Loki.flatComponentTree(outerData.children))
    }
}
