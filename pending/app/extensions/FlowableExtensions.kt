package app.extensions

import gf.i_2

/**
 * asIterable wraps the array without copying, so it reflects later element changes.
 */
fun Array<out Any>.toFlowable(): i_2<Any> {
    return i_2.S(asIterable())
}
