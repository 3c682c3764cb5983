/*
 * Loads the serving-size variants of a recipe cluster and starts actions from that screen.
 * loadServingSizeVariants runs one chain: the subscription check, then the limit check, then the
 * home document, then the variants request, and finally the mapping for the view. The limit
 * check's result is kept in isRecipeLimitReached, which getScalingOption reads. executeAction
 * stores a callback, and onActionCompleted runs it once and then drops it.
 */
package servingsize

import androidx.fragment.app.Fragment
import app.features.CheckSubscriptionUseCase
import app.di2.HomeSettings
import app.links.buildUrl
import app.logging.Logger
import app.home.recipe.RecipeVariantMapper
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.recipe.datasource.RecipeApi
import app.rx.ioMain
import app.serving.ServingSizeDetailInfo
import app.servingsize.handleSubscriptionError
import com.evromex.android.foundation.data.home.recipe.RecipeHomeLinksDto
import homerepository.HomeRepository
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * The serving sizes of a recipe's variant cluster: checks the subscription, loads the variants of
 * the cluster from the recipe-details service and opens the one the user picks.
 */
class ServingSizePresenter(
    private val view: MideVioDetailView,
    private val checkSubscriptionUseCase: CheckSubscriptionUseCase,
    private val isMideVioLimitReachedUseCase: HomeSettings,
    private val recipeHomeRepository: HomeRepository,
    private val api: RecipeApi,
    private val recipeVariantMapper: RecipeVariantMapper,
    private val servingSizeVariantMapper: ServingSizeVariantMapper,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view) {

    override val trackingFormat: String
        get() = "recipedetails_servingsize"

    /**
     * This is set from the limit check on each load. It stays false until a load gets that far,
     * and an error in the check also gives false.
     */
    private var isRecipeLimitReached = false

    /**
     * Holds the callback of the latest executeAction call. A later call replaces one whose action
     * has not completed yet.
     */
    private var onActionSuccess: (() -> Unit)? = null

    /** The variants of the cluster [detailInfo] names, the original recipe selected. */
    fun loadServingSizeVariants(detailInfo: ServingSizeDetailInfo) {
        // Without a cluster id there is nothing to load, so the method returns without touching
        // the view.
        val clusterId = detailInfo.variantId ?: return
        // Order matters here. The limit check starts only after the subscription check completes.
        // If that check fails, the chain goes straight to onError and no variants request is made.
        disposables.add(
            checkSubscriptionUseCase.check()
                .andThen(isMideVioLimitReachedUseCase.isRecipeCountWithinLimit(false).onErrorReturnItem(false))
                .flatMap { limitReached ->
                    isRecipeLimitReached = limitReached
                    // The variants link is read from the home document's links, which are taken as
                    // RecipeHomeLinksDto. For that reason the home is loaded before the variants.
                    recipeHomeRepository.getHome().flatMap {
                        // buildUrl fills the link's clusterId parameter with the detail info's
                        // variantId.
                        api.getRecipeVariants((it.links as RecipeHomeLinksDto).recipeVariants.buildUrl(mapOf("clusterId" to clusterId)))
                    }
                }
                .map { servingSizeVariantMapper.mapToViewModels(Pair(recipeVariantMapper.mapToVariants(it), detailInfo.originalRecipeId)) }
                .ioMain()
                .doOnSubscribe { view.setSpinnerVisible(true); view.setProgressVisible(false) }
                .doFinally { view.setSpinnerVisible(false) }
                .subscribeBy(
                    onError = { error ->
                        Logger.logError(error, "could not load serving size variants")
                        when (error) {
                            is app.features.ConfigLoadException, is app.features.ConfigParseException -> error.handleSubscriptionError(view)
                            else -> view.showError(true, (error as? app.api.ApiException)?.errorType ?: app.api.ApiException.ErrorType.default)
                        }
                    },
                    onSuccess = { variants ->
                        view.setProgressVisible(true)
                        view.showVariants(variants)
                    }
                )
        )
    }

    /** Whether scaling the recipe is limited: true once the created-recipe limit is reached. */
    fun getScalingOption(): Boolean = isRecipeLimitReached

    /**
     * This calls the two-argument executeAction inherited from the base presenter, passing the
     * whole detail info, so no completion callback is stored.
     */
    fun openScaling(detailInfo: ServingSizeDetailInfo) {
        executeAction("com.garrorio.evromex.ACTION_START_SERVING_SIZE_SCALING_EXPLANATION", detailInfo)
    }

    /** Starts [action] for the recipe id [data]; [onSuccess] runs once the action completed. */
    fun executeAction(action: String, data: String, fragment: Fragment, onSuccess: () -> Unit) {
        // The callback is stored before the action starts, so that onActionCompleted can run it
        // when the action finishes.
        onActionSuccess = onSuccess
        executeActionWithId(action, data)
    }

    /**
     * Runs the stored callback for any completed action id and then clears it, so it runs at most
     * once. If no callback is stored, nothing happens.
     */
    override fun onActionCompleted(actionId: String) {
        onActionSuccess?.invoke()
        onActionSuccess = null
    }
}
