/*
 * Immutable pairing of one ActivityItem with an optional empty-space object from the details
 * response.
 */
package app.detail.model

import com.renvovia.android.domain.goods.bean.ActivityItem
import com.renvovia.business.body.details.DetailsMainDataResponseNew

data class ActivityModuleItemBean(
    val activity: ActivityItem,
    val emptySpace: DetailsMainDataResponseNew.EmptySpaceObject?,
)
