/*
 * Three use cases share one permanent key-value entry under LANDA_RA_SERVER_KEY. load reads it on
 * subscription and gives an empty string when it is unset, set writes it, and remove deletes it.
 * All three use the same constant, so changing the key leaves earlier values unread.
 */
package app.debugsettings

import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The remote monitoring (LandaRa) server override of the debug menu, kept across logouts. */
class LoadLandaRaServerUseCase(private val keyValueRepository: KeyValueRepository) {

    fun load(): Single<String> = Single.fromCallable { keyValueRepository.getPermanentString(LANDA_RA_SERVER_KEY, "") }
}

class SetLandaRaServerUseCase(private val keyValueRepository: KeyValueRepository) {

    fun set(landaRaServer: String): Completable = keyValueRepository.setPermanentString(LANDA_RA_SERVER_KEY, landaRaServer)
}

class RemoveLandaRaServerUseCase(private val keyValueRepository: KeyValueRepository) {

    fun remove(): Completable = keyValueRepository.removePermanentKey(LANDA_RA_SERVER_KEY)
}

const val LANDA_RA_SERVER_KEY = "landara server"
