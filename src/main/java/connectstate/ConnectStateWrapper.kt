package connectstate

import apiclient.ApiClientFactory
import viewmodel.CategoryListViewModel

/**
 * Model of the WhatsApp connect screen; its requests go through the given factory.
 */
class ConnectStateWrapper(factory: ApiClientFactory) : CategoryListViewModel(factory)
