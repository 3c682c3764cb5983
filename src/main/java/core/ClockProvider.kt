package core

import auth.AccountManagerRepository
import io.reactivex.rxjava3.core.Completable

/**
 * Validates the signed-in account's access token; syncs and start-up observers run it first and
 * stop when it fails.
 */
class ClockProvider(private val accountManagerRepository: AccountManagerRepository) {

    fun validate(): Completable = accountManagerRepository.checkAccessToken()

    operator fun invoke(): Completable = validate()
}
