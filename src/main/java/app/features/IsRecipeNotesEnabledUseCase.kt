package app.features

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Flowable

/** Tells whether personal recipe notes are switched on, from their feature toggle. */
class IsRecipeNotesEnabledUseCase(private val featureToggleRepository: FeatureToggleRepository) {

    fun execute(): Flowable<Boolean> = featureToggleRepository.isFeatureToggleEnabled(TOGGLE).toFlowable()

    private companion object {
        const val TOGGLE = "featureToggleRecipeNotes"
    }
}
