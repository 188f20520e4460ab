package com.renvovia.android.infrastructure.component.biz.appupgrade

import android.os.Bundle
import com.renvovia.android.infrastructure.component.biz.appupgrade.model.AppUpgradeModel
import com.renvovia.common.util.ActivityStack
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import jp.RouterHelper

object AppUpgradeManager {

    val model = AppUpgradeModel()

    /**
     * A fetch error is printed and dropped. The screen opens only when data is non-null and a top
     * activity exists, and navigation errors are ignored.
     */
    fun startCheck() {
        MainScope().launch {
            val info = runCatching {
                model.getAppVersionInfo(null).data
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
            if (info != null) {
                ActivityStack.getTopActivity()?.let {
                    runCatching {
                        RouterHelper.navigate(it, "/app-update", Bundle().apply {
                            putParcelable("info", info)
                        })
                    }
                }
            }
        }
    }

}
