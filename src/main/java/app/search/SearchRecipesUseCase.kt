package app.search

import io.reactivex.rxjava3.core.Single

/** Recipes to offer beside a recipe: those like it, or else those of its categories and market. */
interface SearchRecipesUseCase {
    fun search(categories: String, language: String, recipeId: String, markets: List<String>, targetCountries: List<String>): Single<List<*>>
}
