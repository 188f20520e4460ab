/*
 * Holds one AppUpgradeModel for the process and runs the update check: startCheck fetches version
 * info with no id on the main dispatcher, and when data arrives navigates from the top activity to
 * "/app-update" with it under "info", the key AppUpgradeActivity reads.
 */
package com.renvovia.android.infrastructure.component.biz.appupgrade

import android.os.Bundle
import app.context.AppContext
import apiclient.ApiClientFactory
import com.renvovia.android.infrastructure.component.biz.appupgrade.model.AppUpgradeModel
import com.renvovia.common.util.ActivityStack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import jp.RouterHelper

object AppUpgradeManager {

    val model: AppUpgradeModel

    init {
        AppContext.get()
        model = AppUpgradeModel(ApiClientFactory())
    }

    @JvmStatic
    fun startCheck(scope: CoroutineScope) {
        scope.launch(Dispatchers.Main) {
            // A failed fetch is printed and treated as no update; navigation failures are
            // swallowed silently.
            val info = runCatching {
                model.getAppVersionInfo(null)?.data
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
