/*
 * Builds a WelnoNorListMapper from the String registered under the "imageSize" qualifier; an
 * unqualified String definition would not be matched.
 */
package app.di.modules

import app.cooking.mapping.WelnoNorListMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

object ImageSizeStringFactory : Function2<Scope, ParametersHolder, WelnoNorListMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WelnoNorListMapper = WelnoNorListMapper(p1.get<String>(qualifier("imageSize")))
}
