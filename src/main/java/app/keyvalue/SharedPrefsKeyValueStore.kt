/*
 * Implements AppConfigStore over one private SharedPreferences file, storing each value as a
 * string under its own key. The reactive methods defer their preference work until subscription
 * through fromRunnable, fromCallable or fromAction. Every write goes through an editor finished
 * with apply, so a Completable completes once memory is updated, while the disk write may still be
 * pending.
 */
package app.keyvalue

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class SharedPrefsKeyValueStore(context: Context) : AppConfigStore {

    /**
     * Every instance opens the same named file, so all of them share one set of keys.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * The default is returned when the key is absent.
     */
    override fun get(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue)!!

    override fun put(key: String, value: String): Completable =
        Completable.fromRunnable { putValue(key, value) }

    override fun contains(key: String): Single<Boolean> =
        Single.fromCallable { containsKey(key) }

    override fun remove(key: String): Completable =
        Completable.fromRunnable { removeValue(key) }

    override fun clear(): Completable =
        Completable.fromAction { clearAll() }

    override fun observe(key: String): Flowable<String> =
        throw Exception("Not yet implemented")

    fun getAll(): Single<Map<String, String>> =
        Single.fromCallable { readAll() }

    // region Helpers
    private fun putValue(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    private fun containsKey(key: String): Boolean =
        key in preferences

    private fun removeValue(key: String) {
        preferences.edit().remove(key).apply()
    }

    private fun clearAll() {
        // Removes every key in this preferences file, not only keys written by this class.
        preferences.edit().clear().apply()
    }

    private fun readAll(): Map<String, String> {
        val rawMap: Map<String, Any?> = preferences.all
        // Each stored value is cast to String to build the returned map.
        return rawMap.mapValues { (_: String, rawValue) -> rawValue as String }
    }
    // endregion

    companion object {
        private const val PREFERENCES_NAME = "globalSharedPreferences"
    }
}
