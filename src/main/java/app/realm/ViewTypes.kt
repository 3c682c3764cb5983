package app.realm

import android.content.res.TypedArray

/**
 * Turns one entry of an array resource, itself a typed array, into a model.
 */
interface ViewTypes<T> {
    fun parse(array: TypedArray): T
}
