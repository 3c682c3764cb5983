package app.featuretoggle

import io.reactivex.rxjava3.core.Flowable

/** Tells whether the new design is switched on, from its feature toggle. */
class DesignChangesEnabledUseCase(
    private val featureToggleRepository: FeatureToggleRepository,
) {

    fun execute(): Flowable<Boolean> =
        featureToggleRepository.isFeatureToggleEnabled(DESIGN_CHANGES_TOGGLE).toFlowable()

    operator fun invoke(): Flowable<Boolean> = execute()

    fun observe(): Flowable<Boolean> = execute()

    private companion object {
        const val DESIGN_CHANGES_TOGGLE = "featureToggleDesignChanges"
    }
}
