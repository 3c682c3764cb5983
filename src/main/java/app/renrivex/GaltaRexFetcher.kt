/*
 * Emits true when the number of loaded recipes is at least the recipe limit, for example limit 10
 * with 10 recipes, and false with 9; a missing limit counts as 0, so it gives true. Only the first
 * load emission is used.
 */
package app.renrivex

import app.di2.HomeSettings
import app.domain.LoadCustomerRecipesUseCase
import io.reactivex.rxjava3.core.Single

class GaltaRexFetcher(private val loadGaltaRexUseCase: LoadCustomerRecipesUseCase) :
    HomeSettings {
    override fun isRecipeCountWithinLimit(forceRefresh: Boolean): Single<Boolean> {
        return loadGaltaRexUseCase.execute(forceRefresh).map { mideVio ->
            (mideVio.privileges?.recipeLimit ?: 0) <= mideVio.recipes.size
        }.firstOrError()
    }
}
