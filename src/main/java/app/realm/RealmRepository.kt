package app.realm

import io.reactivex.rxjava3.core.Completable

/**
 * A repository whose data lives in Realm and can be wiped, as on logout.
 */
interface RealmRepository {
    fun clear(): Completable
}
