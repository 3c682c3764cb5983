/*
 * Koin factory that serves ConfigurationProvider as a LocalizedRepository, built from one
 * dependency resolved by type and the default_locale string resource read through the Android
 * context.
 */
package app.di.modules

import app.attrs.R
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import localization.ConfigurationProvider
import localization.LocalizedRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalizedFactory : Function2<Scope, ParametersHolder, ConfigurationProvider>,
    Lambda<ConfigurationProvider>(2) {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        LocalizedRepository(scope.get(), scope.androidContext().getString(R.string.default_locale))
}
