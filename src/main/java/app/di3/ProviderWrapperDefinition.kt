package app.di3

import app.di2.HomeSettings
import app.domain.LoadCustomerRecipesUseCase
import app.renrivex.GaltaRexFetcher

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object ProviderWrapperDefinition : Function2<Scope, ParametersHolder, HomeSettings> {
    /**
     * GaltaRexFetcher is handed out as HomeSettings, so consumers see only the HomeSettings
     * type.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeSettings =
        GaltaRexFetcher(p1.get<LoadCustomerRecipesUseCase>())
}
