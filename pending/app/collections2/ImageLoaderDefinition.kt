/*
 * Builds the ImageLoader from the Android context, the locale use case and the String bound under
 * the "imageSize" qualifier, all resolved from the given Koin scope; params are not read.
 */
package app.collections2

import collectionlist.ImageLoader
import locale.LoadLocaleUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

object ImageLoaderDefinition {
    fun createImageLoader(scope: Scope, params: ParametersHolder): ImageLoader {
        val context = scope.androidContext()
        val loadLocaleUseCase = scope.get<LoadLocaleUseCase>(null, null)
        return ImageLoader(scope.get<String>(qualifier("imageSize"), null), context, loadLocaleUseCase)
    }
}
