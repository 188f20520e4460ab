package app.detail.model

import com.renvovia.business.body.details.DeliveryInfoResponseBody
import com.renvovia.business.body.details.DetailsMainDataResponseNew

/**
 * Delivery info and spacing may be null, but goodsId is always required.
 */
data class DeliveryInfoItemBean(
    val deliveryInfo: DeliveryInfoResponseBody?,
    val goodsId: Int,
    val emptySpace: DetailsMainDataResponseNew.EmptySpaceObject?,
)
