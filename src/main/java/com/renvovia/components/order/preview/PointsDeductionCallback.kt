/*
 * Runs when a points-to-currency pricing request returns: it parses the value into the response
 * bean and shows its symbolAmount on the card.
 */
package com.renvovia.components.order.preview

import callback.EventCallback
import com.renvovia.business.body.order.NewCalculatePointCurrencyRespBean
import com.renvovia.components.adapter.asString

class PointsDeductionCallback(val card: PointsDeductionCard, val points: Int) : EventCallback {
    override fun onCall(key: String, value: Any?): Boolean {
        // A null value is passed to Gson as null, so data is null and the equivalent-amount text
        // is cleared.
        val data = card.gson.fromJson(
            if (value != null) asString(value) else null,
            NewCalculatePointCurrencyRespBean::class.java
        )
        card.binding.tvEquivalentAmount.text = data?.symbolAmount
        // Stores the points value this request was built with.
        card.selectedPoints = points
        return true
    }
}
