/*
 * Handles closing of the push guide. It reports a close event for the page, then adds to the
 * stored per-day show record, so later threshold checks count this showing.
 */
package com.renvovia.android.infrastructure.component.biz.push

import app.context.AppContext

import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.library.bean.NbEventBean

class ShowPushGuideCloseCallback(
    private val pager: Pager,
    private val pushRemoteConfig: UbcPushPermissionMgr.PushRemoteConfig
): (Int) -> Unit {

    override fun invoke(index: Int) {
        NBManager.getInstance().dispatchEvent(
            pager,
            PushGuideManager.buildEvent("callback", pushRemoteConfig).apply {
                targetType = "pushGuide:close"
                code= "app-159f917c"
            }
        )


        val today = pushRemoteConfig.threshold
        // 记录展示
        val oldRecordJson = AppCacheHelper.getStringPref(
            AppContext.getApplication(),
            "Push_Guide_Pop_Show_Record",
            null
        )
        // The increment is the threshold itself. With threshold 3 and no record for today, the
        // count becomes 3, so isBeyondThreshold(3) is true after a single close. A record from an
        // earlier day is reset rather than added to.
        val record =
            PushGuideUtils.parseGuideRecord(oldRecordJson).increaseShowCount(today)
        AppCacheHelper.putStringPref(
            AppContext.getApplication(),
            "Push_Guide_Pop_Show_Record",
            PushGuideUtils.toJson(record)
        )
    }
}
