/*
 * Acts as both confirm and cancel listener of the goods delete dialog. Confirm launches the item's
 * removal in the view model scope, while cancel launches a RemoveWishJob. Each then tracks a click
 * through EventTracker and dispatches an NbEventBean tagged with the SKU id to the current pager.
 * The action bean arrives in a Ref.ObjectRef, so launched work reads whatever element the holder
 * has when it runs.
 */
package com.renvovia.components.common

import androidx.lifecycle.viewModelScope
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.components.bean.cart.CartButtonActionBean
import com.renvovia.library.bean.NbEventBean
import listener.CancelListener
import listener.ConfirmListener
import kotlinx.coroutines.launch
import albedor.EventTracker
import kotlin.jvm.internal.Ref

class RemoveGoodsDialogCallback(
    private val item: CommonGoodsItem,
    private val skuId: String?,
    private val bean: Ref.ObjectRef<CartButtonActionBean?>
) : CancelListener,
    ConfirmListener {

    /**
     * 确认删除
     */
    override fun onConfirm() {
        // With no Loki context or view model the removal is skipped, yet both tracking calls below
        // still fire.
        item.lokiContext?.viewModel?.viewModelScope?.launch {
            item.confirmRemove(bean)
        }
        EventTracker.trackClick("BAG:goods:${skuId}", "button:remove")
        NBManager.getInstance().dispatchEvent(
                PageManager.pager,
                NbEventBean(
                    eventType = "click",
                    extend = mapOf<String, Any?>("name" to "btn:remove", "address" to "dialog:delete") + mapOf("skuId" to skuId),
                    code = "app-ae91f2b8"
                )
            )
    }

    /**
     * 取消删除，移入心愿单
     */
    override fun onCancel() {
        item.lokiContext?.viewModel?.viewModelScope?.launch {
            // Receives the same shared holder as the confirm path, not a copy of its element.
            RemoveWishJob(bean, item).execute()
        }
        EventTracker.trackAction("click", "TOADDHEART:${skuId}", "button:toAddHeart:Click", "dialog:delete")
        NBManager.getInstance().dispatchEvent(
                PageManager.pager,
                NbEventBean(
                    eventType = "click",
                    extend = mapOf<String, Any?>("name" to "btn:toAddHeart", "address" to "dialog:delete") + mapOf("skuId" to skuId),
                    code = "app-0c8cda09"
                )
            )
    }
}
