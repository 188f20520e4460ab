package repository

import apiclient.ApiClientHolder
import viewmodel.CategoryListViewModel

/**
 * Model of the wish-list screens; requests go through its API client.
 */
class ListRepository(apiClient: ApiClientHolder?) : CategoryListViewModel(apiClient)
