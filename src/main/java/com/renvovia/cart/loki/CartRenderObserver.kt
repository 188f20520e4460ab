/*
 * Reacts to a (cart data, flag) pair. It ends paging, renders the cart in a coroutine under a
 * shared mutex and rebinds scrolling to the new body view. It then finishes the refresh and caches
 * whether the cart holds common goods.
 */
package com.renvovia.cart.loki

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.b_2
import com.renvovia.cart.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class CartRenderObserver(private val fragment: LokiCartFragment, private val mutex: Mutex) : (Pair<String, Boolean?>) -> Unit {
    override fun invoke(pair: Pair<String, Boolean?>) {
        fragment.pager.reportDataEnd()
        fragment.lifecycleScope.launch {
            // The mutex keeps overlapping emissions from interleaving their render and scroll
            // binding.
            mutex.withLock {
                // A null flag is rendered as false.
                fragment.renderCart(pair.first, pair.second ?: false)
                val body = fragment.lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_body)
                fragment.binding.scrollAwareView.bindScrollTarget(body, b_2.k() * 2, fragment.pager)
                if (body is RecyclerView) fragment.guideManager?.attachScrollListener(body)
            }
        }
        // Runs right after launch, usually before the coroutine's render has completed.
        fragment.refresherDelegate?.finishRefresh()

        // Computed only while the key is absent; onRefresh removes it, so each refresh recomputes
        // it once.
        if (fragment.lokiContext.extend["has_cart_common_goods"] == null) {
            fragment.lokiContext.extend["has_cart_common_goods"] = LokiCartFragment.findCommonGoods(fragment.lokiContext.root) != null
        }
    }
}
