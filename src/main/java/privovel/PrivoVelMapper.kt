/*
 * Builds a PrivoVelViewModel from a RecipeDomainModel, copying its id, title, total time and
 * rating count, and passing the square asset URL through replaceTransformationTokens with
 * "200x166" and the imageSize given at construction.
 */
package privovel

import app.realm.Mapper
import app.recipes.RecipeDomainModel
import app.rx.replaceTransformationTokens

class PrivoVelMapper(
    private val imageSize: String
) : Mapper<RecipeDomainModel, PrivoVelViewModel> {

    override fun map(domainModel: RecipeDomainModel): PrivoVelViewModel = domainModel.toPrivoVelViewModel()
    private fun RecipeDomainModel.toPrivoVelViewModel(): PrivoVelViewModel {
        // The square asset is the image of the alternative recipe.
        val imageUrl =
            this.squareAsset.let { it.replaceTransformationTokens("200x166", imageSize) }
        // averageRating is converted to Float here, and a null rating stays null.
        return PrivoVelViewModel(
            this.id,
            this.title,
            imageUrl,
            this.totalTime,
            this.averageRating?.toFloat(),
            this.numberOfRatings
        )
    }
}
