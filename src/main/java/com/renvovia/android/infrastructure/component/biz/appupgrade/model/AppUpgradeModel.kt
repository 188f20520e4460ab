/*
 * Fetches upgrade info for an id by building the AppUpgradeApi client from apiClientHolder and
 * calling it off the calling thread, handing back the wrapped response unchanged.
 */
package com.renvovia.android.infrastructure.component.biz.appupgrade.model

import viewmodel.CategoryListViewModel
import com.renvovia.android.infrastructure.component.biz.appupgrade.api.AppUpgradeApi
import com.renvovia.android.infrastructure.component.biz.appupgrade.dto.AppUpgradeInfo
import com.renvovia.common.net.model.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import apiclient.ApiClientHolder

class AppUpgradeModel(repositoryManager: ApiClientHolder) : CategoryListViewModel(repositoryManager) {

    /**
     * 查询新版本信息
     */
    suspend fun getAppVersionInfo(id: Int?): HttpResponse<AppUpgradeInfo>? = withContext(Dispatchers.IO) {
        apiClientHolder.createApi<AppUpgradeApi>(AppUpgradeApi::class.java).getAppVersionInfo(id)
    }
}
