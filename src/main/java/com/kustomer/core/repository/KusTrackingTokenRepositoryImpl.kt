/*
 * Holds the current tracking token in a StateFlow, backed by shared preferences so it survives
 * restarts, and refreshes it from the server API when needed. getToken lazily fills the in-memory
 * value from preferences; saveTrackingToken writes preferences before publishing to the flow.
 * Fetching and customer updates both save through saveTrackingToken, and clear empties both
 * stores.
 */
package com.kustomer.core.repository

import com.kustomer.core.models.KusIdentifiedCustomer
import com.kustomer.core.models.KusTrackingToken
import com.kustomer.core.network.api.KusPublicTTApi
import com.kustomer.core.utils.helpers.KusSharedPreferences
import com.kustomer.core.utils.log.KusLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

internal class KusTrackingTokenRepositoryImpl(
    private val ttChatApi: KusPublicTTApi,
    private val sharedPreferences: KusSharedPreferences,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) :
    KusTrackingTokenRepository {

    private val _currentToken = MutableStateFlow<KusTrackingToken?>(null)
    private val currentToken: StateFlow<KusTrackingToken?> = _currentToken

    /**
     * Preferences are read only while the in-memory value is null; a restored token is marked new
     * and counts as unverified when no flag was stored.
     */
    override fun getToken(): KusTrackingToken? {
        if (_currentToken.value == null) {
            sharedPreferences.trackingToken?.let {
                KusLog.kusLogDebug("Returning from Shared pref Tracking token")
                _currentToken.value =
                    KusTrackingToken(
                        token = it,
                        isNew = true,
                        verified = sharedPreferences.tokenVerified ?: false
                    )
            }
        }
        return _currentToken.value
    }

    override fun setCustomerId(customerId: String) {
        // Mutates the held object in place, so the StateFlow emits no new value and the id is not
        // written to preferences; does nothing when no token is held.
        _currentToken.value?.apply { this.customerId = customerId }
    }

    override suspend fun getCustomerId(): String? {
        // With no token at all this returns null without a network call; the server is asked only
        // when a token exists but lacks a customer id.
        getToken()?.let {
            return if (it.customerId != null) {
                it.customerId
            } else fetchAndSaveTrackingToken()?.customerId
        }
        return null
    }

    override suspend fun fetchAndSaveTrackingToken(): KusTrackingToken? =
        withContext(ioDispatcher) {
            // Network errors are logged and become null, so callers never see the exception.
            val response = try {
                KusLog.kusLogDebug("Fetching Tracking Token from server")
                val oldToken = getToken()?.token ?: ""
                val response = ttChatApi.refreshTrackingToken(oldToken)
                KusLog.kusLogDebug("Is new TT token equal to old? = ${oldToken == response?.token}")
                response
            } catch (exception: Exception) {
                KusLog.kusLogError("Exception while fetching Tracking Token", exception)
                null
            }
            // The fetched token is returned only if saving succeeds; a save failure also yields
            // null.
            response?.run {
                try {
                    saveTrackingToken(this)
                    this
                } catch (exception: Exception) {
                    KusLog.kusLogError("Exception while fetching Tracking Token", exception)
                    null
                }
            }
        }

    override fun saveTrackingToken(tt: KusTrackingToken) {
        sharedPreferences.trackingToken = tt.token
        sharedPreferences.tokenVerified = tt.verified
        _currentToken.value = tt
    }

    override fun observeTrackingToken(): StateFlow<KusTrackingToken?> {
        return currentToken
    }

    override fun clear() {
        sharedPreferences.reset()
        _currentToken.value = null
    }

    override fun updateTokenWithCustomer(customer: KusIdentifiedCustomer) {
        // A token sent with the customer wins over the held one; if neither is non-blank, nothing
        // is saved.
        val token = customer.token ?: _currentToken.value?.token
        if (token.isNullOrBlank()) {
            KusLog.kusLogDebug("Ignoring call to updateTokenWithCustomer because no new token provided.")
            return
        }
        // Keeps the held token's id while every other field comes from the customer.
        KusTrackingToken(
            id = _currentToken.value?.id,
            null,
            customerId = customer.customerId,
            trackingId = customer.trackingId,
            token = token,
            verified = customer.verified,
            email = customer.email,
            externalId = customer.externalId
        ).apply {
            saveTrackingToken(this)
        }
    }
}
