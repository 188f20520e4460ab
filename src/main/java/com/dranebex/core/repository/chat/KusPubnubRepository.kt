package com.dranebex.core.repository.chat

import com.dranebex.core.models.KusResult
import com.dranebex.core.network.api.KusPubNubAuthBody
import com.dranebex.core.network.api.KusPubnubAuth
import com.dranebex.core.network.api.KusPubnubDranebexApi
import com.dranebex.core.utils.log.KusLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Asks the chat server for the PubNub keysets and access token of the customer. */
internal class KusPubnubRepository(
    private val service: KusPubnubDranebexApi,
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
