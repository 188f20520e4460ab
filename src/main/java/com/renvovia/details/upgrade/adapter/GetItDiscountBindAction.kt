/*
 * Claims the lowest coupon for a discount item and, on success, updates the already bound row in
 * place. The action text turns black, loses its underline and shows the returned successText, and
 * the item is marked as claimed so later binds match. A non-success response or a thrown error
 * shows a toast with its message.
 */
package com.renvovia.details.upgrade.adapter

import com.renvovia.android.domain.goods.bean.GetItDiscountItem
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import app.context.ToastUtils
import kotlin.coroutines.cancellation.CancellationException

internal class GetItDiscountBindAction(
    private val item: GetItDiscountItem,
    private val holder: GetItDiscountViewHolder
) {

    suspend operator fun invoke() {
        runCatching {
            // A null actionBody throws here, and runCatching turns that into the failure toast.
            // runCatching also catches coroutine cancellation, which onFailure rethrows so it
            // propagates.
            GoodsDomainImpl.receiveLowestCoupon(item.actionBody!!)
        }
            .onSuccess { response ->
                if (response.isSuccess()) {
                    // If data is not a Map, successText is null and the action text becomes empty.
                    val data = response.data as? Map<*, *>
                    val successText = data?.get("successText")?.toString()
                    holder.binding.discountAction.setTextColor(android.graphics.Color.BLACK)
                    // Clears only the underline bit and keeps the other paint flags.
                    holder.binding.discountAction.paintFlags =
                        holder.binding.discountAction.paintFlags and android.graphics.Paint.UNDERLINE_TEXT_FLAG.inv()
                    holder.binding.discountAction.text = successText
                    item.actionDesc = successText
                    item.actionType = null
                } else {
                    ToastUtils.y(1, response.message)
                }
            }
            .onFailure { e ->
                if (e is CancellationException) throw e
                ToastUtils.y(1, e.message)
            }
    }
}
