/*
 * Extension that passes the given collector straight to j.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ChannelFlowOperator<*, *>.`collectWithContextUndispatched$2`(collector: FlowCollector<Any?>) {
    j(collector)
}
