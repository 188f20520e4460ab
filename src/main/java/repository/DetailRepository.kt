package repository

import apiclient.ApiClientHolder
import viewmodel.CategoryListViewModel

/**
 * Model of the goods detail screens; requests go through its API client.
 */
class DetailRepository(apiClient: ApiClientHolder?) : CategoryListViewModel(apiClient)
