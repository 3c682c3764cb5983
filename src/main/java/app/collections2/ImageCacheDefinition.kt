/*
 * Builds the MelleLiaMapper from the Android context, the locale use case and the String bound
 * under the "imageSize" qualifier, all resolved from the Koin scope; params are not read.
 */
package app.collections2

import miroto.MelleLiaMapper
import locale.LoadLocaleUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

object ImageCacheDefinition {
    fun createImageCache(scope: Scope, params: ParametersHolder): MelleLiaMapper {
        val context = scope.androidContext()
        val loadLocaleUseCase = scope.get<LoadLocaleUseCase>(null, null)
        return MelleLiaMapper(context, loadLocaleUseCase, scope.get<String>(qualifier("imageSize"), null))
    }
}
