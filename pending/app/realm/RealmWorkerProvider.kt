package app.realm

import android.content.Context
import android.os.HandlerThread
import gf.i_2
import gf.j_2
import gf.v_2
import gf.w_2
import gf.x_2
import io.realm.Realm

/**
 * RealmProvider implementation based on a worker thread internally running a Looper, e.g. a
 * HandlerThread.
 * Use the **scheduler** provided here to subscribe to your Flowable. This way your work is not
 * run on the main thread.
 *
 * @see RealmFactory
 */
class RealmWorkerProvider(private val realmFactory: RealmFactory) : RealmProvider {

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
     * Built once per provider, so every instance owns its own worker thread.
     */
    override val scheduler: v_2 = createWorkerScheduler()

    private fun createWorkerScheduler(): v_2 {
        val workerThread = HandlerThread("realm-worker")
        // A newly constructed thread is never alive yet, so start always runs here.
        if (!workerThread.isAlive) {
            workerThread.start()
        }
        // HandlerThread.getLooper blocks until the started thread has prepared its looper and
        // gives null only if the thread is no longer alive.
        return if (workerThread.looper != null) {
            ff.b_2.c(workerThread.looper)
        } else {
            Df.a_2.b()
        }
    }

    private fun emitOpenRealmSingle(worker: RealmWorkerProvider, emitter: x_2<Realm>) {
        val realm = worker.realmFactory.realm
        // Each subscription takes its own realm from the factory and registers closing of that
        // same instance before emitting it.
        emitter.a(hf.b_2.p { closeRealmSingle(realm) })
        emitter.b(realm)
    }

    private fun closeRealmSingle(realm: Realm) {
        realm.close()
    }

    private fun emitOpenRealmFlowable(
        worker: RealmWorkerProvider,
        emitter: j_2<Realm>
    ) {
        val realm = worker.realmFactory.realm
        emitter.a(hf.b_2.p { closeRealmFlowable(realm) })
        emitter.e(realm)
    }

    private fun closeRealmFlowable(realm: Realm) {
        realm.close()
    }

    override fun openRealmSingle(): w_2<Realm> = w_2.g { emitter ->
        emitOpenRealmSingle(this, emitter)
    }

    /**
     * Realm instances are confined to the thread that opened them, so every stage here is given
     * the same worker scheduler.
     */
    override fun openRealmFlowable(): i_2<Realm> = i_2.p<Realm>({ emitter ->
        emitOpenRealmFlowable(this, emitter)
    }, gf.a_2.MISSING)
        .o0(scheduler)
        .W(scheduler)
        .t0(scheduler)
}
