package com.kustomer.core.network.services

import androidx.media3.common.a_2
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.pubnub.asList
import com.kustomer.core.utils.log.KusLog
import com.pubnub.api.models.consumer.history.PNHistoryResult

internal class ChatHistoryFetch(
    private val startTimeToken: Long?,
    private val service: KusPubnubService,
    private val channelName: String,
) {

    /**
     * Fetches the pubnub history of the channel starting at [startTimeToken]
     * and converts it into a list.
     *
     * @return A [KusResult] object containing the converted history,
     * or an empty list when no history was returned.
     */
    suspend operator fun invoke(): KusResult<List<Any>> {
        KusLog.kusLogDebug("Fetching pubnub history with timeToken: $startTimeToken")
        return try {
            // A null startTimeToken is passed through as start, so the request has no start bound.
            val result: PNHistoryResult? = service.await(
                service._pubnubConvo.history(
                    channel = channelName,
                    start = startTimeToken,
                    includeTimetoken = true,
                ),
            )
            // A null result becomes an empty list, so an empty history is still a Success.
            val messages = result?.asList() ?: emptyList()
            KusResult.Success(messages)
        } catch (e: Exception) {
            // Every failure is routed through the same logging path as the other services.
            @Suppress("UNCHECKED_CAST")
            a_2.f(KusLog, "Error while fetching chat history", e, e) as KusResult<List<Any>>
        }
    }
}
