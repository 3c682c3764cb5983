/*
 * Exposes key-value repository entries as configuration: flags are read lazily on each
 * subscription, and values are observed through the repository.
 */
package app.home.recipe

import app.features.ConfigReader
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.keyvalue.KeyValueRepository

class KeyValueFlags(private val keyValueRepository: KeyValueRepository) : ConfigReader {

    override fun readFlag(keyValueKey: String): Single<Boolean> = Single.fromCallable {
        // An absent key counts as true, and any text other than a case-insensitive "true" gives
        // false.
        return@fromCallable keyValueRepository.getValue(keyValueKey, "true").toBoolean()
    }

    override fun readValue(keyValueKey: String): Completable = keyValueRepository.observeValue(keyValueKey, "false")
}
