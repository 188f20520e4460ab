/*
 * Closes the "more" popup when invoked: it removes the view held in the shared popupView reference
 * from the Loki container, drops the more_upi_close entry from extend, then sends a close-click
 * tracking event.
 */
package com.renvovia.components.order.preview

import android.view.View
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean
import kotlin.jvm.internal.Ref

internal class MorePopupCloseAction(
  private val adapter: PaymentSubOptionAdapter2,
  private val popupView: Ref.ObjectRef<View?>,
) : () -> Unit {

  override fun invoke() {
    // 关闭弹窗
    val container = adapter.lokiContext?.lokiContainer
    // The view is read from the Ref when the action runs, and without a lokiContext nothing is
    // removed.
    container?.removeView(popupView.element)
    adapter.lokiContext?.extend?.remove("more_upi_close")

    NBManager.getInstance().dispatchEvent(
      PageManager.pager,
      NbEventBean(
        eventType = "click",
        extend = mapOf<String, Any?>("targetValue" to "btn:close", "targetId" to "pop:paymentMethod:more"),
        code = "app-f10ad181"
      ),
    )
  }
}
