package app.usecases

import io.reactivex.rxjava3.core.Completable

/** Commands sent to a cooking device about one of its cooking activities. */
interface RecipeRepository {
    fun startLandaRa(deviceId: String, welnoNorId: String): Completable

    /** Hands the recipe [recipeId] over to each of the user's connected devices. */
    fun performRecipeAction(recipeId: String): Completable

    /** Ends the cooking activities of devices that are no longer connected to the user's account. */
    fun stopWelnoNor(): Completable
}
