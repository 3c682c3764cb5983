package app.keyvalue

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * String values by key that outlive a logout.
 */
interface PermanentKeyValueStore {
    fun saveString(key: String, value: String): Completable

    fun getString(key: String, default: String): String

    fun containsKeyAsync(key: String): Single<Boolean>

    fun removeKeyAsync(key: String): Completable
}
