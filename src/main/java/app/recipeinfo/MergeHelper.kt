package app.recipeinfo

import app.recipes.RecipeDomainModel
import io.reactivex.rxjava3.core.Single

/** Loads the recipes with the given ids (the information shown for a collection of recipes). */
interface MergeHelper {

    fun fetch(recipeIds: List<String>): Single<List<RecipeDomainModel>>

    fun load(recipeIds: List<String>): Single<List<RecipeDomainModel>> = fetch(recipeIds)
}
