/*
 * Bundles an about-product response bean with a goods ID, icon, optional expand flag and mutable
 * empty-space object; aboutProduct just returns data.
 */
package app.detail.model

import com.renvovia.business.body.details.DetailsMainDataResponseNew

data class AboutProductItemBean(
    val data: DetailsMainDataResponseNew.AboutProductBean?,
    val goodsId: Int,
    val icon: String?,
    val expand: Boolean?,
    var emptySpace: DetailsMainDataResponseNew.EmptySpaceObject? = null,
) {
    val aboutProduct: DetailsMainDataResponseNew.AboutProductBean?
        get() = data
}
