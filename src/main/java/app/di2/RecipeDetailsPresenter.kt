/*
 * Drives a recipe detail screen: it loads one recipe as a stream, joins it with bookmark, lock and
 * feature-flag values, and renders it through the view. It then fills the ratings, alternative
 * recipes, serving-size variants and notes sections with separate requests. All state lives in one
 * nullable RecipeViewModel: each loader writes its result into that model, sets the matching
 * loaded flag and redraws only its own section. fetchRecipe stores the model before starting these
 * loaders, because loadVariants and the others read it back. The remaining public methods turn
 * user input into named actions, tracking events or calls on the two delegates the class is built
 * with, and every subscription is added to the inherited disposables container.
 */
package app.di2

import io.reactivex.rxjava3.schedulers.Schedulers
import android.net.Uri
import privovel.PrivoVelMapper
import app.attrs2.StyleIds
import app.community2.CommunityComments as CommunityCommentsCountLoadType
import app.features.FeatureToggle as RecipeBanner
import devices.DeviceAccessory as Accessory
import app.recipes.RecipeDomainModel
import app.community2.CommunityCommentsUseCase
import app.devices.items.AccessoryItem
import app.devices.items.ThermomixVersionItem
import devices.model.DevicesAndAccessories
import app.di.modules.RecipeActionListener
import recipebookmark.CheckRecipeBookmarkUseCase
import app.featuretoggle.DesignChangesEnabledUseCase
import domain.RecentlyViewedRecorderContract
import app.attrs.ResourceIds
import app.rx.showError
import app.features.AggregatedRatingUseCase
import app.features.CheckSubscriptionUseCase
import app.features.CollectionDetailUseCase
import app.features.DeleteRecipeNoteUseCase
import app.features.IsRecipeNotesEnabledUseCase
import app.features.IsRecipeVariantsEnabledUseCase
import app.features.IsTorveTorEnabledUseCase
import app.features.LoadRecipeNotesUseCase
import app.features.LoadRecipeVariantsUseCase
import app.features.RecipeDetails
import app.features.SaveNeverShowBannerAgainUseCase
import app.features.SaveRecipeNoteUseCase
import app.features.SaveUserRatingUseCase
import app.features.ShouldShowBannerUseCase
import app.features.StringResources
import app.features.UpdateRecipeNoteUseCase
import app.features.UserRatingUseCase
import ingredients.list.IngredientsSummaryProvider
import app.rating3.RatingSeriesPager
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rating2.AggregatedRecipeRatingMapper
import app.recipe.BuildRecipeSharingUrlUseCase
import app.recipe.IsGaltaRexImportAllowedUseCase
import app.recipe.IsZalreVikAvailableUseCase
import app.rx.applySchedulers
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import app.rx.showLoadingOnCompletable
import app.rx.showLoadingOnSingle
import torvetor.ui.TorveTorItem
import app.search.SearchRecipesUseCase
import app.serving.ServingSizeDetailInfo
import app.share2.ShareRecipeDelegate
import app.logging.Logger
import app.menu.CookTodayAction
import app.menu.ListAddAction
import app.menu.MenuItem2
import app.menu.withBookmarkState
import app.tracking.TrackingEvent
import android.widget.PopupWindow
import app.usecases.RecipeUseCase
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import app.quantity.QuantityFormat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import link.resolve.LinkIdentifierDetailInfo
import subscription.recipes.RecipeLockChecker
import subscription.recipes.Subscription.SubscriptionLevel
import subscription.recipes.SubscriptionUseCase

class RecipeDetailsPresenter(
  private val view: ShoppingListSectionItem,
  private val loadRecipeUseCase: StringResources,
  private val isRecipePreviewUseCase: RecipeLockChecker,
  private val checkRecipeBookmarkUseCase: CheckRecipeBookmarkUseCase,
  private val incrementPositiveEventsCountUseCase: RatingSeriesPager,
  private val markRecipeAsRecentlyViewedUseCase: RecentlyViewedRecorderContract,
  private val recipeViewModelMapper: RecipeDetailMapper,
  private val loadPrivoVelUseCase: SearchRecipesUseCase,
  private val privoVelViewModelMapper: PrivoVelMapper,
  private val loadCollectionDetailUseCase: CollectionDetailUseCase,
  private val buildRecipeSharingUrlUseCase: BuildRecipeSharingUrlUseCase,
  private val loadUserRatingUseCase: UserRatingUseCase,
  private val loadAggregatedRecipeRatingUseCase: AggregatedRatingUseCase,
  private val aggregatedRecipeRatingViewModelMapper: AggregatedRecipeRatingMapper,
  private val saveRecipeUserRatingUseCase: SaveUserRatingUseCase,
  private val shouldShowBannerUseCase: ShouldShowBannerUseCase,
  private val saveNeverShowBannerAgainUseCase: SaveNeverShowBannerAgainUseCase,
  private val ingredientsShareHelper: IngredientsSummaryProvider,
  private val isRecipeVariantsEnabledUseCase: IsRecipeVariantsEnabledUseCase,
  private val isZalreVikAvailableUseCase: IsZalreVikAvailableUseCase,
  private val checkSubscriptionUseCase: CheckSubscriptionUseCase,
  private val isGaltaRexImportAllowedUseCase: IsGaltaRexImportAllowedUseCase,
  private val loadCommunityCommentsCountUseCase: CommunityCommentsUseCase,
  private val isFeatureToggleDesignChangesEnabledUseCase: DesignChangesEnabledUseCase,
  private val loadRecipeNotesUseCase: LoadRecipeNotesUseCase,
  private val loadRecipeVariantsUseCase: LoadRecipeVariantsUseCase,
  private val mvpPresenterParams: MvpPresenterParams,
  private val variantsToServingSizeViewModelMapper: VariantItemMapper,
  private val saveRecipeNoteUseCase: SaveRecipeNoteUseCase,
  private val updateRecipeNoteUseCase: UpdateRecipeNoteUseCase,
  private val deleteRecipeNoteUseCase: DeleteRecipeNoteUseCase,
  private val isFullSubscriptionUseCase: SubscriptionUseCase,
  private val isTorveTorEnabledUseCase: IsTorveTorEnabledUseCase,
  private val isRecipeNotesEnabledUseCase: IsRecipeNotesEnabledUseCase,
  private val sendRecipeHandoverCommandToConnectedDevicesUseCase: RecipeUseCase,
  private val onRecipeActionImpl: RecipeActionListener,
  private val shareRecipeDelegateImpl: ShareRecipeDelegate
) : BaseActionPresenter(mvpPresenterParams, view), RecipeActionListener by onRecipeActionImpl, ShareRecipeDelegate by shareRecipeDelegateImpl {

  // Holds only the latest rating upload so cancelRatingUpload can stop it; each uploadUserRating
  // call replaces it.
  private var loadingDisposable: Disposable? = null
  // The one model all sections read and write; null until fetchRecipe emits, bindViewModel
  // supplies one or setViewModel is called.
  private var viewModel: RecipeViewModel? = null

  // combineLatest waits until each of the nine sources has emitted once, then emits again whenever
  // any of them emits, so the two flag sources that are already Flowables can refresh the result
  // later. Six sources fall back on error (to false, or to an empty comment count object). An
  // error from the bookmark, lock or variants-enabled source ends the combined stream and reaches
  // fetchRecipe's error handler. The lambda's argument order must match the source order and the
  // field order of LoadAdditionalRecipeDataResult.
  private fun combineRecipeData(recipeId: String): Flowable<LoadAdditionalRecipeDataResult> {
    return Flowable.combineLatest(
      checkRecipeBookmarkUseCase(recipeId).toFlowable(),
      isRecipePreviewUseCase.isRecipeLocked(recipeId).toFlowable(),
      isRecipeVariantsEnabledUseCase.execute().toFlowable(),
      isZalreVikAvailableUseCase.execute(recipeId).toFlowable().onErrorReturn { false },
      loadCommunityCommentsCountUseCase.fetchCommentCount(recipeId).toFlowable().onErrorReturn { CommunityCommentsCountLoadType() },
      isFeatureToggleDesignChangesEnabledUseCase.execute().onErrorReturn { false },
      isRecipeNotesEnabledUseCase.execute().onErrorReturn { false },
      isFullSubscriptionUseCase.execute().toFlowable().onErrorReturn { false },
      isTorveTorEnabledUseCase.execute().toFlowable().onErrorReturn { false }
    ) { isBookmarked: Boolean, isRecipePreview: Boolean, isRecipeVariantsEnabled: Boolean, isZalreVikAvailable: Boolean, communityComments: CommunityCommentsCountLoadType, designChangesEnabled: Boolean, isRecipeNotesEnabled: Boolean, isFullSubscription: Boolean, isTorveTorEnabled: Boolean ->
      LoadAdditionalRecipeDataResult(isBookmarked, isRecipePreview, isRecipeVariantsEnabled, isZalreVikAvailable, communityComments, designChangesEnabled, isRecipeNotesEnabled, isFullSubscription, isTorveTorEnabled)
    }
  }
  // Searches by the recipe's categories, language, id, markets and target countries. Success and
  // failure both set isAlternativeRecipesLoaded, so bindViewModel and loadRecipeDetails do not ask
  // again; after a failure alternativeRecipes stays null and the section is not shown.
  private fun loadAlternativeRecipes(recipeViewModel: RecipeViewModel) {
    val alternativeRecipes = loadPrivoVelUseCase.search(recipeViewModel.categoryIds, recipeViewModel.language, recipeViewModel.id, recipeViewModel.markets, recipeViewModel.targetCountries)
    val disposable = ioMainSingle(alternativeRecipes).subscribe({ recipes ->
      val currentViewModel = getViewModel()
      if (currentViewModel != null) {
        currentViewModel.alternativeRecipes = recipes.map { recipe -> privoVelViewModelMapper.map(recipe as RecipeDomainModel) }
        currentViewModel.isAlternativeRecipesLoaded = true
        showAlternativeRecipes()
      }
    }, { error ->
      getViewModel()?.isAlternativeRecipesLoaded = true
      Logger.exception(error, "load alternative recipes failed")
    })
    disposables.add(disposable)
  }
  // A failure, which the log text also counts as the case of a recipe with no note yet, is turned
  // into an empty note, so the section is still marked loaded and shown.
  private fun loadRecipeNotes(recipeId: String) {
    val disposable = ioMainSingle(loadRecipeNotesUseCase.execute(recipeId)).subscribe({ recipeNote ->
      Logger.info("load notes use case success")
      refreshNotes(recipeNote.text)
    }, { error ->
      Logger.exception(error, "load notes use case failed or no note was added yet")
      refreshNotes("")
    })
    disposables.add(disposable)
  }
  private fun loadRatings(recipeId: String) {
    // zip emits only when both requests succeed; if either fails, the error handler marks ratings
    // loaded and leaves both values unset.
    val ratings = Single.zip(loadUserRatingUseCase.execute(recipeId), loadAggregatedRecipeRatingUseCase.execute(recipeId)) { userRating, aggregatedRating ->
      Pair(userRating, aggregatedRating)
    }
    val disposable = ioMainSingle(ratings).subscribe({ (userRating, aggregatedRating) ->
      val recipeViewModel = getViewModel()
      if (recipeViewModel != null) {
        recipeViewModel.userRating = userRating
        recipeViewModel.aggregatedRecipeRating = aggregatedRecipeRatingViewModelMapper.toViewModel(aggregatedRating)
        recipeViewModel.isUserRatingLoaded = true
      }
      Logger.info("load rating use case success")
      // Called even without a model; it does nothing then, and nothing is drawn while the
      // aggregated rating is null.
      showAggregatedRating()
    }, { error ->
      Logger.exception(error, "load rating use case failed")
      getViewModel()?.isUserRatingLoaded = true
    })
    disposables.add(disposable)
  }
  // Each call builds a new pipeline with its own request flags, so reloadRecipe triggers all four
  // follow-up requests again.
  private fun fetchRecipe(recipeId: String) {
    // The follow-up data is only requested for the first emitted recipe.
    var alternativeRecipesRequested = false
    var ratingsRequested = false
    var variantsRequested = false
    var notesRequested = false
    // Each recipe emission passes a banner filter and then combineRecipeData. An empty banner list
    // is dropped by the filter, so toList yields an empty list and the recipe still passes with no
    // banners. For example, three banners of which the use case accepts one gives a list of one.
    // Because flatMap is used, every recipe emission starts one more combined stream, and each of
    // their emissions produces a LoadDataResult.
    val loadData = loadRecipeUseCase.execute(recipeId)
      .flatMap { recipeDetails -> Flowable.just(recipeDetails) }
      .flatMap { recipeDetails ->
        // Keeps only the banners that are still allowed to be shown.
        Flowable.fromArray(recipeDetails.banners)
          .filter { banners -> banners.isNotEmpty() }
          .flatMap { banners -> Flowable.fromIterable(banners).filter { banner -> shouldShowBannerUseCase.execute(banner) } }
          .toList()
          .map { visibleBanners -> Pair(recipeDetails, visibleBanners) }
          .toFlowable()
      }
      .flatMap { (recipeDetails, visibleBanners) ->
        combineRecipeData(recipeId).map { additionalData -> LoadDataResult(recipeDetails, visibleBanners, additionalData) }
      }
    // The loader is switched on at subscription and switched off in setLoadingState on either
    // outcome.
    val loadDataWithLoading = loadData.applySchedulers()
      .doOnSubscribe { view.setLoading(true) }
    val disposable = loadDataWithLoading.subscribe({ result ->
      Logger.info("recipe loaded")
      // The mapper builds a fresh model on every emission. Ratings, alternatives, variants and notes
      // already loaded are copied over so a re-emission does not blank sections that are already
      // shown.
      val recipeViewModel = recipeViewModelMapper.map(result)
      val previousViewModel = getViewModel()
      if (previousViewModel != null) {
        recipeViewModel.aggregatedRecipeRating = previousViewModel.aggregatedRecipeRating
        recipeViewModel.userRating = previousViewModel.userRating
        recipeViewModel.alternativeRecipes = previousViewModel.alternativeRecipes
        recipeViewModel.variantList = previousViewModel.variantList
        recipeViewModel.tipsAndNotesViewModel.notes = previousViewModel.tipsAndNotesViewModel.notes
        recipeViewModel.tipsAndNotesViewModel.isNotesLoaded = previousViewModel.tipsAndNotesViewModel.isNotesLoaded
      }
      // Stored before the follow-up loaders start, since loadVariants reads the selected serving
      // size from this field and the loaders' callbacks write into whatever model is stored when
      // they finish.
      setViewModel(recipeViewModel)
      // Unlike the four requests below, this runs on every emission, so each re-emission records
      // the recipe again.
      markRecipeAsRecentlyViewed(result.recipeDetails)
      if (!alternativeRecipesRequested) {
        loadAlternativeRecipes(recipeViewModel)
        alternativeRecipesRequested = true
      }
      if (!ratingsRequested) {
        loadRatings(recipeViewModel.id)
        ratingsRequested = true
      }
      if (!variantsRequested) {
        loadVariants()
        variantsRequested = true
      }
      if (!notesRequested) {
        loadRecipeNotes(recipeViewModel.id)
        notesRequested = true
      }
      // Draws the base recipe plus any sections copied from the previous model, then shows the
      // content and hides the loader.
      refreshViewState()
      setLoadingState(true)
    }, { error ->
      Logger.exception(error, "Failed to fetch recipe")
      // On failure a generic error is shown, the content is hidden and the loader is stopped.
      error.showError(view, ResourceIds.GenericError)
      setLoadingState(false)
    })
    disposables.add(disposable)
  }
  private fun loadVariants() {
    // Read from the current model when the request is built; through servingSizeInfo this is the
    // recipe's own id.
    val selectedServingSize = viewModel?.servingSizeInfo?.selectedServingSize
    // check() completing counts as a full subscription and any error as none; the level is then
    // paired with the variants loaded for the original recipe id. A failure of the variant request
    // itself lands in the error handler.
    val variants = checkSubscriptionUseCase.check()
      .toSingle { SubscriptionLevel.FULL }
      .onErrorReturn { SubscriptionLevel.NONE }
      .flatMap { level ->
        loadRecipeVariantsUseCase.execute(selectedServingSize?.originalRecipeId).map { recipeVariants -> Pair(level, recipeVariants) }
      }
    val disposable = ioMainSingle(variants).subscribe({ (level, recipeVariants) ->
      val recipeViewModel = getViewModel()
      if (recipeViewModel != null) {
        recipeViewModel.isServingSizeLoaded = true
        // The mapper receives the variants plus the recipe id, its portion amount, the
        // original-size flag (always true through servingSizeInfo) and the subscription level.
        recipeViewModel.variantList = variantsToServingSizeViewModelMapper.map(
          VariantItemMapper.DomainModel(
            recipeVariants,
            recipeViewModel.id,
            recipeViewModel.servingSizeInfo.selectedServingSize.servingSize,
            recipeViewModel.servingSizeInfo.selectedServingSize.isOriginalServingSize,
            level
          )
        )
        showServingSizes()
      }
    }, { error ->
      Logger.exception(error, "Could not load variants")
      // On failure the section is still marked loaded with an empty list, so showServingSizes runs
      // and hasServingSizeOptions returns false.
      val recipeViewModel = getViewModel()
      if (recipeViewModel != null) {
        recipeViewModel.isServingSizeLoaded = true
        recipeViewModel.variantList = emptyList()
        showServingSizes()
      }
    })
    disposables.add(disposable)
  }
  private fun showAlternativeRecipes() {
    val recipeViewModel = viewModel
    if (recipeViewModel != null) {
      // Nothing is drawn while the list is null, as before the search returns or after it failed;
      // an empty list is still passed to the view.
      val alternativeRecipes = recipeViewModel.alternativeRecipes ?: return
      view.showAlternativeRecipes(alternativeRecipes)
    }
  }
  // With the defaults, the note is set to null and marked loaded. refreshViewState passes
  // updateNotes = false to redraw the stored note without changing it. The section is redrawn in
  // both cases when a model exists.
  private fun refreshNotes(notes: String? = null, updateNotes: Boolean = true) {
    if (updateNotes) {
      viewModel?.tipsAndNotesViewModel?.let { tipsAndNotes ->
        tipsAndNotes.notes = notes
        tipsAndNotes.isNotesLoaded = true
      }
    }
    val recipeViewModel = viewModel
    if (recipeViewModel != null) {
      view.showTipsAndNotes(recipeViewModel.tipsAndNotesViewModel)
    }
  }
  // Needs a non-null aggregated rating; it then shows it and redraws the whole recipe, so a
  // changed user rating also reaches the view.
  private fun showAggregatedRating() {
    val recipeViewModel = viewModel
    if (recipeViewModel != null) {
      val aggregatedRating = recipeViewModel.aggregatedRecipeRating
      if (aggregatedRating != null) {
        view.showUserRating(aggregatedRating)
        view.renderRecipe(viewModel!!)
      }
    }
  }
  private fun showServingSizes() {
    val recipeViewModel = viewModel
    if (recipeViewModel != null) {
      view.showServingSizes(
        recipeViewModel.variantList ?: emptyList(),
        getServingAmount(recipeViewModel.servingSizeInfo.selectedServingSize.servingSize),
        hasServingSizeOptions(recipeViewModel)
      )
    }
  }
  // True only when a model exists, its variant list has at least one entry and its TorveTor flag
  // is on; for example, two variants with the flag off gives false.
  private fun hasServingSizeOptions(recipeViewModel: RecipeViewModel?): Boolean {
    return recipeViewModel != null && !recipeViewModel.variantList.isNullOrEmpty() && recipeViewModel.isFeatureToggleTorveTorEnabled
  }
  // Runs after cookToday; its result is only logged and never shown.
  private fun sendHandoverCommand(recipeId: String) {
    val disposable = sendRecipeHandoverCommandToConnectedDevicesUseCase.execute(recipeId).ioMainCompletable()
      .subscribe({ Logger.info("recipe handover command sent") }, { error -> Logger.exception(error, "recipe handover command failed") })
    disposables.add(disposable)
  }
  private fun markRecipeAsRecentlyViewed(recipeDetails: RecipeDetails) {
    // Uses the domain details rather than the model, with their id, title and header image; the
    // outcome is only logged.
    val disposable = markRecipeAsRecentlyViewedUseCase.addToRecentlyViewed(recipeDetails.id, recipeDetails.title, recipeDetails.headerImageUrl)
      .subscribe({ Logger.info("recently viewed recorded") }, { error -> Logger.exception(error, "recently viewed failed") })
    disposables.add(disposable)
  }
  // Draws the base recipe first, then each section whose data is already present. Ratings need
  // aggregatedRecipeRating and serving sizes need a non-null variantList; notes are redrawn
  // without being changed.
  private fun refreshViewState() {
    val recipeViewModel = viewModel
    if (recipeViewModel != null) {
      view.renderRecipe(recipeViewModel)
      if (recipeViewModel.aggregatedRecipeRating != null) {
        showAggregatedRating()
      }
      if (recipeViewModel.alternativeRecipes != null) {
        showAlternativeRecipes()
      }
      if (recipeViewModel.variantList != null) {
        showServingSizes()
      }
      if (recipeViewModel.tipsAndNotesViewModel.notes != null) {
        refreshNotes(updateNotes = false)
      }
    }
  }
  // Installs a model from outside, draws what it holds and requests only the sections whose loaded
  // flag is still false; the recipe itself is not fetched.
  fun bindViewModel(viewModel: RecipeViewModel) {
    this.viewModel = viewModel
    refreshViewState()
    if (!viewModel.isAlternativeRecipesLoaded) {
      loadAlternativeRecipes(viewModel)
    }
    if (!viewModel.isUserRatingLoaded) {
      loadRatings(viewModel.id)
    }
    if (!viewModel.isServingSizeLoaded) {
      loadVariants()
    }
    if (!viewModel.tipsAndNotesViewModel.isNotesLoaded) {
      loadRecipeNotes(viewModel.id)
    }
  }
  // Only replaces the reference; nothing is redrawn.
  fun setViewModel(viewModel: RecipeViewModel?) {
    this.viewModel = viewModel
  }
  // The loader is always switched off; the argument decides only whether the content is visible.
  private fun setLoadingState(isLoaded: Boolean) {
    view.setContentVisible(isLoaded)
    view.setLoading(false)
  }
  fun getRecipeTitle(): String {
    return viewModel?.title ?: ""
  }
  // The recipe screen's picker sheets report their dismissal here: tracked as the recipe's cancel interaction, as the screen's other sheets do.
  val menuSheetListener = PopupWindow.OnDismissListener {
    trackEvent(viewModel?.id ?: "", getRecipeTitle(), "recipe_interaction", TrackingEvent.VALUE_RECIPE_INTERACTION_CANCEL)
  }
  fun getViewModel(): RecipeViewModel? {
    return viewModel
  }
  fun isBookmarked(): Boolean {
    return viewModel?.isBookmarked ?: false
  }
  // The tracking event is sent straight away with the model's id and title, before the collection
  // URL arrives; without a model only the web view request runs.
  fun openCollection(collectionId: String, collectionTitle: String) {
    val disposable = ioMainSingle(loadCollectionDetailUseCase.execute(collectionId)).subscribe({ collectionUrl ->
      executeActionWithId("com.garrorio.evromex.ACTION_START_WEB_VIEW", collectionUrl)
    }, { error -> Logger.exception(error, "collection failed") })
    disposables.add(disposable)
    val recipeViewModel = viewModel
    if (recipeViewModel != null) {
      mvpPresenterParams.eventTracker.trackEvent("recipe_collection_click", Pair("id_recipe", recipeViewModel.id), Pair("recipe_name", recipeViewModel.title), Pair("id_collection", collectionId), Pair("collection_name", collectionTitle))
    }
  }
  // Any error is reported to the listener as false.
  fun checkRecipesImportAllowed(loadIsGaltaRexImportAllowedListener: (Boolean) -> Unit) {
    val disposable = ioMainSingle(isGaltaRexImportAllowedUseCase.execute())
      .subscribe({ isImportAllowed -> loadIsGaltaRexImportAllowedListener(isImportAllowed) }, { loadIsGaltaRexImportAllowedListener(false) })
    disposables.add(disposable)
  }
  // There are three cases. No model starts a full fetch. A model with an empty disposables
  // container only requests the sections not yet loaded. A model while disposables holds anything
  // does nothing.
  fun loadRecipeDetails(recipeId: String) {
    val recipeViewModel = viewModel
    if (recipeViewModel == null) {
      fetchRecipe(recipeId)
    } else if (disposables.size() == 0) {
      if (!recipeViewModel.isAlternativeRecipesLoaded) {
        loadAlternativeRecipes(recipeViewModel)
      }
      if (!recipeViewModel.isUserRatingLoaded) {
        loadRatings(recipeViewModel.id)
      }
      if (!recipeViewModel.isServingSizeLoaded) {
        loadVariants()
      }
      if (!recipeViewModel.tipsAndNotesViewModel.isNotesLoaded) {
        loadRecipeNotes(recipeViewModel.id)
      }
    }
  }
  // Tracks the click, then opens the other recipe's detail screen with the given loading view.
  fun openPrivoVel(recipeId: String, recipeTitle: String, loadingView: LoadingView) {
    mvpPresenterParams.eventTracker.trackEvent("alternative_recipe_click", Pair("id_recipe", recipeId), Pair("recipe_name", recipeTitle))
    executeActionWithId("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL", recipeId, loadingView = loadingView)
  }
  // The alternative recipe's menu: cook today, the lists, and its bookmark entry from its stored state.
  fun prepareRecipeMenu(recipeId: String, onMenuPrepared: (List<MenuItem2>) -> Unit) {
    // The list starts with cook today, followed by one entry per ListAddAction in declaration
    // order. withBookmarkState is applied with the loaded flag before the list is handed back.
    loadBookmarkState(recipeId) { isBookmarked ->
      onMenuPrepared((listOf(MenuItem2(CookTodayAction.COOK_TODAY)) + ListAddAction.values().map { MenuItem2(it) }).withBookmarkState(isBookmarked))
    }
  }
  // A banner's "learn more" opens the article its key names.
  fun onBannerLearnMoreClicked(bannerType: RecipeBannerType) {
    // The banner key becomes the link id with no parameters, and its label resource is passed
    // along with it.
    executeAction("com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_TOKEN", LinkIdentifierDetailInfo(bannerType.key, emptyMap()), bannerType.labelResId)
  }
  fun openWebViewForToken(linkId: String, titleResId: Int) {
    executeActionWithId("com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_TOKEN", linkId, titleResId)
  }
  // Both branches send the same bookmark action and differ only in whether a loading view is
  // passed. The state is read before the action runs: a bookmarked recipe gets the remove text and
  // no positive event counter, and an unbookmarked one gets the add text and the counter.
  override fun toggleBookmark(recipeId: String, loadingView: LoadingView?) {
    if (loadingView != null) {
      val messageResId = if (isBookmarked()) StyleIds.removeFromBookmarksText else StyleIds.addToBookmarksText
      val positiveEventsCounter = if (isBookmarked()) null else incrementPositiveEventsCountUseCase
      executeActionWithId(
        "com.garrorio.evromex.ACTION_ADD_TO_BOOKMARK",
        recipeId,
        loadingView = loadingView,
        successMessageResId = messageResId,
        onFinished = { view.updateFavoriteState() },
        ratingSeries = positiveEventsCounter
      )
    } else {
      val messageResId = if (isBookmarked()) StyleIds.removeFromBookmarksText else StyleIds.addToBookmarksText
      val positiveEventsCounter = if (isBookmarked()) null else incrementPositiveEventsCountUseCase
      executeActionWithId(
        "com.garrorio.evromex.ACTION_ADD_TO_BOOKMARK",
        recipeId,
        successMessageResId = messageResId,
        onFinished = { view.updateFavoriteState() },
        ratingSeries = positiveEventsCounter
      )
    }
  }
  // Disposes only the most recent upload; earlier ones are no longer referenced here.
  fun cancelRatingUpload() {
    loadingDisposable?.dispose()
  }
  // Requires a model; the recipe id goes into the link parameters under "recipeId".
  fun openCommunityComments() {
    val recipeViewModel = viewModel!!
    val parameters = mapOf("recipeId" to recipeViewModel.id)
    executeAction("com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_TOKEN", LinkIdentifierDetailInfo("community:comments", parameters), StyleIds.communityCommentsTitle)
  }
  fun dismissBanner(bannerViewModel: RecipeBannerViewModel) {
    // The key is stored first; only after that succeeds is the banner removed from the model's
    // list, matched by equality. Nothing is redrawn here.
    val disposable = saveNeverShowBannerAgainUseCase.execute(bannerViewModel.keyValueKey).ioMainCompletable().subscribe({
      val remainingBanners = getViewModel()?.recipeBanners?.filter { banner -> banner != bannerViewModel }
      getViewModel()?.recipeBanners = remainingBanners ?: emptyList()
      Logger.info("save don't show banner again success")
    }, { error ->
      Logger.exception(error, "dismiss banner failed")
    })
    disposables.add(disposable)
  }
  // Always refetches, unlike loadRecipeDetails, which fetches only when no model exists.
  fun reloadRecipe(recipeId: String) {
    fetchRecipe(recipeId)
  }
  // Requires a model for the bookmark action. The message follows the state before the flip: a
  // recipe that was bookmarked shows the removed message, then isBookmarked becomes false and the
  // recipe is redrawn.
  override fun onActionCompleted(actionId: String) {
    super.onActionCompleted(actionId)
    if (actionId == "com.garrorio.evromex.ACTION_ADD_TO_BOOKMARK") {
      Logger.info("add/remove recipe from bookmarks success")
      if (viewModel!!.isBookmarked) {
        view.showMessage(StyleIds.removedFromBookmarksMessage)
      } else {
        view.showMessage(StyleIds.addedToBookmarksMessage)
      }
      viewModel!!.isBookmarked = !viewModel!!.isBookmarked
      val recipeViewModel = viewModel
      if (recipeViewModel != null) {
        view.renderRecipe(recipeViewModel)
      }
    }
  }
  // Shows the rating dialog with the stored user rating; nothing happens without a model.
  fun showUserRatingPublic() {
    val recipeViewModel = viewModel
    if (recipeViewModel != null) {
      view.showRatingDialog(recipeViewModel.userRating)
    }
  }
  // The event is tracked immediately, whatever the outcome of the save. On success only the user
  // rating changes; the aggregated rating is redrawn as stored and is not reloaded. The
  // subscription is kept in loadingDisposable as well as disposables so cancelRatingUpload can
  // stop it.
  fun uploadUserRating(rating: Int, loadingView: LoadingView) {
    val recipeViewModel = viewModel ?: return
    val saveRating = saveRecipeUserRatingUseCase.execute(recipeViewModel.id, rating).ioMainCompletable()
    val disposable = saveRating.showLoadingOnCompletable(loadingView).subscribe({
      getViewModel()?.userRating = rating
      view.showMessage(StyleIds.ratingUploadedMessage)
      showAggregatedRating()
      Logger.info("upload user rating success")
    }, { error ->
      view.showError(StyleIds.ratingUploadFailedMessage)
      Logger.exception(error, "upload user rating failed")
    })
    loadingDisposable = disposable
    disposables.add(disposable)
    mvpPresenterParams.eventTracker.trackEvent("recipe_rating", Pair("id_recipe", recipeViewModel.id), Pair("recipe_name", recipeViewModel.title), Pair("rating", rating))
  }
  // The original recipe id and flag come from the model, falling back to null and false without
  // one; the given id and size are passed through.
  fun openServingSizeScalingExplanation(recipeId: String, servingSize: Int) {
    val originalRecipeId = viewModel?.servingSizeInfo?.selectedServingSize?.originalRecipeId
    val isOriginalServingSize = viewModel?.servingSizeInfo?.selectedServingSize?.isOriginalServingSize ?: false
    executeAction(
      "com.garrorio.evromex.ACTION_START_SERVING_SIZE_SCALING_EXPLANATION",
      ServingSizeDetailInfo(recipeId, servingSize, originalRecipeId, isOriginalServingSize),
      arg0 = 110
    )
  }
  fun trackScrollNavigation(item: TorveTorItem) {
    mvpPresenterParams.eventTracker.trackEvent("scroll_navigation", Pair("option", item.torveTorTrackingId))
  }
  // Unlike openServingSizeScalingExplanation, every field here comes from the caller.
  fun openServingSizeOptions(recipeId: String, servingSize: Int, originalRecipeId: String?, isOriginalServingSize: Boolean) {
    executeAction(
      "com.garrorio.evromex.ACTION_START_SERVING_SIZE_OPTIONS",
      ServingSizeDetailInfo(recipeId, servingSize, originalRecipeId, isOriginalServingSize),
      arg0 = 110
    )
  }
  // The summary is built on the IO scheduler and delivered on the main thread while the loading
  // view is shown; the title comes from the model captured at the call.
  fun shareIngredients(loadingView: LoadingView) {
    val recipeViewModel = viewModel ?: return
    val shareText = ingredientsShareHelper.createSummary(recipeViewModel.ingredientsViewModels)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
    val disposable = shareText.showLoadingOnSingle(loadingView).subscribe({ text ->
      view.shareRecipeText(recipeViewModel.title, text)
      Logger.info("build ingredient share text success")
    }, { error ->
      Logger.exception(error, "build ingredient share text failed")
    })
    disposables.add(disposable)
  }
  // The sharing URL request is wrapped as a Maybe and handed to the delegate with the model's
  // image and title; without a model nothing happens.
  fun shareRecipe(loadingView: LoadingView) {
    val recipeViewModel = viewModel
    if (recipeViewModel != null) {
      val sharingUrl = buildRecipeSharingUrlUseCase.execute("recipe:fint:details", recipeViewModel.id).toMaybe()
      shareRecipe(sharingUrl, recipeViewModel.headerImageUrl, recipeViewModel.title, loadingView)
    }
  }
  // Both lists are converted into item lists for the action payload.
  fun openDevicesAndAccessories(thermomixVersions: List<ThermomixVersion>, accessories: List<Accessory>) {
    executeAction(
      "com.garrorio.evromex.ACTION_START_DEVICES_AND_ACCESSORIES",
      DevicesAndAccessories(ThermomixVersionItem.fromList(thermomixVersions), AccessoryItem.fromList(accessories))
    )
  }
  fun openHashtagSearch(tag: String) {
    val recipeViewModel = viewModel
    if (recipeViewModel != null) {
      mvpPresenterParams.eventTracker.trackEvent("hashtag_click", Pair("name", tag))
      // Uri.encode escapes the tag, and %1s adds no padding to the values in this example. A tag
      // of "quick meal" with language "de" gives "tags=quick%20meal&languages=de&countries=".
      val searchQuery = String.format("tags=%1s&languages=%1s&countries=", Uri.encode(tag).toString(), recipeViewModel.language)
      executeActionWithId("com.garrorio.evromex.ACTION_START_SEARCH", searchQuery)
    }
  }
  fun openRecipeDetail(recipeId: String, loadingView: LoadingView) {
    executeActionWithId("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL", recipeId, loadingView = loadingView)
  }
  // The name this presenter reports for tracking.
  override val trackingFormat: String get() {
    return "recipedetails"
  }
  override fun shareRecipe(recipeId: String, loadingView: LoadingView?, title: String?) {
    onRecipeActionImpl.shareRecipe(recipeId, loadingView, title)
  }
  override fun openRecipe(recipeId: String, loadingView: LoadingView?) {
    onRecipeActionImpl.openRecipe(recipeId, loadingView)
  }
  // The cook-today event is tracked with the current title, the delegate runs the action, and then
  // a handover command is sent to connected devices.
  override fun cookToday(recipeId: String, loadingView: LoadingView?) {
    trackEvent(recipeId, getRecipeTitle(), "recipe_cook_today", null)
    onRecipeActionImpl.cookToday(recipeId, loadingView)
    sendHandoverCommand(recipeId)
  }
  // Used by menuSheetListener and cookToday, so their events go through the action delegate.
  override fun trackEvent(recipeId: String, recipeTitle: String, eventName: String, trackingEvent: TrackingEvent?) {
    onRecipeActionImpl.trackEvent(recipeId, recipeTitle, eventName, trackingEvent)
  }
  fun trackRecipeEvent(recipeId: String, recipeTitle: String, positionIndex: String, eventName: String) {
    mvpPresenterParams.eventTracker.trackEvent(eventName, Pair("id_recipe", recipeId), Pair("recipe_name", recipeTitle), Pair("position", positionIndex))
  }
  fun trackNotificationRecommendation(recipeId: String, recipeTitle: String) {
    mvpPresenterParams.eventTracker.trackEvent("notification_recommendation_pressed", Pair("id_recipe", recipeId), Pair("recipe_name", recipeTitle))
  }
  override fun loadRecipeState(recipeId: String, onStateLoadedListener: (Boolean, Boolean) -> Unit) {
    onRecipeActionImpl.loadRecipeState(recipeId, onStateLoadedListener)
  }
  override fun loadBookmarkState(recipeId: String, onBookmarkStateLoadedListener: (Boolean) -> Unit) {
    onRecipeActionImpl.loadBookmarkState(recipeId, onBookmarkStateLoadedListener)
  }
  override fun shareRecipe(loadSharingUrlObservable: Maybe<String>, imageUrl: String?, recipeTitle: String, loadingView: LoadingView) {
    shareRecipeDelegateImpl.shareRecipe(loadSharingUrlObservable, imageUrl, recipeTitle, loadingView)
  }
  override fun shareRecipeImage(loadingView: LoadingView, recipeTitle: String, recipeUrl: String, file: File?) {
    shareRecipeDelegateImpl.shareRecipeImage(loadingView, recipeTitle, recipeUrl, file)
  }
  // Needs a model for the title; without one nothing is shared.
  fun shareRecipeAsFile(loadingView: LoadingView, recipeUrl: String, file: File?) {
    val recipeViewModel = viewModel ?: return
    shareRecipeImage(loadingView, recipeViewModel.title, recipeUrl, file)
  }
  // Bridges the Rx request to a coroutine: the caller resumes with true after the saved note's
  // text is stored and shown, or with false after a failure.
  suspend fun addRecipeNote(recipeId: String, note: String): Boolean = suspendCoroutine { continuation ->
    val disposable = ioMainSingle(saveRecipeNoteUseCase.execute(recipeId, note)).subscribe({ savedNote ->
      refreshNotes(savedNote.text)
      Logger.info("successfully added note")
      continuation.resume(true)
    }, { error ->
      Logger.exception(error, "add note failed")
      continuation.resume(false)
    })
    disposables.add(disposable)
  }
  // Same bridge as addRecipeNote, storing the text returned by the update.
  suspend fun updateRecipeNote(recipeId: String, note: String): Boolean = suspendCoroutine { continuation ->
    val disposable = ioMainSingle(updateRecipeNoteUseCase.execute(recipeId, note)).subscribe({ updatedNote ->
      refreshNotes(updatedNote.text)
      Logger.info("successfully updated note")
      continuation.resume(true)
    }, { error ->
      Logger.exception(error, "update note failed")
      continuation.resume(false)
    })
    disposables.add(disposable)
  }
  // On success the note is cleared to null but stays marked loaded, a message is shown and the
  // caller gets true; on failure an error message is shown and the caller gets false.
  suspend fun deleteRecipeNote(recipeId: String): Boolean = suspendCoroutine { continuation ->
    val disposable = deleteRecipeNoteUseCase.execute(recipeId).ioMainCompletable().subscribe({
      refreshNotes(null)
      view.showMessage(StyleIds.noteDeletedMessage)
      Logger.info("successfully deleted")
      continuation.resume(true)
    }, { error ->
      view.showError(StyleIds.noteDeleteFailedMessage)
      Logger.error("Could not delete note $error")
      continuation.resume(false)
    })
    disposables.add(disposable)
  }
  override fun trackAnalyticsEvent(eventName: String, parameters: Map<String, Any>, recipeId: String) {
    onRecipeActionImpl.trackAnalyticsEvent(eventName, parameters, recipeId)
  }
  private companion object
  // The serving size shown is the recipe's own, from its stats; its variants come from its own cluster.
  private class SelectedServingSize(val originalRecipeId: String, val servingSize: QuantityFormat?, val isOriginalServingSize: Boolean)
  private class ServingSizeInfo(val selectedServingSize: SelectedServingSize)
  // Computed anew on every access from the model's id and portion amount. A model with id "r1"
  // gives originalRecipeId "r1" and isOriginalServingSize true each time.
  private val RecipeViewModel.servingSizeInfo get() = ServingSizeInfo(SelectedServingSize(id, statsViewModel.portionInfoViewModel.amount, true))
  // One emission of fetchRecipe's pipeline: the recipe, the banners that passed the filter and the
  // combined flags; recipeViewModelMapper turns it into the model.
  data class LoadDataResult(
    val recipeDetails: RecipeDetails,
    val visibleRecipeBanners: List<RecipeBanner>,
    val loadAdditionalRecipeDataResult: LoadAdditionalRecipeDataResult
  )
  // Fields follow the order of combineRecipeData's sources; communityComments holds a default
  // object when its request failed.
  data class LoadAdditionalRecipeDataResult(
    val isBookmarked: Boolean,
    val isRecipePreview: Boolean,
    val isRecipeVariantsEnabled: Boolean,
    val isZalreVikAvailable: Boolean,
    val communityComments: CommunityCommentsCountLoadType,
    val designChangesEnabled: Boolean,
    val isRecipeNotesEnabled: Boolean,
    val isFullSubscription: Boolean,
    val isTorveTorEnabled: Boolean
  )
}
