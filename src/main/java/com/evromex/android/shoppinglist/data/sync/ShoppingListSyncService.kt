/*
 * Android sync service that gives the system the binder of a shared SyncAdapter built from
 * injected repositories. The platform calls onCreate before onBind, so the adapter exists by the
 * time the binder is requested.
 */
package com.evromex.android.shoppinglist.data.sync

import android.app.Service
import android.content.Intent
import android.os.IBinder
import org.koin.android.ext.android.inject
import shoppinglist.ShoppingListRepository
import syncadapter.SyncAdapter
import core.ClockProvider as SyncRepository

internal class ShoppingListSyncService : Service() {
    private val syncRepository: SyncRepository by inject()
    private val shoppingListRepository: ShoppingListRepository by inject()

    override fun onBind(intent: Intent): IBinder? = syncAdapter?.syncAdapterBinder

    override fun onCreate() {
        // The lock stops two service instances in the process from both creating an adapter.
        synchronized(lock) {
            if (syncAdapter == null) {
                syncAdapter = SyncAdapter(applicationContext, true, shoppingListRepository, syncRepository)
            }
        }
    }

    companion object {
        // One adapter is shared by all service instances and created once under the lock.
        private var syncAdapter: SyncAdapter? = null
        private val lock = Any()
    }
}
