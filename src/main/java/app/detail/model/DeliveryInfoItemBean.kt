/*
 * Wraps a delivery-info response and an empty-space object for one goods ID; deliveryInfo and
 * emptySpace are read-only aliases that return the constructor values unchanged.
 */
package app.detail.model

import com.renvovia.business.body.details.DeliveryInfoResponseBody
import com.renvovia.business.body.details.DetailsMainDataResponseNew

data class DeliveryInfoItemBean(
    val data: DeliveryInfoResponseBody?,
    val goodsId: Int,
    val emptySpaceObject: DetailsMainDataResponseNew.EmptySpaceObject?,
) {
    val deliveryInfo: DeliveryInfoResponseBody?
        get() = data
    val emptySpace: DetailsMainDataResponseNew.EmptySpaceObject?
        get() = emptySpaceObject
}
