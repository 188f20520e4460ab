package app.home

import apiclient.ApiClientHolder
import viewmodel.CategoryListViewModel

/**
 * The model of the home view model; its requests go through the given API client.
 */
class HomeRepository(apiClient: ApiClientHolder?) : CategoryListViewModel(apiClient)
