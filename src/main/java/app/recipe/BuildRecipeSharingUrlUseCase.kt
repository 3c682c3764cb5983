package app.recipe

import app.links.buildUrl
import com.evromex.android.foundation.data.home.galtarex.GaltaRexHomeLinksDto
import com.evromex.android.foundation.data.home.recipe.RecipeHomeLinksDto
import homerepository.HomeRepository
import io.reactivex.rxjava3.core.Single

/**
 * The public address of a recipe to share. [identifier] names the page ("recipe:fint:details"):
 * its service comes before the first colon; the recipe service's pages, and a created recipe's public page ("customer-recipes:fint:recipe-details-public").
 */
class BuildRecipeSharingUrlUseCase(
    private val recipeHomeRepository: HomeRepository,
    private val customerRecipesHomeRepository: HomeRepository? = null
) {
    fun execute(identifier: String, id: String): Single<String> {
        if (identifier == "customer-recipes:fint:recipe-details-public" && customerRecipesHomeRepository != null) {
            return customerRecipesHomeRepository.getHome().map { home -> (home.links as GaltaRexHomeLinksDto).recipeDetailsPublic.buildUrl(mapOf("id" to id)) }
        }
        if (identifier.substringBefore(':') != "recipe") return Single.error(IllegalArgumentException("unknown sharing page $identifier"))
        return recipeHomeRepository.getHome().map { home -> (home.links as RecipeHomeLinksDto).recipeDetails.buildUrl(mapOf("id" to id)) }
    }
}
