package com.evromex.android.galtarex.data.sync

import adapter.CustomerRecipesSyncAdapter
import android.app.Service
import android.content.Intent
import android.os.IBinder
import org.koin.android.ext.android.inject
import domain.CustomerRecipesRepositoryContract as CustomerRecipesRepository
import core.ClockProvider as SessionStore

class GaltaRexSyncService : Service() {

    private val repository: CustomerRecipesRepository by inject()
    private val sessionStore: SessionStore by inject()

    /**
     * Returns null until onCreate has created the shared adapter.
     */
    override fun onBind(intent: Intent): IBinder? = syncAdapter?.syncAdapterBinder

    override fun onCreate() {
        // The lock and adapter live in the companion, so every instance of this service in the
        // process shares one adapter.
        synchronized(lock) {
            if (syncAdapter == null) {
                syncAdapter =
                    CustomerRecipesSyncAdapter(
                        applicationContext,
                        true,
                        repository,
                        sessionStore,
                    )
            }
        }
    }

    private companion object {

        private var lock: Any = Any()

        private var syncAdapter: CustomerRecipesSyncAdapter? = null
    }
}
