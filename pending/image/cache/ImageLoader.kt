package image.cache

import gf.w_2
import java.io.File

class ImageLoader(
    private val repository: CreatedRecipesBridgeMapper
) {

    /**
     * Hands the file straight to the repository, with no checks here.
     */
    fun loadImage(imageFile: File): w_2<*> {
        return repository.loadImage(imageFile)
    }
}
