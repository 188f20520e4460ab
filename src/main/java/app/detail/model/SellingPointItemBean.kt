/*
 * Immutable holder pairing one media body with top and bottom spacing, an optional empty-space
 * object and an exposeModule flag.
 */
package app.detail.model

import com.renvovia.business.body.common.MediaCommonBody
import com.renvovia.business.body.details.DetailsMainDataResponseNew

data class SellingPointItemBean(
    val topSpace: Int,
    val bottomSpace: Int,
    val emptySpace: DetailsMainDataResponseNew.EmptySpaceObject?,
    val media: MediaCommonBody,
    val exposeModule: Boolean,
)
