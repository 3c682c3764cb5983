package profile

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The account's profile service: deletion, password reset and the legal-update check. */
interface ProfileRepositoryContract {
    fun deleteAccount(): Completable
    fun getLegalUpdateUrl(): Single<String>
    fun resetPassword(userName: String): Completable
    fun isInitialLegalUpdateCheckDone(): Single<Boolean>
    fun setInitialLegalUpdateCheckDone(done: Boolean): Completable
}
