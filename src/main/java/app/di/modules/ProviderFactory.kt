/*
 * Koin factory that builds SnowplowTrackerManager from the Android context registered with Koin
 * plus two dependencies resolved by type from the scope; the parameters go unused.
 */
package app.di.modules

import app.tracking2.SnowplowTrackerManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProviderFactory : Function2<Scope, ParametersHolder, SnowplowTrackerManager>,
    Lambda<SnowplowTrackerManager>(2) {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SnowplowTrackerManager(scope.androidContext(), scope.get(), scope.get())
}
