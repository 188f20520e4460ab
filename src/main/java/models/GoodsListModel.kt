package models

import apiclient.ApiClientFactory
import viewmodel.CategoryListViewModel

/**
 * Model of the goods-flow lists (category and activity pages); requests go through its API client.
 */
class GoodsListModel(apiClient: ApiClientFactory) : CategoryListViewModel(apiClient)
