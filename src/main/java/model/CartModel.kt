package model

import apiclient.ApiClientHolder

/**
 * The cart's repository: the API client the cart requests go through.
 */
class CartModel(val apiClient: ApiClientHolder)
