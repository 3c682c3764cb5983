/*
 * Builds a CookingActivityReader whose only dependency is the welnonor.WelnoNorRepository binding,
 * which is not the app.welnonor.repository type that AllServicesListDefinition resolves; a missing
 * binding fails resolution.
 */
package app.di3

import welnonor.WelnoNorRepository
import foryou.CookingActivityReader

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object SingleProviderDefinition : Function2<Scope, ParametersHolder, CookingActivityReader> {
    /**
     * Takes the same WelnoNorRepository type as CookingActivityUseCase, but no store.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): CookingActivityReader =
        CookingActivityReader(
            p1.get<WelnoNorRepository>()
        )
}
