/*
 * Forwards each emitted value to a downstream collector after applying the map function.
 */
package app.rx

import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector<T, R>(private val collector: FlowCollector<R>, private val map: (T) -> R) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        return collector.emit(map(value))
    }
}
