package com.evromex.android.presentation.lifecycle

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import auth.ValidateTokenUseCase
import recipewidget.GetOutdatedLatestRecipeWidgetsUseCase
import schedulers.applySingleSchedulers
import widget.getAppWidgetIds
import widget.updateAppWidgets

internal class LatestRecipeWidgetUpdateLifecycleObserver(
    private val context: Context,
    private val validateTokenUseCase: ValidateTokenUseCase,
    private val getOutdatedLatestRecipeWidgetsUseCase: GetOutdatedLatestRecipeWidgetsUseCase
) : DefaultLifecycleObserver {

    private val disposables = rn.a_2()

    override fun onStart(owner: LifecycleOwner) {
        // Token validation runs first and the outdated-widget lookup is chained after it. Failure
        // in either step reaches NotLoggedInErrorLogger.
        disposables.b(
            validateTokenUseCase()
                .k(
                    getOutdatedLatestRecipeWidgetsUseCase(context.getAppWidgetIds())
                        .l(WidgetIdsErrorLogger)
                )
                .applySingleSchedulers()
                .H({ widgetIds: IntArray ->
                    if (widgetIds.isEmpty()) {
                        gr.a_2.a.a("no outdated widgets found")
                    } else {
                        gr.a_2.a.a("outdated widgets found - ids: ${widgetIds.toList()}")
                        context.updateAppWidgets(widgetIds)
                    }
                }, NotLoggedInErrorLogger)
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        disposables.e()
    }
}
