package app.extensions

import Tg.d_2
import Tg.e_2
import Yg.a_2
import gf.b_2
import gf.n_2
import gf.w_2

/**
 * Adapts [call] and, when the result is a Single, Completable or Maybe, logs any error it emits
 * and replaces that error with the one returned by [errorMapper]. Any other result is returned as is.
 */
fun <R, T> e_2<R, T>.callWithErrorMapping(
    call: d_2<R>,
    errorMapper: (Throwable) -> Throwable
): Any {
    // The trailing !! throws NullPointerException when a(call) returns null, whichever branch
    // applies.
    return when (val result = a(call)) {
        is w_2<*> -> result.D { t ->
            a_2.a.c(t)
            // Callers only ever see the mapped error. The original is only logged.
            w_2.o(errorMapper(t))
        }
        is b_2 -> result.M { t ->
            a_2.a.c(t)
            b_2.B(errorMapper(t))
        }
        is n_2<*> -> result.u { t ->
            a_2.a.c(t)
            n_2.m { errorMapper(t) }
        }
        else -> result
    }!!
}
