/*
 * Loads recipe details for a list of ids, pairs them with the design toggle and shows the mapped
 * collection, or shows an error and closes the view. It also starts the collection manager action
 * through BaseActionPresenter and tracks that as an event. Recipe action callbacks are delegated
 * to the injected listener.
 */
package app.recipes.collection

import app.collections2.ActivityLayouts
import app.di.modules.RecipeActionListener
import app.featuretoggle.DesignChangesEnabledUseCase
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.recipeinfo.MergeHelper
import app.rx.ioMainSingle
import app.rx.showLoadingOnSingle
import com.evromex.android.myrecipes.presentation.collection.manager.CollectionManagerDetailInfo
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

/**
 * Recipe action callbacks come from onRecipeActionImpl by delegation, so this class implements
 * none of them itself.
 */
class RecipeCollectionPresenter(
        private val view: CollectionImportView,
        private val loadRecipesInformationUseCase: MergeHelper,
        private val mapper: RecipeCardMapper,
        private val isFeatureToggleDesignChangesEnabledUseCase: DesignChangesEnabledUseCase,
        private val mvpPresenterParams: MvpPresenterParams,
        onRecipeActionImpl: RecipeActionListener
) : BaseActionPresenter(mvpPresenterParams, view), RecipeActionListener by onRecipeActionImpl {


    /**
     * The subscription is added to disposables, so clearing them cancels a pending load.
     */
    fun loadRecipeInformation(recipeIds: List<String>) {
            val recipeInformationLoading = loadRecipesInformationUseCase.load(recipeIds)

            // Only the toggle's first value is used; if it fails or emits nothing, the recipes are
            // shown with the flag false instead of failing the load.
            disposables.add(
                recipeInformationLoading
                    .flatMap { recipes ->
                        isFeatureToggleDesignChangesEnabledUseCase
                            .execute()
                            .map { recipes to it }
                            .firstOrError()
                            .onErrorReturn { recipes to false }
                    }
                    // The toggle may answer on its own thread, so the result comes to the main thread after it.
                    .ioMainSingle()
                    .showLoadingOnSingle(view)
                    .subscribeBy(onError = {
                        Timber.d(it, "error while loading recipe information")
                        view.showErrorMessage(ActivityLayouts.recipeInformationError)
                        view.finish()
                    }, onSuccess = {
                        view.showCollection(mapper.map(it))
                    })
            )
    }

    fun openCollectionManager(
        recipeIds: List<String>,
        collectionName: String?
    ) {
        val collectionManagerDetail = CollectionManagerDetailInfo(
            recipeIds = recipeIds,
            title = collectionName
        )

        // Uses the executeAction defaults: no message on success, the generic error text, and no
        // rating.
        executeAction(
            actionId = "com.garrorio.evromex.ACTION_START_COLLECTION_MANAGER",
            detailInfo = collectionManagerDetail
        )
        // Tracked as soon as the action is started, before the dispatch finishes and even if it
        // later fails.
        mvpPresenterParams.eventTracker.trackEvent("import_collection_rename")

    }
}
