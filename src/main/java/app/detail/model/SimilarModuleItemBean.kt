/*
 * Carries only an optional empty-space object from the details response.
 */
package app.detail.model

import com.renvovia.business.body.details.DetailsMainDataResponseNew

data class SimilarModuleItemBean(
    val emptySpace: DetailsMainDataResponseNew.EmptySpaceObject?,
)
