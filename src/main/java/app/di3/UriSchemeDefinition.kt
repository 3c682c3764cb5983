/*
 * Builds a DeepLinkActionHandler from an IsInternalUrlAllowedUseCase, the DeepLinkRouter, the
 * String bound under "uri custom scheme", and an IsForYouEnabledUseCase.
 */
package app.di3

import org.koin.core.qualifier.named
import app.usecase.IsInternalUrlAllowedUseCase
import app.deeplink2.DeepLinkRouter
import foryou.IsForYouEnabledUseCase
import app.deeplink3.DeepLinkActionHandler

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object UriSchemeDefinition : Function2<Scope, ParametersHolder, DeepLinkActionHandler> {
    /**
     * Only the scheme String is looked up with a qualifier; the other three are resolved by type.
     * Any missing binding fails the handler's construction.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DeepLinkActionHandler =
        DeepLinkActionHandler(
            p1.get<IsInternalUrlAllowedUseCase>(),
            p1.get<DeepLinkRouter>(),
            p1.get<String>(named("uri custom scheme")),
            p1.get<IsForYouEnabledUseCase>()
        )
}
