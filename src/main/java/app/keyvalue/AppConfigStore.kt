package app.keyvalue

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * String values by key, cleared with the user's data on logout.
 */
interface AppConfigStore {
    fun get(key: String, defaultValue: String): String

    fun put(key: String, value: String): Completable

    fun contains(key: String): Single<Boolean>

    fun remove(key: String): Completable

    fun clear(): Completable

    /** The key's value now and after each change. */
    fun observe(key: String): Flowable<String>
}
