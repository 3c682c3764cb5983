/*
 * Builds a NotificationChannelHelper from the Android context that Koin was started with and looks
 * up no other binding.
 */
package app.di3

import notification.NotificationChannelHelper
import org.koin.android.ext.koin.androidContext

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object ContextBoundDefinition :
    Function2<Scope, ParametersHolder, NotificationChannelHelper> {
    /**
     * Resolution fails if no Android context was registered.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): NotificationChannelHelper =
        NotificationChannelHelper(p1.androidContext())
}
