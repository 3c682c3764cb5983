/*
 * Builds an AppInfoRepository from the Android context registered with Koin and a
 * NotificationStateMapper, which EmptyInstanceDefinition can construct.
 */
package app.di3

import app.monitoring.info.AppInfoRepository
import app.notifications2.NotificationStateMapper
import org.koin.android.ext.koin.androidContext

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object ContextRepositoryDefinition :
    Function2<Scope, ParametersHolder, AppInfoRepository> {
    /**
     * Resolution fails if the scope has no Android context or no NotificationStateMapper binding.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AppInfoRepository =
        AppInfoRepository(
            p1.androidContext(),
            p1.get<NotificationStateMapper>()
        )
}
