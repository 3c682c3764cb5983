/*
 * Loads the state for the serving-size screen. On view creation it first runs the subscription
 * check and then, only if that completes, queries the recipe count through the aliased use case.
 * The content stays hidden while the query runs and is shown only on success, after the result is
 * stored in isRecipeLimitReached for the fragment to read on an apply click. Failures are logged
 * and passed to handleSubscriptionError with the view.
 */
package app.recipedetails.customer

import app.features.CheckSubscriptionUseCase
import app.logging.Logger
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.di2.HomeSettings as IsMideVioLimitReachedUseCase
import app.rx.ioMain
import app.rx.showErrorOn
import app.rx.showLoadingOnSingle
import app.serving.ServingSizeDetailInfo
import app.servingsize.handleSubscriptionError
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * The [ServingSizePresenter] manages the presentation logic for choosing the serving size of a recipe.
 */
class ServingSizePresenter(
    private val view: ServingSizeView,
    private val isMideVioLimitReachedUseCase: IsMideVioLimitReachedUseCase,
    private val checkSubscriptionUseCase: CheckSubscriptionUseCase,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view) {

    override val trackingFormat: String
        get() = "recipedetails_servingsize"

    /**
     * Holds the last value emitted by isRecipeCountWithinLimit(true); it stays false if the check
     * fails or has not finished.
     */
    var isRecipeLimitReached: Boolean = false

    override fun onViewCreated() {
        super.onViewCreated()
        checkRecipeLimit()
    }

    private fun checkRecipeLimit() {
        // andThen starts the count query only after the subscription check completes, so a failed
        // check goes straight to onError.
        disposables.add(
            checkSubscriptionUseCase().andThen(isMideVioLimitReachedUseCase.isRecipeCountWithinLimit(true)).ioMain().showLoadingOnSingle(
                view
            ).showErrorOn(view)
                .doOnSubscribe { view.setProgressVisible(false) }
                .subscribeBy(
                    onError = { error ->
                        Logger.logError(error, "Subscription is not sufficient or could not load is limit reached")
                        error.handleSubscriptionError(view)
                    },
                    onSuccess = {
                        Logger.logInfo("Is recipe limit reached $it")
                        isRecipeLimitReached = it
                        view.setProgressVisible(true)
                    }
                )
        )
    }

    fun openServingSizeExplanation(detailInfo: ServingSizeDetailInfo) {
        executeAction(
            "com.garrorio.evromex.ACTION_START_SERVING_SIZE_SCALING_EXPLANATION",
            detailInfo
        )
    }

}
