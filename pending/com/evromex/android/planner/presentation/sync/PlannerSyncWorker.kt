package com.evromex.android.planner.presentation.sync

import app.di.modules.ActionDispatcher
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.calendar.WeekRangeCalculator
import data.ClockProvider
import data.RecipeRepository
import myday.MyDay
import myday.PlannerRepository
import text.containsSubstring

class PlannerSyncWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams), Cg.a_2 {

    /**
     * Dependencies are resolved lazily on first use. That happens inside doWork's try block, so a
     * failed lookup is logged like any other sync failure.
     */
    private val syncRepository: ClockProvider by lazy(Rg.b_2.b()) {
        U0().d().b().b<ClockProvider>(ClockProvider::class, null, null)
    }
    private val dateRangeProvider: WeekRangeCalculator by lazy(Rg.b_2.b()) {
        U0().d().b().b<WeekRangeCalculator>(WeekRangeCalculator::class, null, null)
    }
    private val plannerDayRepository: PlannerRepository by lazy(Rg.b_2.b()) {
        U0().d().b().b<PlannerRepository>(PlannerRepository::class, null, null)
    }
    private val recipeRepository: RecipeRepository by lazy(Rg.b_2.b()) {
        U0().d().b().b<RecipeRepository>(RecipeRepository::class, null, null)
    }
    private val actionHandler: ActionDispatcher by lazy {
        ActionDispatcher(
            U0().d().b().b(
                List::class,
                Mg.b_2.b("action handlers"),
                null
            ),
            context
        )
    }

    /**
     * The completion action is dispatched only after the sync step returns without throwing. Any
     * Throwable from either step is logged and ends the run through the catch branch.
     */
    override fun doWork(): Result {
        return try {
            Yg.a_2.a("sync planner started")

            syncRepository.prepare().g(
                gf.b_2.r { syncForInput() }
            ).l()

            actionHandler
                .dispatch(ACTION_PLANNER_SYNC_COMPLETED)
                .K().l()
            Yg.a_2.a("sync planner finished")
            Result.c()
        } catch (e: Throwable) {
            Yg.a_2.d(e, "sync planner failed")
            Result.a()
        }
    }

    // Syncs the planned week unless the input names a different sync scope.
    private fun syncForInput(): gf.b_2 {
        val scope = f().j(DATA_SYNC_SCOPE_KEY)
        // A missing or empty scope also selects the week sync. Any other scope skips it.
        return if (scope.isNullOrEmpty() || scope.containsSubstring(SYNC_SCOPE_MY_WEEK)) {
            val (start, end) = dateRangeProvider.calculateWeekRange()
            plannerDayRepository
                .getMyDays(start, end)
                .z(SyncedDaysMapper)
                .s { recipeIds ->
                    gf.r_2
                        .U(recipeIds)
                        .P(RecipeListToIterable)
                        .N(recipeFetcher())
                }
        } else {
            gf.b_2.m()
        }
    }

    private object RecipeListToIterable : jf.k_2<List<String>, Iterable<String>> {
        override fun apply(it: List<String>): Iterable<String> = it
    }

    private object SyncedDaysMapper : jf.k_2<@JvmSuppressWildcards kotlin.collections.List<MyDay>, @JvmSuppressWildcards kotlin.collections.List<kotlin.String>> {

        override fun apply(syncedDays: List<MyDay>): List<String> {
            // Only recipes with no recipeSource are fetched. Days without recipes add nothing, and
            // ids planned on several days stay duplicated.
            return syncedDays.flatMap { it.recipes }
                .filter { it.recipeSource == null }
                .map { it.id }
        }
    }

    private fun recipeFetcher(): jf.k_2<String, gf.f_2> =
        RecipeFetcher(this)

    /**
     * Holds the worker so it can reach its lazily resolved recipe repository.
     */
    private class RecipeFetcher(
        private val worker: PlannerSyncWorker
    ) : jf.k_2<String, gf.f_2> {
        override fun apply(recipeId: String): gf.f_2 = worker.recipeRepository.fetchRecipe(recipeId)
    }

    companion object {
        private const val DATA_SYNC_SCOPE_KEY = "input data"
        private const val SYNC_SCOPE_MY_WEEK = "com.garrorio.evromex.SYNC_SCOPE_PLANNER_MY_WEEK"
        private const val ACTION_PLANNER_SYNC_COMPLETED = "com.garrorio.evromex.ACTION_PLANNER_SYNC_COMPLETED"
    }
}
