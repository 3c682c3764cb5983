/*
 * Runs a profile sync as a blocking WorkManager job. It calls prepare on the injected
 * ClockProvider, then fetches the profile, then reads the sync-enabled flag and runs syncFlow only
 * when that flag is true. The andThen chaining starts each step only after the previous one
 * completes. Any error from any step lands in the catch block and turns into a failed result.
 */
package com.evromex.android.profile.presentation.sync

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import core.ClockProvider
import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Completable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.community3.ConfigRepository
import profile.ProfileRepository
import timber.log.Timber

class ProfileSyncWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams), KoinComponent {

    /**
     * The field names do not match the injected types. Koin's inject resolves each dependency
     * lazily, on first access inside doWork.
     */
    private val syncUseCase by inject<ClockProvider>()
    private val profileRepository by inject<ProfileRepository>()
    private val syncRepository by inject<ConfigRepository>()
    private val syncStatusProvider by inject<FeatureToggleRepository>()

    override fun doWork(): Result {
        return try {
            Timber.d("sync profile data started")
            syncUseCase.prepare()
                .andThen(profileRepository.fetchProfile())
                .andThen(syncStatusProvider.observeSyncEnabled()
                    // the final sync step only runs when syncing is enabled
                    .flatMapCompletable { isSyncEnabled ->
                       if (isSyncEnabled) {
                           syncRepository.syncFlow()
                       }
                       else {
                           Completable.complete()
                       }
                    }
                )
                .blockingAwait()
            Timber.d("sync profile data finished")
            Result.success()
        } catch (err: Throwable) {
            Timber.e(err, "sync profile data failed")
            // Returning failure rather than retry means WorkManager will not rerun this work after
            // an error.
            Result.failure()
        }
    }
}
