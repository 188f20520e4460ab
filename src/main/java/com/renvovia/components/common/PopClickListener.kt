/*
 * Handles clicks on a CommonPop, where clickType 0 is the close button and any other value is the
 * mask. Each path first runs the optional close hooks stored in the lokiContext extend map, then
 * dismisses the pop. It then reports the first tracking entry of the closable's first onClick
 * tracking.
 */
package com.renvovia.components.common

import android.view.View
import com.renvovia.components.adapter.trickingAction

class PopClickListener(private val pop: CommonPop, private val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            // close button
            0 -> {
                pop.lokiContext?.extend?.get("priceDetails_module_close")?.let { (it as (String) -> Unit).invoke("btn:close") }
                pop.lokiContext?.extend?.get("more_upi_close")?.let { (it as () -> Unit).invoke() }
                pop.dismiss()
                trickingAction(pop.popBean?.closable?.tracking?.firstOrNull { tracking -> tracking.type == "onClick" }?.tracking?.firstOrNull(), mutableMapOf(), pop.lokiContext)
            }
            // mask
            else -> {
                // Mask taps do nothing unless the pop is closable.
                if (pop.isClosable()) {
                    pop.lokiContext?.extend?.get("priceDetails_module_close")?.let { (it as (String) -> Unit).invoke("mask") }
                    pop.lokiContext?.extend?.get("more_upi_close")?.let { (it as () -> Unit).invoke() }
                    pop.dismiss()
                    // This extra tracking parameter marks the close as coming from the mask.
                    val map = mutableMapOf("mask" to "true")
                    trickingAction(pop.popBean?.closable?.tracking?.firstOrNull { tracking -> tracking.type == "onClick" }?.tracking?.firstOrNull(), map, pop.lokiContext)
                }
            }
        }

    }
}
