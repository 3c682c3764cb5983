package app.keyvalue

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The regular key-value store as the app reads and writes it.
 */
interface KeyValueDataSource {
    fun setString(key: String, value: String): Completable

    fun getString(key: String, default: String): String

    fun containsKey(key: String): Single<Boolean>

    fun removeKey(key: String): Completable
}
