/*
 * Each read of profileCompletable calls refreshProfile() on the repository again.
 */
package app.community3

import io.reactivex.rxjava3.core.Completable

class ProfileCompletableProvider(
    private val repository: ProfileRepository
) {
    val profileCompletable: Completable
        get() = repository.refreshProfile()
}
