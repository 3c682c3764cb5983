package app.keyvalue

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * The permanent store's values, and changes of the regular store's values.
 */
interface KeyValueRepository2 {
    fun setPermanentString(key: String, value: String): Completable

    fun removePermanentKey(key: String): Completable

    fun observeKey(key: String): Flowable<String>

    fun containsPermanentKey(key: String): Single<Boolean>

    fun getPermanentString(key: String, default: String): String
}
