/*
 * Bridges an RxJava Observable into Compose state that updates on each emission.
 */
package app.rxstate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.reactivex.rxjava3.core.Observable

@Composable
fun <T : Any> Observable<T>.subscribeAsState(
    initial: T,
): State<T> {
    val state = remember { mutableStateOf(initial) }
    // Keyed on the observable, so a new instance disposes the old subscription and resubscribes,
    // while the state keeps the last value.
    DisposableEffect(key1 = this) {
        val disposable = subscribe { state.value = it }
        onDispose { disposable.dispose() }
    }
    return state
}
