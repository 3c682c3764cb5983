/*
 * Drives a screen of user-created recipes by merging four reactive sources (the collection,
 * free-member status, feature flags and full-subscription status) into one result and pushing
 * recipes, creation options and an empty state to the view. For each combined emission, the
 * loading indicator is cleared first. An error banner is then merged into the collection model,
 * and the options and empty state read that merged model. Subscriptions are added to the inherited
 * disposables container. The recipe action sheet comes from the menu factory with this presenter
 * as both listener, and deleting a recipe forces a reload.
 */
package galtarex

import app.collection.RecipeActionPresenter
import app.collections.usecase.MyRecipesFeatureToggles
import app.collections.usecase.ObserveFlags
import app.collections2.CreateMenuOption
import app.di.modules.RecipeActionListener
import app.menu.MenuItem2
import app.presenter.base.MvpActivity
import app.presenter.base.MvpPresenterParams
import app.recipeedit.MideVioActionHandler
import app.recipeedit.MideVioMenuFactory
import app.rx.ioMainFlowable
import app.rx.showLoadingOnFlowable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.kotlin.subscribeBy
import subscription.recipes.LoadIsFreeMemberUseCase
import subscription.recipes.SubscriptionUseCase as LoadIsFullSubscriptionUseCase
import timber.log.Timber

/**
 * Presenter for the created recipes screen. mideVioActionHandler holds the menu factory,
 * while the MideVioActionHandler interface is delegated to mideVioActionImpl.
 */
class CreatedRecipesPresenter(
    private val view: CreatedRecipesView,
    private val loadGaltaRexAsCollectionWrapper: GaltaRexCollectionLoader,
    private val loadIsFreeMemberUseCase: LoadIsFreeMemberUseCase,
    private val loadIsFullSubscriptionUseCase: LoadIsFullSubscriptionUseCase,
    private val creationOptionsMapper: GaltaRexCreationOptionsMapper,
    private val errorMapper: GaltaRexErrorViewModelMapper,
    private val emptyMapper: GaltaRexEmptyMapper,
    private val collectionMapper: GaltaRexErrorMerger,
    private val mideVioActionImpl: MideVioActionHandler,
    private val mideVioActionHandler: MideVioMenuFactory,
    private val getMyRecipesFeatureToggleUseCase: ObserveFlags,
    onRecipeActionImpl: RecipeActionListener,
    mvpPresenterParams: MvpPresenterParams
) : RecipeActionPresenter(
    view,
    onRecipeActionImpl,
    mvpPresenterParams
), MideVioActionHandler by mideVioActionImpl {
    /**
     * Overrides the base presenter's tracking format with this screen's fixed key.
     */
    override val trackingFormat = "myrecipes_createdrecipes"
    /**
     * The forceLoad flag is passed to the collection loader, picks which object shows loading, and
     * goes to handleFetchError along with any error.
     */
    fun loadData(forceLoad: Boolean) {
        // A forced reload reports loading through the progress listener instead of the view
        val loadingView = if (forceLoad) getProgressListener() else view
        // combineLatest waits until every source has emitted once, then emits again whenever any
        // source emits, reusing the latest values of the others. The two single sources emit once
        // each, so later re-renders come from the collection loader or the flag stream.
        disposables.add(
            Flowable
                .combineLatest(
                    loadGaltaRexAsCollectionWrapper.load(forceLoad),
                    loadIsFreeMemberUseCase.execute().toFlowable(),
                    getMyRecipesFeatureToggleUseCase.observeFlags(),
                    loadIsFullSubscriptionUseCase.execute().toFlowable(),
                    LoadDataResultCombiner
                )
                .ioMainFlowable()
                .showLoadingOnFlowable(loadingView)
                .subscribeBy(
                    { error ->
                        handleFetchError(error, forceLoad)
                    },
                    onNext = { viewModel ->
                        with(viewModel) {
                            // Turns off the same loading target that showLoadingOnFlowable was
                            // given, before anything is rendered.
                            loadingView.setLoading(false)

                            // The feature toggle state read from the collection model and the
                            // full-subscription flag both feed the error model.
                            val errorViewModel =
                                errorMapper.toErrorViewModel(
                                    isGaltaRexLimitReleased = galtaRex.featureToggleEnabled,
                                    isCreationAllowed = fullSubscription,
                                    galtaRexCollectionViewModel = galtaRex
                                )

                            // The creation options and the empty state below both read this merged
                            // model, not the raw galtaRex.
                            val viewModelWithError = collectionMapper.withErrorBanner(galtaRex, errorViewModel)

                            // The view receives the model with the banner merged in, not the raw
                            // collection.
                            view.showRecipes(viewModelWithError)

                            // Every CreateMenuOption value is wrapped as a menu item. The mapper
                            // also gets the merged model's privileges, the segmented-control flag
                            // and the subscription flag to build the shown options.
                            view.showCreationOptions(
                                creationOptionsMapper.createCreationOptions(
                                    CreateMenuOption.values().map { MenuItem2(it) },
                                    viewModelWithError.recipePrivileges,
                                    myRecipesFeatureToggle.segmentedControlHidden,
                                    fullSubscription
                                )
                            )

                            // The collection argument is true when the merged model has no
                            // collection view model or its recipes are null or empty, because
                            // isNullOrEmpty also covers the null from the safe call.
                            view.showEmptyState(
                                emptyMapper.toEmptyViewModel(
                                    collection = viewModelWithError.collectionViewModel?.recipes.isNullOrEmpty(),
                                    freeMember = freeMember,
                                    fullSubscription = fullSubscription
                                )
                            )
                        }
                    }
                ))
    }

    /**
     * Each start method sends one fixed action string through the inherited executeAction.
     */
    fun startCollectionManager() {
        executeAction("com.garrorio.evromex.ACTION_START_COLLECTION_MANAGER")
    }

    fun startCreateRecipe() {
        executeAction("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_CREATE_RECIPE")
    }

    fun startImportRecipe() {
        executeAction("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_IMPORT_RECIPE")
    }

    fun showActionSheet(
        activity: MvpActivity,
        recipeId: String,
        trackCancel: () -> Unit
    ) {
        // The disposable from the menu subscription is kept with the others. A deletion calls
        // loadData(true), so the reload reports loading through the progress listener rather than
        // the view.
        disposables.add(
            mideVioActionHandler
                .showRecipeMenu(
                    activity,
                    onRecipeAction = this,
                    onMideVioAction = this,
                    recipeId = recipeId,
                    trackCancel = trackCancel,
                    onRecipeDeleted = { loadData(true) }
                )
                .subscribeBy(
                    ActionSheetErrorLogger,
                    ActionSheetSuccessLogger
                )
        )
    }

    // Combines the four loaded sources into a single result
    private object LoadDataResultCombiner : Function4<
        GaltaRexCollectionViewModel,
        Boolean,
        MyRecipesFeatureToggles,
        Boolean,
        LoadDataResult> {
        /**
         * The parameters map by position to the combineLatest sources. Swapping the two Boolean
         * sources would still compile but would mix up freeMember and fullSubscription.
         */
        override fun apply(
            p1: GaltaRexCollectionViewModel,
            p2: Boolean,
            p3: MyRecipesFeatureToggles,
            p4: Boolean
        ) = LoadDataResult(p1, p2, p3, p4)
    }

    /**
     * Holds one combined emission, and loadData's onNext reads these fields by name.
     */
    private data class LoadDataResult(
        val galtaRex: GaltaRexCollectionViewModel,
        val freeMember: Boolean,
        val myRecipesFeatureToggle: MyRecipesFeatureToggles,
        val fullSubscription: Boolean
    )

    private object NoOpAction : () -> Unit {
        override operator fun invoke() {}
    }

    /**
     * A failure to show the action sheet is only logged at error level. The view gets no feedback
     * and nothing is retried.
     */
    private object ActionSheetErrorLogger : (Throwable) -> Unit {
        override operator fun invoke(throwable: Throwable) {
            Timber.e(throwable, "show action sheet failed")
        }
    }

    /**
     * Completion of the action sheet flow is logged at debug level only.
     */
    private object ActionSheetSuccessLogger : () -> Unit {
        override operator fun invoke() {
            Timber.d("show action sheet success")
        }
    }

}
