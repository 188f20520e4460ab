/*
 * Checks for unread AI chat messages as a suspend call, throwing HttpResponseException for any
 * unsuccessful response instead of answering false.
 */
package com.renvovia.android.domain.user.model

import apiclient.ApiClientFactory
import apiclient.ApiClientHolder
import viewmodel.CategoryListViewModel
import com.renvovia.android.domain.user.api.UserApi
import com.renvovia.common.net.model.HttpResponseException

class UserModel(holder: ApiClientHolder) : CategoryListViewModel(holder) {
    suspend fun hasUnreadAiChatMessages(): Boolean {
        val response = (holder as ApiClientFactory).createApi(UserApi::class.java).hasUnreadAiChatMessages()
        if (!response.isSuccess) throw HttpResponseException(response)
        // Null data counts as false; only an explicit true returns true.
        return response.data == true
    }
}
