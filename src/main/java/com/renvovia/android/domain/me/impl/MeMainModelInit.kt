/*
 * Supplies a function object that builds the view model from a new ApiClientFactory, after calling
 * AppContext.get().
 */
package com.renvovia.android.domain.me.impl

import app.context.AppContext
import viewmodel.CategoryListViewModel as MeMainModel
import apiclient.ApiClientFactory

internal object MeMainModelInit : Function0<MeMainModel> {
    override fun invoke(): MeMainModel {
        AppContext.get();
        val apiClientFactory = ApiClientFactory();
        return MeMainModel(apiClientFactory);
    }
}
