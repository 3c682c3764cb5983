/*
 * Refreshes single-recipe widgets for the ids in an intent, on the JobIntentService worker thread.
 * A Koin-resolved locale use case yields a localized context, and that context builds a
 * RecipeWidgetUpdater. The updater's state completable runs merged with a one-recipe load, and the
 * job blocks until both complete. Runtime errors are logged and swallowed.
 */
package com.evromex.android.presentation.widget.latestrecipe.single

import android.appwidget.AppWidgetManager
import android.content.ComponentCallbacks
import android.content.Intent
import androidx.core.app.JobIntentService
import app.extensions.localizedContext
import io.reactivex.rxjava3.core.Completable
import locale.LoadLocaleUseCase
import app.logging.Logger
import app.widget5.RecipeWidgetUpdater
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

class LatestRecipeWidgetUpdateService : JobIntentService() {

    private class SingleWidgetDependencyLookup(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> Nothing)?
    ) : Function0<LoadLocaleUseCase> {
        override fun invoke(): LoadLocaleUseCase =
            callbacks.getKoin().get(LoadLocaleUseCase::class, qualifier, parameters)
    }

    /**
     * SYNCHRONIZED makes concurrent first accesses resolve the use case only once.
     */
    private val lazyDependencies: Lazy<LoadLocaleUseCase> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, SingleWidgetDependencyLookup(this, null, null))

    private fun getDependencies() = lazyDependencies.value

    override fun onHandleWork(intent: Intent) {
        val ids = intent.getIntArrayExtra("appWidgetIds") ?: return
        try {
            val localiseWidgetContext = localizedContext(getDependencies())

            val appWidgetManager = AppWidgetManager.getInstance(localiseWidgetContext)
            val widgetUpdater = RecipeWidgetUpdater(localiseWidgetContext, appWidgetManager, ids)
            // mergeArray completes when both sources complete, and an error from either is thrown
            // by blockingAwait.
            Completable.mergeArray(widgetUpdater.widgetStateSubject, Completable.fromCallable { widgetUpdater.renderWidget() })
                .blockingAwait()
        } catch (e: RuntimeException) {
            Logger.error(e, "error while updating widget")
        }
    }

    private fun RecipeWidgetUpdater.renderWidget() {
        // The single widget always loads exactly one recipe, whatever the intent holds.
        loadLatestRecipe(1)
    }
}
