/*
 * An open view model that gives subclasses a repository, a CommonModel and the SaveLanguageHelper
 * singleton.
 */
package com.renvovia.home.viewmodel

import android.app.Application
import app.context.AppContext
import app.home.recommend.WrappedPresenter as HomeRepository
import apiclient.ApiClientFactory
import com.renvovia.android.domain.user.impl.SaveLanguageHelper
import com.renvovia.business.model.CommonModel
import com.renvovia.common.mvvm.MvvmBaseViewModel

/**
 * The repository and businessModel each receive their own newly created ApiClientFactory.
 */
open class HomeViewModel (application: Application) : MvvmBaseViewModel<HomeRepository>(application, HomeRepository(ApiClientFactory())) {
    init {
        // The returned instance is discarded; the call runs once per construction.
        AppContext.getInstance()
    }

    val businessModel: CommonModel = CommonModel(ApiClientFactory())
    val userManager: SaveLanguageHelper = SaveLanguageHelper.instance
}
