/*
 * Turns a search response into recipe models and drops unusable items.
 */
package app.search

import app.realm.Mapper
import app.recipes.RecipeDomainModel
import com.evromex.android.search.data.SearchResultDto
import com.evromex.android.search.data.SearchResultItemDto

class SearchResultMapper : Mapper<SearchResultDto, List<RecipeDomainModel>> {

    override fun map(dataModel: SearchResultDto): List<RecipeDomainModel> = toRecipes(dataModel)

    /**
     * A null data list yields an empty result. Items with a null or empty id or title are dropped,
     * so the !! below only sees non-empty values.
     */
    fun toRecipes(dataModel: SearchResultDto): List<RecipeDomainModel> =
        dataModel.data.orEmpty()
            .filter { !it.id.isNullOrEmpty() && !it.title.isNullOrEmpty() }
            .map { it.toRecipe() }

    /**
     * A missing first asset or square gives an empty squareAsset, a null totalTime becomes 0, and
     * ratings pass through unchanged.
     */
    private fun SearchResultItemDto.toRecipe(
    ) = RecipeDomainModel(
        id = id!!,
        title = title!!,
        squareAsset = descriptiveAssets?.firstOrNull()?.square.orEmpty(),
        totalTime = totalTime ?: 0,
        averageRating = rating,
        numberOfRatings = numberOfRatings
    )
}
