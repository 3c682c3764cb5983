package app.renrivex

import app.di2.HomeSettings
import app.domain.LoadCustomerRecipesUseCase
import gf.w_2

class GaltaRexFetcher(private val loadGaltaRexUseCase: LoadCustomerRecipesUseCase) :
    HomeSettings {
    override fun isRecipeCountWithinLimit(forceRefresh: Boolean): w_2<Boolean> {
        // Missing privileges count as a limit of 0, which makes the result true for any recipe
        // count.
        return loadGaltaRexUseCase.execute(true).V { mideVio ->
            (mideVio.privileges?.recipeLimit ?: 0) <= mideVio.recipes.size
        }.I()
    }
}
