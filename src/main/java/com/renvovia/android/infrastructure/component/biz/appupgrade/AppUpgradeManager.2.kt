package com.renvovia.android.infrastructure.component.biz.appupgrade

import com.renvovia.android.infrastructure.component.biz.appupgrade.model.AppUpgradeModel
import app.context.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import apiclient.ApiClientFactory

object AppUpgradeManager {

    val model: AppUpgradeModel

    init {
        AppContext.get()
        // Built once, on first access to this object, and shared by every check.
        model = AppUpgradeModel(ApiClientFactory())
    }

    fun startCheck(scope: CoroutineScope) {
        // Each call starts a new check in the caller's scope, so cancelling that scope cancels it.
        scope.launch(block = AppUpgradeStartCheck())
    }
}
