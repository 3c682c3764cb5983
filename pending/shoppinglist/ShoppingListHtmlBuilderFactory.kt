package shoppinglist

import android.content.Context
import locale.LoadLocaleUseCase

internal object ShoppingListHtmlBuilderFactory {
    fun createHtmlBuilder(scope: Og.a_2, params: Lg.a_2): ShoppingListHtmlBuilder {
        // The arguments are positional: Context first, then LoadLocaleUseCase, in the builder's
        // constructor order.
        return ShoppingListHtmlBuilder(
            scope.b<Context>(Context::class, null, null),
            scope.b<LoadLocaleUseCase>(LoadLocaleUseCase::class, null, null)
        )
    }
}
