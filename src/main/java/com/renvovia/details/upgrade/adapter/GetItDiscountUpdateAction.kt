/*
 * Runs the same coupon claim as GetItDiscountBindAction, but instead of editing a view it updates
 * the item and asks GetItDiscountItemAdapter to rebind that row; failures show a toast and
 * cancellation is rethrown.
 */
package com.renvovia.details.upgrade.adapter

import com.renvovia.android.domain.goods.bean.GetItDiscountItem
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import app.context.ToastUtils
import kotlin.coroutines.cancellation.CancellationException

internal class GetItDiscountUpdateAction(
    private val item: GetItDiscountItem,
    private val adapter: GetItDiscountItemAdapter
) {
    suspend operator fun invoke() {
        runCatching {
            GoodsDomainImpl.receiveLowestCoupon(item.actionBody!!)
        }.onSuccess { response ->
            if (response.isSuccess()) {
                // 成功文案在data.successText中
                val data = response.data as? Map<*, *>
                val successText = data?.get("successText")?.toString()
                item.actionDesc = successText
                item.actionType = null
                val pos = adapter.discountItems.indexOf(item)
                // Adapter positions are one ahead of discountItems indexes, so index 0 maps to
                // position 1; an item that is not found gives -1 and notifies position 0.
                adapter.notifyItemChanged(pos + 1)
            } else {
                ToastUtils.y(1, response.message)
            }
        }.onFailure { e ->
            if (e is CancellationException) throw e
            ToastUtils.y(1, e.message)
        }
    }
}
