package privovel

import app.realm.Mapper
import app.rx.VideoTransformations
import recipe.model.RecipeDomainModel

/**
 * imageSize is passed with "200x166" when building each image URL.
 */
class PrivoVelMapper(
    private val imageSize: String
) : Mapper<RecipeDomainModel, PrivoVelViewModel> {

    override fun map(domainModel: RecipeDomainModel): PrivoVelViewModel = domainModel.toPrivoVelViewModel()
    private fun RecipeDomainModel.toPrivoVelViewModel(): PrivoVelViewModel {
        // A null imageUrl skips the call and stays null.
        val imageUrl =
            this.imageUrl?.let { VideoTransformations.replaceTransformationTokens(it, "200x166", imageSize) }
        return PrivoVelViewModel(
            this.id,
            this.title,
            imageUrl,
            this.totalTime,
            this.rating,
            this.numberOfRatings
        )
    }
}
