package com.kustomer.core.repository.chat

import com.kustomer.core.models.KusIdentifiedCustomer
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusCustomerDescribeAttributes
import com.kustomer.core.models.chat.KusUser

/**
 * The people in the chat: the customer's login and attributes, and the agents and assistants
 * who write to them.
 */
interface KusUserRepository {
    suspend fun describeCustomer(describeAttributes: KusCustomerDescribeAttributes): KusResult<Boolean>

    suspend fun getAssistantUser(assistantId: String): KusResult<KusUser>

    suspend fun getUser(userId: String): KusResult<KusUser>

    suspend fun login(jwtToken: String): KusResult<KusIdentifiedCustomer>

    fun clear()
}
