/*
 * Holds a file-private PopModel built lazily with a new ApiClientFactory, once, on first access.
 */
package com.renvovia.android.infrastructure.component.biz.pop.repo

import apiclient.ApiClientFactory
import app.context.AppContext
import popmodel.PopModel

/**
 * 懒加载 PopModel，首次使用时再构造
 */
private val memberPopModel: PopModel by lazy {
    AppContext.getApplication()
    PopModel(ApiClientFactory())
}
