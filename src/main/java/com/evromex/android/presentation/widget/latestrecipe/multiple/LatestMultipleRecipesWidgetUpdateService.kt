/*
 * Refreshes the multiple-recipe widgets whose ids an intent carries, on the JobIntentService
 * worker thread. The locale use case comes from Koin on first use and becomes a localized context,
 * which builds a RecipeWidgetUpdater for those ids. Its state completable runs merged with a load
 * of the requested count, and the job blocks until both finish. Runtime failures are logged and
 * not rethrown.
 */
package com.evromex.android.presentation.widget.latestrecipe.multiple

import android.appwidget.AppWidgetManager
import android.content.ComponentCallbacks
import android.content.Intent
import androidx.core.app.JobIntentService
import app.extensions.localizedContext
import io.reactivex.rxjava3.core.Completable
import locale.LoadLocaleUseCase
import app.logging.Logger
import app.widget4.RecipeWidgetUpdater
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

class LatestMultipleRecipesWidgetUpdateService : JobIntentService() {

    /**
     * Wraps the Koin lookup as a function, so the lazy below resolves the use case only when the
     * first job needs it.
     */
    private class MultipleWidgetDependencyLookup(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> Nothing)?
    ) : Function0<LoadLocaleUseCase> {
        override fun invoke(): LoadLocaleUseCase =
            callbacks.getKoin().get(LoadLocaleUseCase::class, qualifier, parameters)
    }

    private val lazyDependencies: Lazy<LoadLocaleUseCase> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, MultipleWidgetDependencyLookup(this, null, null))

    private fun getDependencies() = lazyDependencies.value

    override fun onHandleWork(intent: Intent) {
        val ids = intent.getIntArrayExtra("appWidgetIds") ?: return
        try {
            val localiseWidgetContext = localizedContext(getDependencies())

            val appWidgetManager = AppWidgetManager.getInstance(localiseWidgetContext)
            val widgetUpdater = RecipeWidgetUpdater(localiseWidgetContext, appWidgetManager, ids)
            // merge subscribes to both sources and completes once both have. An error from either
            // source is thrown from blockingAwait and reaches the catch below.
            Completable.merge(
                listOf(
                    widgetUpdater.widgetStateSubject,
                    Completable.fromCallable { widgetUpdater.applyAmount(intent) }
                )
            ).blockingAwait()
        } catch (e: RuntimeException) {
            Logger.error(e, "error while updating widget")
        }
    }

    private fun RecipeWidgetUpdater.applyAmount(intent: Intent) {
        // An intent without the extra leads to loadLatestRecipe(2, false). A resize intent
        // carrying 4 leads to loadLatestRecipe(4, true).
        val amount = intent.getIntExtra("amount of recipes", 2)
        loadLatestRecipe(amount, intent.hasExtra("amount of recipes"))
    }

    companion object
}
