/*
 * Koin factory that builds a WidgetStateChecker from a single dependency resolved by type from the
 * calling scope, ignoring the parameters holder.
 */
package app.di.modules

import app.recipes.widget.WidgetStateChecker
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WrapperFactory : Function2<Scope, ParametersHolder, WidgetStateChecker>,
    Lambda<WidgetStateChecker>(2) {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        WidgetStateChecker(
            scope.get(),
        )
}
