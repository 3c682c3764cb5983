package app.recipe.datasource

import app.features.RecipeDetails
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/** The recipes stored on the device, for offline use. */
interface RecipeDbDataSource {

    fun clear(): Completable

    fun observeRecipes(): Flowable<List<RecipeDetails>>

    /** Fails when the recipe is not stored. */
    fun getRecipe(recipeId: String): Single<RecipeDetails>

    fun getRecipes(recipeIds: List<String>): Single<List<RecipeDetails>>

    fun saveRecipe(recipeDetails: RecipeDetails): Completable
}
