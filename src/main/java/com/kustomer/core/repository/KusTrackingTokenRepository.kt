package com.kustomer.core.repository

import com.kustomer.core.models.KusIdentifiedCustomer
import com.kustomer.core.models.KusTrackingToken
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the customer's tracking token in memory and in preferences, and refreshes it from the
 * server.
 */
interface KusTrackingTokenRepository {
    fun getToken(): KusTrackingToken?

    fun setCustomerId(customerId: String)

    suspend fun getCustomerId(): String?

    suspend fun fetchAndSaveTrackingToken(): KusTrackingToken?

    fun saveTrackingToken(tt: KusTrackingToken)

    fun observeTrackingToken(): StateFlow<KusTrackingToken?>

    fun clear()

    fun updateTokenWithCustomer(customer: KusIdentifiedCustomer)
}
