package popmodel

import apiclient.ApiClientFactory
import viewmodel.CategoryListViewModel

/** Model of the member-centre pop-up requests, on the given API client factory. */
class PopModel(repositoryManager: ApiClientFactory) : CategoryListViewModel(repositoryManager)
