/*
 * Runs the token check on each start, then asks which of the app's widget ids are outdated and
 * redraws only those. The disposables container is shared by both callbacks, so a chain started in
 * onStart lives only until the next onStop.
 */
package com.evromex.android.presentation.lifecycle

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import core.ClockProvider as ValidateTokenUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import recipewidget.GetOutdatedLatestRecipeWidgetsUseCase
import schedulers.applySingleSchedulers
import timber.log.Timber
import widget.getAppWidgetIds
import widget.updateAppWidgets

internal class LatestRecipeWidgetUpdateLifecycleObserver(
    private val context: Context,
    private val validateTokenUseCase: ValidateTokenUseCase,
    private val getOutdatedLatestRecipeWidgetsUseCase: GetOutdatedLatestRecipeWidgetsUseCase
) : DefaultLifecycleObserver {

    private val disposables = CompositeDisposable()

    /**
     * The widget ids are read while onStart builds the chain, before validation finishes. A lookup
     * error is logged by WidgetIdsErrorLogger before it travels on.
     */
    override fun onStart(owner: LifecycleOwner) {
        // Token validation runs first and the outdated-widget lookup is chained after it. Failure
        // in either step reaches NotLoggedInErrorLogger.
        disposables.add(
            validateTokenUseCase()
                .andThen(
                    getOutdatedLatestRecipeWidgetsUseCase(context.getAppWidgetIds())
                        .doOnError(WidgetIdsErrorLogger)
                )
                .applySingleSchedulers()
                .subscribe({ widgetIds: IntArray ->
                    if (widgetIds.isEmpty()) {
                        Timber.d("no outdated widgets found")
                    } else {
                        Timber.d("outdated widgets found - ids: ${widgetIds.toList()}")
                        // An empty array never gets here, so widgets are redrawn only when the
                        // lookup returns at least one id.
                        context.updateAppWidgets(widgetIds)
                    }
                }, NotLoggedInErrorLogger)
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        // clear disposes the chain but keeps the container usable, so the next onStart can add to
        // it again.
        disposables.clear()
    }
}
