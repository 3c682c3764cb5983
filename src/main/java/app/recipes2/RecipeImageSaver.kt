/*
 * Uploads an image for a recipe and, only after that upload completes, resolves the same image URI
 * through the bitmap repository. If the upload fails, the chain ends with that error and the
 * resolve step is not subscribed.
 */
package app.recipes2

import app.bitmap2.BitmapContentResolverRepository
import io.reactivex.rxjava3.core.Completable

class RecipeImageSaver(
    private val repository: MideVioImageUploader,
    private val bitmapContentResolverRepository: BitmapContentResolverRepository
) {
    fun saveRecipeWithImage(recipeId: String, imageUri: String, bool: Boolean? = null): Completable {
        return repository
            .uploadImage(recipeId, imageUri, bool)
            .andThen(resolveImage(imageUri))
    }

    private fun resolveImage(imageUri: String?): Completable {
        return imageUri?.let { bitmapContentResolverRepository.resolveImage(it) } ?: Completable.complete()
    }
}
