package com.evromex.android.profile.presentation.sync

import Yg.a_2
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.c_2
import core.ClockProvider
import core.FeatureToggleRepository
import gf.b_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.community3.ConfigRepository
import profile.ProfileRepository

class ProfileSyncWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams), KoinComponent {

    private val syncUseCase by inject<ClockProvider>()
    private val profileRepository by inject<ProfileRepository>()
    private val syncRepository by inject<ConfigRepository>()
    private val syncStatusProvider by inject<FeatureToggleRepository>()

    /**
     * WorkManager calls doWork on a background thread, and the value returned is the outcome of
     * this run.
     */
    override fun doWork(): c_2.a_2 {
        return try {
            a_2.a("sync profile data started")
            // The prepare step runs first, then the profile fetch, then the sync step. Any
            // Throwable from them ends in the catch and the failure result.
            syncUseCase.prepare()
                .g(profileRepository.fetchProfile())
                .g(syncStatusProvider.observeSyncEnabled()
                    // the final sync step only runs when syncing is enabled
                    .s { isSyncEnabled ->
                       if (isSyncEnabled) {
                           syncRepository.syncFlow()
                       }
                       else {
                           b_2.m()
                       }
                    }
                )
                .l()
            a_2.a("sync profile data finished")
            // This is reached only when the whole chain completed without throwing.
            c_2.a_2.c()
        } catch (err: Throwable) {
            a_2.d(err, "sync profile data failed")
            c_2.a_2.a()
        }
    }
}
