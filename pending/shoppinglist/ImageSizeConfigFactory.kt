package shoppinglist

import Mg.b

internal object ImageSizeConfigFactory {
    fun createImageSizeConfig(scope: Og.a_2, params: Lg.a_2): RecipeHeaderItemMapper {
        // The image size is the String bound under the "imageSize" qualifier.
        return RecipeHeaderItemMapper(
            imageSize = scope.b<String>(String::class, b("imageSize"), null)
        )
    }
}
