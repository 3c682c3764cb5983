/*
 * An Android service that returns the binder of one SyncAdapter, built from the injected sync use
 * case and repository. The adapter sits in the companion object, so it is created once per process
 * and later service instances reuse it.
 */
package com.evromex.android.profile.data.sync

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.IBinder
import cg.SyncAdapter
import dg.SyncUseCase
import ea.SyncRepository
import org.koin.android.ext.android.inject

class ProfileSyncService : Service() {

    companion object {

        private val lock = Any()

        // Shared by all service instances, created once under the lock
        @SuppressLint("StaticFieldLeak")
        private var syncAdapter: SyncAdapter? = null
    }

    private val syncUseCase by inject<SyncUseCase>()

    private val syncRepository by inject<SyncRepository>()

    override fun onBind(intent: Intent): IBinder? = syncAdapter?.syncAdapterBinder

    override fun onCreate() {
        // The lock makes the null check and the assignment one step, so two instances cannot both
        // build an adapter.
        synchronized(lock) {
            if (syncAdapter == null) {
                syncAdapter = SyncAdapter(
                    applicationContext,
                    true,
                    syncUseCase,
                    syncRepository
                )
            }
        }
    }
}
