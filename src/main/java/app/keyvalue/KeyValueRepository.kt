/*
 * Puts two stores behind one set of interfaces: the regular calls and their aliases go to the app
 * config store, while the Permanent-named calls go to the permanent store. The getString-style
 * reads return values directly, and the other calls return the stores' Rx types unchanged, so
 * nothing runs until the caller subscribes to them.
 */
package app.keyvalue

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import navigation.NavigationHost

class KeyValueRepository(
    private val dataSource: AppConfigStore,
    private val permanentDataSource: PermanentKeyValueStore
) : KeyValueDataSource, NavigationHost, KeyValueRepository2 {
    override fun setString(key: String, value: String): Completable {
        return dataSource.put(key, value)
    }

    override fun getString(key: String, default: String): String {
        return dataSource.get(key, default)
    }

    override fun containsKey(key: String): Single<Boolean> {
        return dataSource.contains(key)
    }

    override fun removeKey(key: String): Completable {
        return dataSource.remove(key)
    }

    // The names the app's other callers use for the same regular-store calls.
    fun putString(key: String, value: String): Completable = setString(key, value)

    fun put(key: String, value: String): Completable = setString(key, value)

    fun get(key: String, defaultValue: String): String = getString(key, defaultValue)

    fun contains(key: String): Single<Boolean> = containsKey(key)

    fun remove(key: String): Completable = removeKey(key)

    /**
     * Only the regular store is cleared; entries written through the permanent calls are left in
     * place.
     */
    override fun navigator(): Completable = dataSource.clear()

    override fun setPermanentString(key: String, value: String): Completable {
        return permanentDataSource.saveString(key, value)
    }

    override fun removePermanentKey(key: String): Completable {
        return permanentDataSource.removeKeyAsync(key)
    }

    /**
     * This observes the key in the regular store, not in the permanent store.
     */
    override fun observeKey(key: String): Flowable<String> {
        return dataSource.observe(key)
    }

    override fun containsPermanentKey(key: String): Single<Boolean> {
        return permanentDataSource.containsKeyAsync(key)
    }

    override fun getPermanentString(key: String, default: String): String {
        return permanentDataSource.getString(key, default)
    }
}
