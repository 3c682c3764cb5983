package app.search2

import app.recipes.RecipeDomainModel
import io.reactivex.rxjava3.core.Single

/** Recipes found by the search service: similar ones, by filters, the latest, or by id. */
interface SearchRecipeRepository {
    fun searchSimilarRecipes(recipeId: String, limit: Int): Single<List<RecipeDomainModel>>

    fun searchRecipes(categories: String, language: String, countries: String?, recipeId: String, limit: Int): Single<List<RecipeDomainModel>>

    fun fetchLatestRecipes(limit: Int): Single<List<RecipeDomainModel>>

    fun fetchRecipesByIds(recipeIds: List<String>): Single<List<RecipeDomainModel>>
}
