/*
 * A WorkManager job that runs validate() on a ClockProvider and then, for the week scope, syncs
 * the planner days of the calculated week range. For each recipe without a recipeSource it calls
 * downloadIfMissing, then dispatches a completion action. Dependencies are resolved lazily from
 * Koin on first use. doWork blocks its thread with blockingAwait. Any error thrown during
 * validation or sync returns failure, while an error from the completion dispatch is swallowed.
 */
package com.evromex.android.planner.presentation.sync

import app.di.modules.ActionDispatcher
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.calendar.WeekRangeCalculator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import core.ClockProvider
import app.features.ConfigSession as RecipeRepository
import myday.MyDay
import myday.PlannerRepository
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatformTools
import app.text.containsSubstring
import timber.log.Timber

class PlannerSyncWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams), KoinComponent {

    private val syncRepository: ClockProvider by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<ClockProvider>(ClockProvider::class, null, null)
    }
    private val dateRangeProvider: WeekRangeCalculator by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<WeekRangeCalculator>(WeekRangeCalculator::class, null, null)
    }
    private val plannerDayRepository: PlannerRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<PlannerRepository>(PlannerRepository::class, null, null)
    }
    private val recipeRepository: RecipeRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<RecipeRepository>(RecipeRepository::class, null, null)
    }
    /**
     * Builds the dispatcher from the Koin list qualified as "action handlers" together with the
     * worker's context.
     */
    private val actionHandler: ActionDispatcher by lazy {
        ActionDispatcher(
            getKoin().get(
                List::class,
                named("action handlers"),
                null
            ),
            context
        )
    }

    override fun doWork(): Result {
        return try {
            Timber.d("sync planner started")

            // defer postpones reading the input and calculating the week range until validate()
            // completes. If validate() errors, syncForInput never runs and the catch returns
            // failure.
            syncRepository.validate().andThen(
                Completable.defer { syncForInput() }
            ).blockingAwait()

            // onErrorComplete keeps a failed dispatch from turning a finished sync into a failure.
            actionHandler
                .dispatch(ACTION_PLANNER_SYNC_COMPLETED)
                .onErrorComplete().blockingAwait()
            Timber.d("sync planner finished")
            Result.success()
        } catch (e: Throwable) {
            Timber.e(e, "sync planner failed")
            Result.failure()
        }
    }

    // Syncs the planned week unless the input names a different sync scope.
    private fun syncForInput(): Completable {
        // A null or empty scope, or one containing SYNC_SCOPE_MY_WEEK, runs the week sync. Any
        // other scope completes without doing anything.
        val scope = inputData.getString(DATA_SYNC_SCOPE_KEY)
        return if (scope.isNullOrEmpty() || scope.containsSubstring(SYNC_SCOPE_MY_WEEK)) {
            val (start, end) = dateRangeProvider.calculateWeekRange()
            // Each list of days is mapped to recipe ids, for example ["a","b"]. fromArray emits
            // that list as a single item, and flatMapIterable splits it into "a" and "b". The
            // downloads run through flatMapCompletable, so the first download error fails the
            // whole sync.
            plannerDayRepository
                .syncWeek(start, end)
                .map(SyncedDaysMapper)
                .flatMapCompletable { recipeIds ->
                    Observable
                        .fromArray(recipeIds)
                        .flatMapIterable(RecipeListToIterable)
                        .flatMapCompletable(recipeFetcher())
                }
        } else {
            Completable.complete()
        }
    }

    /**
     * Returns the list unchanged, typed as Iterable so that flatMapIterable can accept it.
     */
    private object RecipeListToIterable : Function<List<String>, Iterable<String>> {
        override fun apply(it: List<String>): Iterable<String> = it
    }

    private object SyncedDaysMapper : Function<@JvmSuppressWildcards kotlin.collections.List<MyDay>, @JvmSuppressWildcards kotlin.collections.List<kotlin.String>> {

        /**
         * Day 1 with x (no source) and y (with a source) plus day 2 with z (no source) gives
         * ["x","z"]. Duplicates are kept, so a recipe planned twice is requested twice.
         */
        override fun apply(syncedDays: List<MyDay>): List<String> {
            return syncedDays.flatMap { it.recipes }
                .filter { it.recipeSource == null }
                .map { it.id }
        }
    }

    private fun recipeFetcher(): Function<String, CompletableSource> =
        RecipeFetcher(this)

    /**
     * Holds the worker so it can reach its lazy recipeRepository. The first apply call triggers
     * that Koin lookup.
     */
    private class RecipeFetcher(
        private val worker: PlannerSyncWorker
    ) : Function<String, CompletableSource> {
        override fun apply(recipeId: String): CompletableSource = worker.recipeRepository.downloadIfMissing(recipeId)
    }

    companion object {
        /**
         * The key under which the scope string is read from inputData.
         */
        private const val DATA_SYNC_SCOPE_KEY = "input data"
        private const val SYNC_SCOPE_MY_WEEK = "com.garrorio.evromex.SYNC_SCOPE_PLANNER_MY_WEEK"
        private const val ACTION_PLANNER_SYNC_COMPLETED = "com.garrorio.evromex.ACTION_PLANNER_SYNC_COMPLETED"
    }
}
