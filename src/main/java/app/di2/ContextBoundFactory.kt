/*
 * Creates a SharedImageCacheWriter from one scope-resolved dependency and exposes it only through
 * the ImageCacheWriter type.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.share.SharedImageCacheWriter
import image.cache.ImageCacheWriter

data object ContextBoundFactory {

    fun create(scope: Scope, params: ParametersHolder): ImageCacheWriter = SharedImageCacheWriter(
        scope.get()
    )
}
