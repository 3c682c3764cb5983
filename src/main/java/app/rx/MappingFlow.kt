/*
 * Wraps an upstream flow so that each collection subscribes to it anew and maps every value
 * through MappingCollector.
 */
package app.rx

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappingFlow<T, R>(private val flow: Flow<T>, private val map: (T) -> R) : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        return flow.collect(MappingCollector(collector, map))
    }
}
