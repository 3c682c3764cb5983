/*
 * Koin factory that returns a new WhatsNewPageDtoToDomainMapper on each invocation, taking nothing
 * from the scope or the parameters holder.
 */
package app.di.modules

import app.whatsnew2.WhatsNewPageDtoToDomainMapper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BasicServiceFactory : Function2<Scope, ParametersHolder, WhatsNewPageDtoToDomainMapper>,
    Lambda<WhatsNewPageDtoToDomainMapper>(2) {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        WhatsNewPageDtoToDomainMapper()
}
