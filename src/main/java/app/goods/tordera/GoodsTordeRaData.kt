/*
 * Groups a list of collocation entries with an optional goods id and empty-space object.
 */
package app.goods.tordera

import com.renvovia.business.body.details.DetailsMainDataResponseNew

data class GoodsTordeRaData(
    val goodsCollocations: List<TordeRaDataBean>,
    val goodsId: Int?,
    val emptySpace: DetailsMainDataResponseNew.EmptySpaceObject?
)
