/*
 * Each time the owner starts, gathers all latest-recipe widget ids, lets the filter pick the stale
 * ones, and updates only those. The result is handled on the main thread, and the subscription is
 * held in a composite cleared by onStop.
 */
package app.lifecycle.observers

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.logging.Logger
import app.recipes.widget.WidgetIdFilter
import app.rx.ioMainSingle
import core.ClockProvider
import app.widget.latestrecipe2.LatestRecipeWidgetHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Updates the latest recipe widgets that are outdated, once the token has been validated.
 */
class OutdatedWidgetRefresher(
    private val context: Context,
    private val validateTokenUseCase: ClockProvider,
    private val getOutdatedLatestRecipeWidgetsUseCase: WidgetIdFilter
) : DefaultLifecycleObserver {

    private val disposables = CompositeDisposable()

    override fun onStart(owner: LifecycleOwner) {
        val disposable =
            validateTokenUseCase.validate().andThen(
                getOutdatedLatestRecipeWidgetsUseCase.filterStaleWidgetIds(
                    currentWidgetIds = LatestRecipeWidgetHelper.getAllWidgetIds(context)
                )
                    .doOnError { Logger.d(it, "retrieving outdated widget ids failed") }
            )
                .ioMainSingle()
                .subscribe(
                    { outdatedWidgetIds ->
                        if (outdatedWidgetIds.isEmpty()) {
                            Logger.d("no outdated widgets found")
                        } else {
                            Logger.d("outdated widgets found - ids: ${outdatedWidgetIds.toList()}")
                            LatestRecipeWidgetHelper.updateWidgets(context, outdatedWidgetIds)
                        }
                    },
                    { Logger.e(message = "not logged in or retrieving outdated widget ids failed") }
                )

        disposables.add(disposable)
    }

    override fun onStop(owner: LifecycleOwner) {
        disposables.clear()
    }
}
