/*
 * Watches the custom points field and does all its work in afterTextChanged. After each edit it
 * shows or hides the equivalent-amount label and parses the text. A value above maxPoints is
 * capped by replacing the text with clampText. Otherwise it sends a pricing request built from the
 * onChange event of the third pointOptions entry. That request's params carry only the points
 * value, wrapped in NewCalculatePointCurrencyReqBean. PointsDeductionCallback receives the
 * response and updates the card.
 */
package com.renvovia.components.order.preview

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.google.gson.reflect.TypeToken
import com.renvovia.business.body.order.NewCalculatePointCurrencyReqBean
import com.renvovia.components.adapter.doOnEvent
import com.renvovia.components.base.LokiViewModel
import com.renvovia.loki.lopt.component.bean.ComponentBean

class PointsInputWatcher(
    private val card: PointsDeductionCard,
    private val maxPoints: Int,
    private val clampText: String,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val len = s?.length ?: 0
        // The label is shown for any text, including non-numeric text that will not be priced.
        if (len > 0) {
            card.binding.tvEquivalentAmount.visibility = View.VISIBLE
        } else {
            card.binding.tvEquivalentAmount.visibility = View.GONE
        }

        // Non-numeric input throws in toBigInteger. runCatching swallows that, so no
        // calculation request is sent.
        runCatching {
            // Parses as BigInteger first so that overlong input clamps instead of failing. For
            // example, "99999999999" becomes Int.MAX_VALUE, which then exceeds maxPoints, and an
            // empty field gives 0.
            val points = if (TextUtils.isEmpty(s?.toString())) 0 else s.toString().toBigInteger()
                .coerceIn(Int.MIN_VALUE.toBigInteger(), Int.MAX_VALUE.toBigInteger()).toInt()
            if (points > maxPoints) {
                // Replacing the text re-runs afterTextChanged with clampText. This pass stops
                // here without pricing the original points value.
                s?.replace(0, s.length, clampText)
                return@runCatching
            }

            // This size check guards both the index-2 access and the non-null assertion on data
            // below.
            if ((card.binding.data?.pointOptions?.size ?: 0) >= 3) {
                // Only the first eventList entry is read, and it is used only when its type is
                // onChange.
                val event =
                    card.binding.data!!.pointOptions!![2]?.value?.eventList?.firstOrNull()
                if (event != null && event.type == "onChange") {
                    // Copies every action field from the first inner event, replacing params with
                    // a map holding just the current points.
                    val actionBean =
                        listOf(
                            ComponentBean.ActionBean(
                                actionType = event.event?.firstOrNull()?.actionType,
                                actionParam =
                                ComponentBean.ActionBean.ActionParam(
                                    url = event.event?.firstOrNull()?.actionParam?.url,
                                    method = event.event?.firstOrNull()?.actionParam?.method,
                                    retryOnNetworkError = event.event?.firstOrNull()?.actionParam?.retryOnNetworkError,
                                    params =
                                    card.gson.toJson(NewCalculatePointCurrencyReqBean(points.toLong()))
                                        .let { json ->
                                            card.gson.fromJson<Map<String, Any?>>(
                                                json,
                                                TypeToken.getParameterized(
                                                    Map::class.java,
                                                    String::class.java,
                                                    Any::class.java
                                                ).type
                                            )
                                        },
                                ),
                                subActions = event.event?.firstOrNull()?.subActions,
                            )
                        )
                    // The callback receives the same points value sent in the request, so the card
                    // records the amount that was actually priced.
                    actionBean.doOnEvent(
                        card.lokiContext,
                        card.lokiContext?.viewModel as LokiViewModel?,
                        card.context,
                        PointsDeductionCallback(card, points),
                        false,
                    )
                }
            }
        }
    }
}
