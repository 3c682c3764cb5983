/*
 * Builds a NwotCookieRepository from two dependencies resolved by type, a false flag and a fixed
 * cookie string with path set to the root.
 */
package app.di.modules

import app.cookie.NwotCookieRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NwotCookieFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): NwotCookieRepository {
        return NwotCookieRepository(
            scope.get(),
            scope.get(),
            false,
            "nwotcookie2018=nwot.access.granted; path=/"
        )
    }
}
