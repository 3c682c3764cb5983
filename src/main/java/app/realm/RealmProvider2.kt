package app.realm

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.realm.Realm

/**
 * Hands out Realm instances on its own worker thread; each is closed when its subscription ends.
 */
interface RealmProvider2 {
    /** The worker thread's scheduler: Realm instances are confined to the thread that opened them. */
    val scheduler: Scheduler

    fun openRealmSingle(): Single<Realm>

    fun openRealmFlowable(): Flowable<Realm>

    /** One Realm for a one-off read or write, opened on the worker thread. */
    fun realmSingle(): Single<Realm> = openRealmSingle().subscribeOn(scheduler)

    fun getRealmSingle(): Single<Realm> = realmSingle()

    /** One Realm that stays open while the stream is subscribed, for live queries. */
    fun realmFlowable(): Flowable<Realm> = openRealmFlowable()

    fun getRealmFlowable(): Flowable<Realm> = openRealmFlowable()

    fun observeRealm(): Flowable<Realm> = openRealmFlowable()
}
