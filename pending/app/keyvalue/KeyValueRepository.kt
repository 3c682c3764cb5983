package app.keyvalue

import gf.b_2
import gf.i_2
import gf.w_2
import navigation.NavigationHost
import storage.KeyValueDataSource

class KeyValueRepository(
    private val dataSource: AppConfigStore,
    private val permanentDataSource: PermanentKeyValueStore
) : KeyValueDataSource, NavigationHost, KeyValueRepository2 {
    /**
     * Regular keys go to dataSource, and the Permanent methods below use permanentDataSource.
     */
    override fun setString(key: String, value: String): b_2 {
        return dataSource.setString(key, value)
    }

    override fun getString(key: String, default: String): String {
        return dataSource.getString(key, default)
    }

    override fun containsKey(key: String): w_2<Boolean> {
        return dataSource.containsKey(key)
    }

    override fun removeKey(key: String): b_2 {
        return dataSource.removeKey(key)
    }

    /**
     * Only the regular store is cleared, so values in the permanent store survive.
     */
    override fun navigator(): b_2 = dataSource.clear()

    override fun setPermanentString(key: String, value: String): b_2 {
        return permanentDataSource.saveString(key, value)
    }

    override fun removePermanentKey(key: String): b_2 {
        return permanentDataSource.removeKeyAsync(key)
    }

    override fun observeKey(key: String): i_2<String> {
        return dataSource.observeKey(key)
    }

    override fun containsPermanentKey(key: String): w_2<Boolean> {
        return permanentDataSource.containsKeyAsync(key)
    }

    override fun getPermanentString(key: String, default: String): String {
        return permanentDataSource.getString(key, default)
    }
}
