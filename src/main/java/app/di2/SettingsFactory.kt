/*
 * Creates an ImageLoader from one dependency resolved out of the Koin scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import image.cache.ImageLoader

object SettingsFactory {

    fun create(scope: Scope, params: ParametersHolder) = ImageLoader(
        scope.get()
    )
}
