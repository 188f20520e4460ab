package viewmodel

import apiclient.ApiClientHolder

/**
 * Base model of the MVVM screens: the API client it requests through, and the disposables of
 * its running requests (MvvmBaseViewModel creates and clears them).
 */
open class CategoryListViewModel(apiClient: ApiClientHolder?) {

    @JvmField
    var apiClient: ApiClientHolder? = apiClient

    @JvmField
    var disposables: Any? = null

    val holder: ApiClientHolder
        get() = apiClient!!

    val repositoryManager: ApiClientHolder
        get() = apiClient!!

    val apiClientHolder: ApiClientHolder
        get() = apiClient!!
}
