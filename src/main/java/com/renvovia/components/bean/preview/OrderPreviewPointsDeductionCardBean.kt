package com.renvovia.components.bean.preview

import com.renvovia.components.bean.common.ActionBean
import com.renvovia.loki.lopt.component.DomBlock

/**
 * The points card of the order preview: the most points usable, and three options - no points,
 * the recommended amount and a custom amount (the third, whose value carries the event that
 * prices the typed amount). actions holds the confirm button.
 */
data class OrderPreviewPointsDeductionCardBean(
    val maxPoint: DomBlock?,
    val pointOptions: List<PointOption?>?,
    val actions: List<ActionBean?>?,
) {
    /** One option: its type (sent with the order), whether it is selected ("true") and its points. */
    data class PointOption(
        val type: DomBlock?,
        val selected: DomBlock?,
        val value: DomBlock?,
        val customAvailableDesc: DomBlock?,
        val customButtonExtraDesc: DomBlock?,
    )
}
