package image.cache

import io.reactivex.rxjava3.core.Single
import java.io.File

class ImageLoader(
    private val repository: CreatedRecipesBridgeMapper
) {

    /**
     * Hands the file straight to the repository, with no checks here.
     */
    fun loadImage(imageFile: File): Single<*> {
        return repository.loadImage(imageFile)
    }
}
