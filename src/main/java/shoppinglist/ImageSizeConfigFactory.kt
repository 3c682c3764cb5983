/*
 * Builds a RecipeHeaderItemMapper from the Koin scope, giving it the String bound under the
 * qualifier named imageSize; the params holder is not used.
 */
package shoppinglist

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ImageSizeConfigFactory {
    fun createImageSizeConfig(scope: Scope, params: ParametersHolder): RecipeHeaderItemMapper {
        return RecipeHeaderItemMapper(
            imageSize = scope.get<String>(String::class, named("imageSize"), null)
        )
    }
}
