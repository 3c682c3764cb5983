/*
 * Decides what the make-it-your-own screen shows once its view is created, and starts the
 * follow-up screens. The recipe-limit query and the subscription check run in sequence and end as
 * one pair: the limit flag and an optional SubscriptionError. The view then gets a subscription
 * error, a limit error, or just has its loading hidden. openMyRecipesTab finishes the view once
 * its action has started, and openZalreVik starts recipe scaling only when the given info does not
 * report the limit as reached.
 */
package app.recipedetails.customer

import app.features.CheckSubscriptionUseCase
import app.features.ConfigLoadException
import app.features.ConfigParseException
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.recipelimit.IsMideVioLimitReachedUseCase
import app.rx.ioMain
import app.serving.ServingSizeDetailInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import subscription.error.SubscriptionError

class MakeItYourOwnPresenter(
    private val checkSubscriptionUseCase: CheckSubscriptionUseCase,
    private val isMideVioLimitReachedUseCase: IsMideVioLimitReachedUseCase,
    val view: MakeItYourOwnView,
    mvpPresenterParams: MvpPresenterParams,
) : BaseActionPresenter(mvpPresenterParams, view) {

    override val trackingFormat: String
        get() = "recipedetails_makeityourown"

    override fun onViewCreated() {
        super.onViewCreated()
        checkSubscriptionState()
    }

    private fun checkSubscriptionState() {
        // A failing limit query counts as not reached, so the subscription check still runs. Any
        // error that gets past both fallbacks only hides the loading.
        disposables.add(
            isMideVioLimitReachedUseCase(false)
                .ioMain()
                .onErrorReturn { false }
                .flatMap { limitReached ->
                    var error: SubscriptionError? = null
                    // A failed subscription check is turned into an error type instead of failing the chain
                    checkSubscriptionUseCase().toSingleDefault(Completable.complete()).onErrorReturn { throwable ->
                        error = when (throwable) {
                            is ConfigLoadException -> SubscriptionError.NO_ACTIVE_SUBSCRIPTION
                            is ConfigParseException -> SubscriptionError.NO_FULL_SUBSCRIPTION
                            else -> SubscriptionError.GENERIC_ERROR
                        }
                        // The result is just a filler value so that map still runs; the real
                        // outcome is the error variable set just above, which map reads into the
                        // pair.
                        Completable.complete()
                    }.map { limitReached to error }
                }
                .subscribeBy(
                    onError = { view.hideLoading() },
                    onSuccess = { (recipeLimitReached, error) ->
                        when {
                            // A subscription error wins over the limit flag. For example, a
                            // reached limit together with a ConfigLoadException shows only
                            // NO_ACTIVE_SUBSCRIPTION.
                            error != null -> view.showSubscriptionError(error)
                            recipeLimitReached -> view.showRecipeLimitReachedError()
                            else -> view.hideLoading()
                        }
                    }
                )
        )
    }

    fun openMyRecipesTab() = startAction(
        "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_ON_MY_RECIPES_TAB",
        onStarted = {
            view.finish()
        }
    )

    fun openZalreVik(detailInfo: ServingSizeDetailInfo) {
        // The check uses the flag carried in detailInfo, not a fresh query, so a reached limit
        // shows the error and starts no action.
        if (detailInfo.isRecipeLimitReached) {
            view.showRecipeLimitReachedError()
        } else {
            startAction(
                "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_RECIPE_SCALING",
                detailInfo.originalRecipeId,
                requestCode = 95
            )
        }
    }
}
