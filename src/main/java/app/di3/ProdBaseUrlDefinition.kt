/*
 * Supplies the production base URL from string resources through the Koin Android context;
 * startModule binds it as a single under the name "prod base url".
 */
package app.di3

import com.evromex.android.R
import org.koin.android.ext.koin.androidContext

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object ProdBaseUrlDefinition : Function2<Scope, ParametersHolder, String> {
    /**
     * The base URL of the production environment.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): String =
        p1.androidContext().getString(R.string.prod_base_url)
}
