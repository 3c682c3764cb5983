/*
 * Emits the array's elements in order as a Flowable, then completes.
 */
package app.extensions

import io.reactivex.rxjava3.core.Flowable

fun Array<out Any>.toFlowable(): Flowable<Any> {
    return Flowable.fromIterable(asIterable())
}
