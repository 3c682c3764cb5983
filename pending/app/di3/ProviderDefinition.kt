package app.di3

import welnonor.WelnoNorRepository
import foryou.CookingActivityUseCase
import welnonor.store.WelnoNorStore

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object ProviderDefinition : Function2<Scope, ParametersHolder, CookingActivityUseCase> {
    /**
     * Combines the repository with WelnoNorStore. If either binding is missing, resolving
     * this use case fails.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): CookingActivityUseCase =
        CookingActivityUseCase(
            p1.get<WelnoNorRepository>(),
            p1.get<WelnoNorStore>()
        )
}
