package repository

import apiclient.ApiClientHolder
import viewmodel.CategoryListViewModel

/**
 * Model of the image-search screens; requests go through its API client.
 */
class SearchRepository(apiClient: ApiClientHolder?) : CategoryListViewModel(apiClient)
