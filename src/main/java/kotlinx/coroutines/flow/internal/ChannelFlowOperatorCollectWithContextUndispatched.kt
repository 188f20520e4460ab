/*
 * Extension that passes the collector straight to h and returns whatever h returns.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <S, T> ChannelFlowOperator<S, T>.`collectWithContextUndispatched`(collector: FlowCollector<T>) = h(collector)
