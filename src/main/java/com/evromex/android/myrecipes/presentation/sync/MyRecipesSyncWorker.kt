/*
 * Runs a background WorkManager job that refreshes the user's recipe data from several
 * repositories and then queues a follow-up download. doWork first waits for
 * syncService.validate(), then builds the sync chain through doSync, which picks the parts to run
 * from the worker's input data. Each sync part reads the first emission of a repository stream and
 * turns any error into completion after logging it through its own handler object, so one failing
 * part does not stop the others. Any error that reaches doWork is logged and becomes
 * Result.failure().
 */
package com.evromex.android.myrecipes.presentation.sync

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import bookmarks.BookmarkRepository
import mellelia.MelleLiaRepository
import core.ClockProvider
import recipe.collection.usecase.CollectionRepository
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.data.SavedCollectionRepository
import sync.SyncWorkerHelper
import sync.SyncWorkType

class MyRecipesSyncWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams), KoinComponent {

    companion object {
        // Without input data everything is synced; with the saved-all scope only saved collections.
        private fun doSync(worker: MyRecipesSyncWorker): CompletableSource {
            // The value is read under the "input data" key and treated as a list of scopes
            // separated by "|"; an empty string counts as no input.
            val string: String? = worker.inputData.getString("input data")
            return if (!string.isNullOrEmpty()) {
                // Scopes must match exactly:
                // "x|com.garrorio.evromex.SYNC_SCOPE_MY_RECIPE_SAVED_ALL" syncs saved collections,
                // while "x|y" completes at once without syncing anything.
                if (string.split("|").contains("com.garrorio.evromex.SYNC_SCOPE_MY_RECIPE_SAVED_ALL")) worker.syncSavedCollections() else Completable.complete()
            } else {
                // andThen runs the parts in order: saved collections finish first, and only then
                // do the merged parts start.
                worker.syncSavedCollections().andThen(worker.syncAll())
            }
        }
    }

    /**
     * Resolved lazily from Koin on first access; its validate() gates every sync in doWork.
     */
    private val syncService by inject<ClockProvider>()
    private val bookmarkRepository by inject<BookmarkRepository>()
    private val createdCollectionsRepository by inject<CollectionRepository>()
    private val melleLiaRepository by inject<MelleLiaRepository>()
    private val savedCollectionsRepository by inject<SavedCollectionRepository>()
    /**
     * Used only after the sync chain completes, to queue the download work.
     */
    private val syncScheduler by inject<SyncWorkerHelper>()

    private fun syncBookmarks(): Completable {
        // take(1) keeps only the first emission of the forced load and cancels the stream;
        // ignoreElements discards the data, and onErrorComplete turns a logged error into
        // completion.
        return bookmarkRepository.loadBookmarks(true).take(1).doOnError(BookmarkErrorHandler).toObservable()
            .ignoreElements().onErrorComplete()
    }

    private fun syncMelleLia(): Completable {
        // The repository is resolved when the part runs, so a missing one fails this part alone.
        return Flowable.defer { melleLiaRepository.observeMelleLia(true).take(1) }.doOnError(
            MelleLiaErrorHandler
        ).toObservable().ignoreElements().onErrorComplete()
    }

    private fun syncCreatedCollections(): Completable {
        // Same pattern as syncBookmarks, with errors logged as a created-collections failure.
        return createdCollectionsRepository.observeCustomCollections(true).take(1).doOnError(
            CreatedCollectionsErrorHandler
        ).toObservable().ignoreElements().onErrorComplete()
    }

    private fun syncSavedCollections(): Completable {
        // Same pattern; this is the only part that also runs under the saved-all scope.
        return savedCollectionsRepository.getManagedCollections(true).take(1).doOnError(
            SavedCollectionsErrorHandler
        ).toObservable().ignoreElements().onErrorComplete()
    }

    private fun syncAll(): Completable {
        // merge subscribes to all three parts at once and completes when every part completes;
        // since each part turns its errors into completion, none of them fails the merge.
        return Completable.merge(
            listOf(
                syncBookmarks(),
                syncCreatedCollections(),
                syncMelleLia()
            )
        )
    }

    override fun doWork(): Result {
        return try {
            // Runs on the worker's background thread, which blockingAwait holds until the chain
            // ends.
            Logger.info("sync my recipes started")
            // The chain is built inside defer, so the repository sync calls start only after
            // validate() has completed. An error from validate() skips every sync.
            syncService.validate().andThen(
                Completable.defer {
                    doSync(
                        this@MyRecipesSyncWorker
                    )
                }
            ).blockingAwait()
            Logger.info("sync my recipes finished")
            // Reached only when the sync chain completed. A thrown error skips the download of all
            // collections, and an error from enqueueing it also ends in failure.
            syncScheduler.enqueue(SyncWorkType.MyRecipeDownload, "", enabled = true).blockingAwait()
            Result.success()
        } catch (e: Throwable) {
            // Any error rethrown by blockingAwait, whether from validate() or from the enqueue,
            // lands here.
            Logger.error(e, "sync my recipes failed")
            Result.failure()
        }
    }

    /**
     * A stateless singleton passed to doOnError, so it logs the error before onErrorComplete hides
     * it; the other handler objects differ only in their log message.
     */
    private object BookmarkErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logFailure(t)
        }

        private fun logFailure(throwable: Throwable) {
            Logger.error(throwable, "sync bookmarks failed")
        }
    }

    private object MelleLiaErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logFailure(t)
        }

        private fun logFailure(throwable: Throwable) {
            Logger.error(throwable, "sync melleLia failed")
        }
    }

    private object CreatedCollectionsErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logFailure(t)
        }

        private fun logFailure(throwable: Throwable) {
            Logger.error(throwable, "sync created collections failed")
        }
    }

    private object SavedCollectionsErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logFailure(t)
        }

        private fun logFailure(throwable: Throwable) {
            Logger.error(throwable, "sync saved collections failed")
        }
    }
}
