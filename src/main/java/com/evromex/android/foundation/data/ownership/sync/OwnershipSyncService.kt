/*
 * Service that hands bound clients the binder of one shared ownership sync adapter. onCreate
 * builds the adapter at most once per process under a lock, using lazily injected dependencies,
 * and onBind returns that adapter's binder.
 */
package com.evromex.android.foundation.data.ownership.sync

import android.app.Service
import android.content.Intent
import android.os.IBinder
import core.ClockProvider as SyncServiceDependency
import org.koin.android.ext.android.inject
import subscription.recipes.OwnershipRepository
import subscription.recipes.LoadOwnedRecipesUseCase as OwnershipSyncUseCase
import syncadapter.OwnershipSyncAdapter

/**
 * Background Service which uses an [OwnershipSyncAdapter]
 * to sync the user's ownerships
 */
class OwnershipSyncService : Service() {

    /**
     * The Koin lookups are lazy and are resolved only when onCreate builds the adapter.
     */
    private val ownershipSyncUseCaseLazy: Lazy<OwnershipSyncUseCase> = inject()
    private val ownershipRepositoryLazy: Lazy<OwnershipRepository> = inject()
    private val syncDependencyLazy: Lazy<SyncServiceDependency> = inject()

    private fun getSyncDependency(): SyncServiceDependency {
        return syncDependencyLazy.value
    }

    private fun getOwnershipRepository(): OwnershipRepository {
        return ownershipRepositoryLazy.value
    }

    private fun getOwnershipSyncUseCase(): OwnershipSyncUseCase {
        return ownershipSyncUseCaseLazy.value
    }

    /**
     * Returns null if onCreate has not yet stored an adapter.
     */
    override fun onBind(intent: Intent): IBinder? = syncAdapter?.syncAdapterBinder

    override fun onCreate() {
        // The lock and the null check make a recreated service reuse the adapter already held by
        // the companion object instead of building a new one.
        synchronized(syncLock) {
            if (syncAdapter == null) {
                syncAdapter = OwnershipSyncAdapter(
                    applicationContext,
                    true,
                    getOwnershipSyncUseCase(),
                    getOwnershipRepository(),
                    getSyncDependency()
                )
            }
        }
    }

    companion object {
        private val syncLock = Any()
        private var syncAdapter: OwnershipSyncAdapter? = null
    }
}
