/*
 * Koin factory that builds a WidgetStatusSource from a single dependency resolved by type from the
 * calling scope; the parameters are ignored.
 */
package app.di.modules

import app.recipes.widget.WidgetStatusSource
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceWrapperFactory2 : Function2<Scope, ParametersHolder, WidgetStatusSource>,
    Lambda<WidgetStatusSource>(2) {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        WidgetStatusSource(
            scope.get(),
        )
}
