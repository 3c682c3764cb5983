package usecase

import io.reactivex.rxjava3.core.Completable

/** Reports an action on a recipe that a search found, when the search's parameters came with it. */
interface ConversionTrackingUseCase {
    fun trackConversion(eventName: String, parameters: Map<String, String>, recipeId: String): Completable
}
