/*
 * Bundles care data with a goods ID, icon, optional expand flag and mutable empty-space object;
 * careGuide just returns data.
 */
package app.detail.model

import com.renvovia.business.body.details.DetailsMainDataResponseNew

data class CareInstructionItemBean(
    val goodsId: Int,
    val data: DetailsMainDataResponseNew.CareData?,
    val icon: String?,
    val expand: Boolean?,
    var emptySpace: DetailsMainDataResponseNew.EmptySpaceObject? = null,
) {
    val careGuide: DetailsMainDataResponseNew.CareData?
        get() = data
}
