/*
 * Hands out Realm instances from realmFactory inside Rx types, and supplies a scheduler backed by
 * its own looper thread. The Single and the Flowable each take one realm from the factory on
 * subscription, emit it, and close it when the subscriber disposes. The Flowable subscribes,
 * observes and disposes on the worker scheduler, so its realm is opened, used and closed on one
 * thread, as Realm requires.
 */
package app.realm

import android.content.Context
import android.os.HandlerThread
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.realm.Realm
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * RealmProvider implementation based on a worker thread internally running a Looper, e.g. a
 * HandlerThread.
 * Use the **scheduler** provided here to subscribe to your Flowable. This way your work is not
 * run on the main thread.
 *
 * @see RealmFactory
 */
class RealmWorkerProvider(private val realmFactory: RealmFactory) : RealmProvider2 {

    companion object {
        /**
         * Convenience method for [Realm.init]
         *
         * @param context any context
         */
        fun initRealm(context: Context) {
            Realm.init(context)
        }
    }

    /**
     * Built once per provider instance, so each provider starts its own worker thread.
     */
    override val scheduler: Scheduler = createWorkerScheduler()

    private fun createWorkerScheduler(): Scheduler {
        val workerThread = HandlerThread("realm-worker")
        if (!workerThread.isAlive) {
            workerThread.start()
        }
        // Reading looper waits until the started thread has prepared its Looper; it is null only
        // if the thread is not alive, and then the io scheduler is used.
        return if (workerThread.looper != null) {
            AndroidSchedulers.from(workerThread.looper)
        } else {
            Schedulers.io()
        }
    }

    private fun emitOpenRealmSingle(worker: RealmWorkerProvider, emitter: SingleEmitter<Realm>) {
        val realm = worker.realmFactory.realm
        // Setting the close action before emitting means disposal closes this exact instance.
        emitter.setDisposable(Disposable.fromAction { closeRealmSingle(realm) })
        emitter.onSuccess(realm)
    }

    private fun closeRealmSingle(realm: Realm) {
        realm.close()
    }

    private fun emitOpenRealmFlowable(
        worker: RealmWorkerProvider,
        emitter: FlowableEmitter<Realm>
    ) {
        val realm = worker.realmFactory.realm
        emitter.setDisposable(Disposable.fromAction { closeRealmFlowable(realm) })
        // No onComplete follows, so the stream and the realm stay open until the subscriber
        // disposes.
        emitter.onNext(realm)
    }

    private fun closeRealmFlowable(realm: Realm) {
        realm.close()
    }

    override fun openRealmSingle(): Single<Realm> = Single.create { emitter ->
        emitOpenRealmSingle(this, emitter)
    }

    override fun openRealmFlowable(): Flowable<Realm> = Flowable.create<Realm>({ emitter ->
        emitOpenRealmFlowable(this, emitter)
    }, BackpressureStrategy.MISSING)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .unsubscribeOn(scheduler)
}
