/*
 * Implements CookieStore with two string entries in a KeyValueRepository: one holds the cookie and
 * the other holds the background sync flag, written as "true" or "false". Reads are wrapped in
 * Single.fromCallable, so the repository is queried on each subscription rather than when the
 * method is called.
 */
package app.settings.cookie

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.keyvalue.KeyValueRepository
import app.cookie.CookieStore

class CookieSettingsStore(
    private val keyValueRepository: KeyValueRepository
) : CookieStore {

    override fun removeCookie(): Completable = keyValueRepository.remove(SAFEGUARD_COOKIE)

    override fun saveCookie(cookie: String): Completable = keyValueRepository.putString(SAFEGUARD_COOKIE, cookie)

    override fun getCookie(): Single<String> = Single.fromCallable(this::readCookie)

    override fun saveBackgroundSyncInterval(enabled: Boolean): Completable =
        keyValueRepository.putString(BACKGROUND_SYNC_INTERVAL, enabled.toString())

    override fun getBackgroundSyncInterval(): Single<Boolean> =
        Single.fromCallable(this::readBackgroundSyncInterval)

    private fun readCookie() = keyValueRepository.getString(SAFEGUARD_COOKIE, "")

    /**
     * A missing key reads as "false". toBoolean() returns true only for "true" in any letter case,
     * for example "TRUE".
     */
    private fun readBackgroundSyncInterval() = keyValueRepository.getString(BACKGROUND_SYNC_INTERVAL, "false").toBoolean()

    private companion object {
        private const val SAFEGUARD_COOKIE = "safeguard cookie"
        private const val BACKGROUND_SYNC_INTERVAL = "background sync interval"
    }
}
