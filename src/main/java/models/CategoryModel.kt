package models

import apiclient.ApiClientFactory
import viewmodel.CategoryListViewModel

/**
 * Model of the category pages; requests go through its API client.
 */
class CategoryModel(apiClient: ApiClientFactory) : CategoryListViewModel(apiClient)
