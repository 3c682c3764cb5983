/*
 * A permanent key-value store backed by a private SharedPreferences file. Writes, removals and
 * lookups are wrapped in deferred Rx types, while getString reads synchronously. The companion
 * helpers reach the private preferences through the owner passed to them.
 */
package app.keyvalue

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class SharedPreferencesDataSource(context: Context) : PermanentKeyValueStore {
    companion object {
        private fun hasKey(owner: SharedPreferencesDataSource, key: String): Boolean {
            return owner.sharedPreferences.contains(key)
        }
        private fun storeValue(owner: SharedPreferencesDataSource, key: String, value: String) {
            // apply() updates memory at once and writes to disk in the background, so the
            // Completable completes before the value is on disk.
            owner.sharedPreferences.edit().putString(key, value).apply()
        }
        private fun deleteKey(owner: SharedPreferencesDataSource, key: String) {
            owner.sharedPreferences.edit().remove(key).apply()
        }
    }

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
            "permanentSharedPreferences",
            Context.MODE_PRIVATE
    )

    override fun saveString(key: String, value: String): Completable =
        Completable.fromRunnable {
            storeValue(
                this,
                key,
                value
            )
        }

    override fun getString(key: String, default: String): String {
        // A key that is absent returns the non-null default, so the assertion holds in that case.
        return sharedPreferences.getString(key, default)!!
    }

    override fun containsKeyAsync(key: String): Single<Boolean> =
        Single.fromCallable { hasKey(this, key) }

    override fun removeKeyAsync(key: String): Completable =
        Completable.fromRunnable { deleteKey(this, key) }
}
