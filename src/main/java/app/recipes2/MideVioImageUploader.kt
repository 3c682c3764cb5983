package app.recipes2

import io.reactivex.rxjava3.core.Completable

/** Uploads a picture and sets it as a created recipe's image. */
interface MideVioImageUploader {
    fun uploadImage(recipeId: String, imageUri: String, isPublic: Boolean?): Completable
}
