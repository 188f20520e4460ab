package com.kustomer.core.repository.chat

import com.kustomer.core.models.KusResult
import com.kustomer.core.network.api.KusPubNubAuthBody
import com.kustomer.core.network.api.KusPubnubAuth
import com.kustomer.core.network.api.KusPubnubKustomerApi
import com.kustomer.core.utils.log.KusLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Asks the chat server for the PubNub keysets and access token of the customer. */
internal class KusPubnubRepository(
    private val service: KusPubnubKustomerApi,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend fun fetchPubnubAuth(body: KusPubNubAuthBody): KusResult<KusPubnubAuth> =
        withContext(ioDispatcher) {
            try {
                KusResult.Success(service.postPubnubAuth(body))
            } catch (exception: Exception) {
                KusLog.kusLogError("Error while fetching pubnub auth", exception)
                KusResult.Error(exception)
            }
        }
}
