package app.home.recommend

import apiclient.ApiClientFactory
import viewmodel.CategoryListViewModel

/**
 * Model of the search requests; the search data source creates its services through [apiClient].
 */
class SearchModel(apiClient: ApiClientFactory) : CategoryListViewModel(apiClient)
