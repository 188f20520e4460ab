/*
 * Gives the adapter a width value: b_2.l() minus the b_2.h terms, split into four slots when
 * popupDataList has entries and five otherwise.
 */
package com.renvovia.components.order.preview

import com.google.firebase.b_2

internal class ItemWidthProvider(private val adapter: PaymentSubOptionAdapter2) : () -> Int {

  override fun invoke(): Int {
    return if (adapter.popupDataList.isNotEmpty()) {
      (b_2.l() - b_2.h(adapter.context, 12) * 2 - b_2.h(adapter.context, 8) * 4 - b_2.h(
        adapter.context, 40
      )) / 4
    } else {
      (b_2.l() - b_2.h(adapter.context, 12) * 2 - b_2.h(
        adapter.context, 8
      ) * 4) / 5
    }
  }
}
