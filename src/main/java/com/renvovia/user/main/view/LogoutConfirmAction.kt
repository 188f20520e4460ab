/*
 * Sends a "callback" tracking event for confirming the logout dialog, then calls fetchUser on the
 * activity's view model.
 */
package com.renvovia.user.main.view

import com.renvovia.android.library.bee.NBManager
import com.renvovia.library.bean.NbEventBean
import com.renvovia.user.main.viewmodel.UserMainViewModel

class LogoutConfirmAction(
    private val activity: BrandSettingActivity
) : () -> Unit {
    override fun invoke() {
        //流程  -  点击退出登录
        NBManager.getInstance()
            .dispatchEvent(
                activity.pager, NbEventBean(
                    eventType = "callback",
                    extend = mapOf<String, Any?>("spmD" to "btn:logout:confirm", "spmM" to "pop"),
                    code = "app-164f554f"
                )
            )
        // Any Throwable from the cast to UserMainViewModel or from fetchUser is printed and
        // swallowed, so this dialog callback never throws.
        try {
            (activity.viewModel as UserMainViewModel).fetchUser()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
