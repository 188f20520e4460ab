package model

import apiclient.ApiClientFactory
import viewmodel.CategoryListViewModel

/**
 * Model of the splash screen; its client creates the SplashApi calls.
 */
class SplashModel(factory: ApiClientFactory) : CategoryListViewModel(factory)
