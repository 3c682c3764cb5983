/*
 * Builds an OutdatedWidgetRefresher from three scope-resolved dependencies: the Android Context, a
 * ClockProvider passed as validateTokenUseCase, and a WidgetIdFilter passed as
 * getOutdatedLatestRecipeWidgetsUseCase.
 */
package app.di3

import android.content.Context
import core.ClockProvider
import app.lifecycle.observers.OutdatedWidgetRefresher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.recipes.widget.WidgetIdFilter

object CacheStoreDefinition {
    fun create(
        scope: Scope,
        parameters: ParametersHolder
    ): OutdatedWidgetRefresher = OutdatedWidgetRefresher(
        context = scope.get<Context>(),
        validateTokenUseCase = scope.get<ClockProvider>(),
        getOutdatedLatestRecipeWidgetsUseCase = scope.get<WidgetIdFilter>(),
    )
}
