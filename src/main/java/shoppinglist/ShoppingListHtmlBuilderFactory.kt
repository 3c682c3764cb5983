/*
 * Builds a ShoppingListHtmlBuilder from the Koin scope by resolving the unqualified Context and
 * LoadLocaleUseCase bindings in constructor order; the params holder is ignored.
 */
package shoppinglist

import android.content.Context
import locale.LoadLocaleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShoppingListHtmlBuilderFactory {
    fun createHtmlBuilder(scope: Scope, params: ParametersHolder): ShoppingListHtmlBuilder {
        return ShoppingListHtmlBuilder(
            scope.get<Context>(Context::class, null, null),
            scope.get<LoadLocaleUseCase>(LoadLocaleUseCase::class, null, null)
        )
    }
}
