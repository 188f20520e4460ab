/*
 * Sends a "callback" tracking event for cancelling the logout dialog, on the activity's pager; it
 * has no other effect.
 */
package com.renvovia.user.main.view

import com.renvovia.android.library.bee.NBManager
import com.renvovia.library.bean.NbEventBean

class LogoutCancelAction(
    private val activity: BrandSettingActivity,
) : () -> Unit {
    override fun invoke() {
        NBManager.getInstance()
            .dispatchEvent(
                activity.pager, NbEventBean(
                    eventType = "callback",
                    extend = mapOf<String, Any?>("spmD" to "btn:logout:cancel", "spmM" to "pop"),
                    code = "app-be1b41fd"
                )
            )
    }
}
