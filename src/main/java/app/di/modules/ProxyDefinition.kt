/*
 * Builds MarkPagesSeenUseCase with the scope's ProxySource as its whats-new repository;
 * WhatsNewDefinition builds a ProxySource as a WhatsNewRepository.
 */
package app.di.modules

import app.whatsnew.MarkPagesSeenUseCase
import app.whatsnew.ProxySource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProxyDefinition : Function2<Scope, ParametersHolder, MarkPagesSeenUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MarkPagesSeenUseCase = MarkPagesSeenUseCase(
        whatsNewRepository = scope.get<ProxySource>(),
    )
}
