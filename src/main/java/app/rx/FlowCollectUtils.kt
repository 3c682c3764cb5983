/*
 * Collects a flow within a given scope, mapping each value and skipping consecutive equal mapped
 * values.
 */
package app.rx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

fun <T, R> Flow<T>.collectMappedInScope(
    coroutineScope: CoroutineScope,
    field: (T) -> R,
    collector: FlowCollector<R>,
) {
    // The launched job is not returned, so collection ends only when the flow completes or the
    // scope is cancelled.
    coroutineScope.launch {
        MappingFlow(this@collectMappedInScope, field).distinctUntilChanged().collect(collector)
    }
}
