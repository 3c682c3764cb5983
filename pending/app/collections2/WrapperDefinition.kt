/*
 * Creates a CollectionMapper backed by the ImageLoader that the Koin scope resolves, ignoring
 * params.
 */
package app.collections2

import collectionlist.CollectionMapper
import collectionlist.ImageLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WrapperDefinition {
    fun createWrapper(scope: Scope, params: ParametersHolder): CollectionMapper {
        return CollectionMapper(scope.get<ImageLoader>(null, null))
    }
}
