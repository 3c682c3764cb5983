/*
 * Builds a GaltaRexListMapper from the Android context, a LoadLocaleUseCase and the String bound
 * under the "imageSize" qualifier.
 */
package app.di3

import app.renrivex.GaltaRexListMapper
import locale.LoadLocaleUseCase
import org.koin.core.qualifier.named
import org.koin.android.ext.koin.androidContext

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object ImageLoaderDefinition : Function2<Scope, ParametersHolder, GaltaRexListMapper> {
    /**
     * The String lookup is qualified, so an unqualified String binding will not satisfy it, and
     * resolution fails.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GaltaRexListMapper =
        GaltaRexListMapper(
            p1.androidContext(),
            p1.get<LoadLocaleUseCase>(),
            p1.get<String>(named("imageSize"))
        )
}
