/*
 * Builds the "my recipes" screen by merging many reactive data sources into one LoadDataResult
 * snapshot and passing it to the view and the CollectionsViewModel. When the view is created, the
 * presenter registers itself as an action handler on the shared broadcast and starts
 * loadMyRecipes; clearDisposables unregisters it. Each combined emission is paired with the stored
 * sort preference of every sort target before it is bound. Sort preferences are also read for the
 * sort options dialog, written by saveSortPreference and reapplied to saved collections when a
 * sort action arrives. Every subscription is added to the base presenter's disposables.
 */
package app.collections2

import android.content.Context
import android.os.Parcelable
import app.myrecipes.repository.BookmarkRepository as LoadBookmarksUseCase
import app.collectionitems.CollectionItemSource
import app.collectionitems.CollectionMapper
import app.collectionitems.SavedCollectionsMapper
import app.collections.usecase.ObserveFlags
import app.galtarex.LoadGaltaRexAsCollectionWrapper
import app.data.TrackingPreferenceDataSource
import app.di.modules.ActionDispatcher
import app.di.modules.ActionLauncher
import app.di.modules.getDetailIdValue as getActionDataId
import app.shared.DownloadedRecipeIdsUseCase
import io.reactivex.rxjava3.kotlin.toFlowable
import app.logging.Logger
import app.menu.MenuItem2
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.recipes.RecipeCollection
import app.rx.ioMainFlowable as flowableIoMain
import app.rx.ioMain
import app.rx.showError
import app.rx.showLoadingOnCompletable
import app.rx.showLoadingOnFlowable
import app.rx.ioMainSingle as singleIoMain
import app.sortpreference.SortPreference
import app.sortpreference.SortPreferenceTarget
import app.sortpreference2.GetSortPreferenceUseCase
import app.sortpreference2.SetSortPreferenceUseCase
import com.garrorio.uicomponents.android.LoadingView
import mellelia.MelleLiaDbSource
import app.features.CheckSubscriptionUseCase
import com.evromex.android.R
import model.CollectionItem2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Optional
import recipe.collection.usecase.CollectionsStream
import recipe.recentlyviewed.RecentlyViewedSource

class MyRecipesPresenter(
	val view: MyRecipesView,
	val viewModel: CollectionsViewModel,
	val activityNavigation: ActionLauncher,
	private val loadBookmarksUseCase: LoadBookmarksUseCase,
	private val loadSavedCollectionsUseCase: TrackingPreferenceDataSource,
	private val loadCreatedCollectionsUseCase: CollectionsStream,
	private val loadRecentlyViewedListUseCase: RecentlyViewedSource,
	private val loadGaltaRexAsCollectionWrapper: LoadGaltaRexAsCollectionWrapper,
	private val loadMelleLiaAsCollectionWrapperImpl: MelleLiaDbSource,
	private val downloadedRecipeIdsUseCase: DownloadedRecipeIdsUseCase,
	private val loadSortPreferencesUseCase: GetSortPreferenceUseCase,
	private val updateSortPreferenceUseCase: SetSortPreferenceUseCase,
	private val getMyRecipesFeatureToggleUseCase: ObserveFlags,
	private val mapper: CollectionMapper,
	private val savedCollectionsMapper: SavedCollectionsMapper,
	private val loadIsFullSubscriptionUseCase: CheckSubscriptionUseCase,
	val mvpPresenterParams: MvpPresenterParams,
	private val melleLiaTitle: String,
) : BaseActionPresenter(mvpPresenterParams, view), ActionDispatcher.ActionHandler {

	/**
	 * Has one %s placeholder, and trackScreen below only forwards non-empty arguments to it.
	 */
	override val trackingFormat = "myrecipes_%s"

	override fun onViewCreated() {
		super.onViewCreated()
		// Registering here lets handle receive dispatched actions, such as the sort options
		// request, while data is still loading.
		mvpPresenterParams.rxBroadcast.listeners.add(this)
		loadMyRecipes()
	}

	override fun clearDisposables() {
		super.clearDisposables()
		// Pairs with the add in onViewCreated; without it the list would keep a reference to a
		// cleared presenter and keep calling handle on it.
		mvpPresenterParams.rxBroadcast.listeners.remove(this)
	}

	override fun trackScreen(formatArgument: String, extra: String?) {
		// An empty argument skips tracking entirely, so a bare "myrecipes_" screen name is never
		// sent.
		if (formatArgument.isNotEmpty()) {
			super.trackScreen(formatArgument, extra)
		}
	}

	private fun observeSortPreference(sortPreferenceViewTarget: SortPreferenceTarget) {
		// Pairs the stored preference name with the first design-changes flag; first(false) yields
		// false if the flag stream completes without emitting. A read error falls back to the
		// target default's name.
		val sortPreferenceObservable = Single.zip(
			loadSortPreferencesUseCase.execute(sortPreferenceViewTarget.key)
					.onErrorReturn {
						Logger.d(it, "my recipes load sort preference for %s failed", sortPreferenceViewTarget.key)
						sortPreferenceViewTarget.defaultPreference.name
					},
			getMyRecipesFeatureToggleUseCase.observeFlags().map { it.isDesignChangesEnabled }.first(false),
		)
		{ sortPreferenceName, isDesignChangesEnabled ->
			sortPreferenceName to isDesignChangesEnabled
		}
		// On error the dialog shows the target default with the DSC title, because
		// sortOptionTitleRes(false) picks R.string.sortOptionDSC.
		val d = sortPreferenceObservable.singleIoMain().subscribeBy(
				onError = {
					view.showSortOptions(
							sortPreferenceViewTarget,
							sortPreferenceViewTarget.defaultPreference,
							sortOptionTitleRes(false)
					)
				},
				onSuccess = { (sortPreferenceName, isDesignChangesEnabled) ->
					view.showSortOptions(
							sortPreferenceViewTarget,
							resolveSortPreference(sortPreferenceName, sortPreferenceViewTarget),
							sortOptionTitleRes(isDesignChangesEnabled)
					)
				}
		)
		disposables.add(d)
	}

	/**
	 * @param sortPreferenceSource string represents [SortPreference] value, which is used for loading [SortPreference]
	 *                             It will be converted to [SortPreference] using [SortPreference.valueOf]
	 * @param sortPreferenceTarget its default preference is used when [sortPreferenceSource] is empty.
	 */
	private fun resolveSortPreference(
		sortPreferenceSource: String,
		sortPreferenceTarget: SortPreferenceTarget
	): SortPreference {
		// Enum lookup is by name after uppercasing, so "a_z" becomes "A_Z" and resolves to
		// SortPreference.A_Z; a non-empty string matching no constant makes valueOf throw
		// IllegalArgumentException.
		return if (sortPreferenceSource.isEmpty()) {
			sortPreferenceTarget.defaultPreference
		} else {
			SortPreference.valueOf(sortPreferenceSource.uppercase())
		}
	}

	private fun bindLoadDataResult(data: LoadDataResult, sortPreference: String) {
		// Created, saved, bookmark and recently viewed collections are each wrapped with the same
		// downloaded IDs and flags before mapping. galtaRex and melleLia are already mapped items
		// and pass through, and only the saved list is mapped with the sort preference.
		viewModel.setCollections(
			data.created.map {
				mapper.map(CollectionItemSource(it, data.downloadedRecipeIds, data.recipeDownloadEnabled, data.isFeatureToggleDesignChangesEnabled))
			},
			data.saved.map {
				mapper.map(CollectionItemSource(it, data.downloadedRecipeIds, data.recipeDownloadEnabled, data.isFeatureToggleDesignChangesEnabled))
			},
			data.galtaRex,
			mapper.map(CollectionItemSource(data.bookmarks, data.downloadedRecipeIds, data.recipeDownloadEnabled, data.isFeatureToggleDesignChangesEnabled)),
			data.recentlyViewed?.let {
				// recentlyViewed is null when its source errored or produced an empty Optional,
				// and then the view model receives null for it.
				mapper.map(CollectionItemSource(it, data.downloadedRecipeIds, data.recipeDownloadEnabled, data.isFeatureToggleDesignChangesEnabled))
			},
			data.collections?.let { savedCollectionsMapper.map(it, sortPreference) },
			data.melleLia,
			data.isSegmentedControlHidden
		)
	}

	/**
	 * combineLatest emits only after every source has emitted once, then again whenever any of
	 * them changes. Saved and created lists default to empty when their source completes empty or
	 * errors; bookmarks, galtaRex, recently viewed and melleLia fall back on error only. Errors
	 * from downloaded IDs or feature flags reach onError and end the stream. The subscription
	 * check maps completion to true and any error to false.
	 */
	private fun loadMyRecipes() {
		// If no bookmark collection arrives, a placeholder BOOKMARK collection with an epoch date
		// stands in. Each emission re-reads all sort preferences through flatMap. The SAVED key
		// must be in that map, because getValue throws for a missing key.
		Flowable.combineLatest(
			Flowable.combineLatest(
				loadSavedCollectionsUseCase.execute(false)
						.defaultIfEmpty(emptyList())
						.onErrorReturn { emptyList() },
				loadCreatedCollectionsUseCase.observeCollections(false).defaultIfEmpty(emptyList())
						.onErrorReturn { emptyList() },
				loadBookmarksUseCase.loadBookmarks(false).onErrorReturn { emptyList() },
			) { savedCollections, createdCollections, bookmarkedRecipes ->
				CollectionDataResult(
					savedCollections,
					createdCollections,
					bookmarkedRecipes
				)
			},
			loadGaltaRexAsCollectionWrapper.execute(false).onErrorReturn { Optional.empty() },
			loadRecentlyViewedListUseCase.observe().onErrorReturn { Optional.empty() },
			loadMelleLiaAsCollectionWrapperImpl.observeMelleLia().map { Optional.ofNullable(mapper.mapMelleLia(it, melleLiaTitle)) }.onErrorReturn { Optional.empty() },
			downloadedRecipeIdsUseCase.execute(),
			getMyRecipesFeatureToggleUseCase.observeFlags(),
			loadIsFullSubscriptionUseCase.check().toSingleDefault(true).onErrorReturnItem(false).toFlowable(),
		) { collectionData, galtaRex, recentlyViewed, melleLia, downloadedRecipeIds, featureToggles, hasFullSubscription ->
			LoadDataResult(
				saved = collectionData.saved,
				created = collectionData.created,
				bookmarks = collectionData.bookmarks.firstOrNull() ?: RecipeCollection("bookmarks", RecipeCollection.CollectionType.BOOKMARK, "", "", null, false, java.util.Date(0)),
				galtaRex = galtaRex.orElse(null),
				recentlyViewed = recentlyViewed.orElse(null),
				collections = collectionData.saved,
				melleLia = melleLia.orElse(null),
				downloadedRecipeIds = downloadedRecipeIds,
				recipeDownloadEnabled = featureToggles.isRecipeDownloadEnabled,
				isSegmentedControlHidden = featureToggles.isSegmentedControlHidden,
				isFeatureToggleDesignChangesEnabled = featureToggles.isDesignChangesEnabled,
				hasFullSubscription = hasFullSubscription
			)
		}
				.flatMap { loadDataResult ->
					observeAllSortPreferences()
							.toFlowable()
							.map { sortPreferences -> loadDataResult to sortPreferences.toMap() }
				}
				.flowableIoMain()
				.showLoadingOnFlowable(view)
				.subscribeBy(
						onError = {
							Logger.d(it, "observeSingleCollection data failed")
							view.setLoading(false)
							view.showErrorDialog(R.string.your_recipesnot_loaded_try_again)
						},
						onNext = { (data, sortPreferences) ->
							Logger.i("my recipes updated")
							view.setLoading(false)
							view.openSelectedCollection()

							view.setSinglePageMode(data.isSegmentedControlHidden)

							view.updateActionButtons(data.isSegmentedControlHidden, data.hasFullSubscription, CreateMenuOption.values().map { MenuItem2(it) })

							applySortPreferenceMap(sortPreferences)

							bindLoadDataResult(
									data,
									sortPreferences.getValue(SortPreferenceTarget.SAVED.key)
							)
						}
				)
				.also { disposables.add(it) }
	}

	/**
	 * Zips the stored sort preference of the saved collections with the first emission of the saved collections.
	 */
	private fun syncSortPreferenceMap() {
		// The stored value falls back to SortPreference.A_Z.value on error. Only the first
		// saved-collections emission is used, with an empty list if none arrives, and the result
		// replaces the saved section through a single-item list.
		val d = Single.zip(
			loadSortPreferencesUseCase.execute(SortPreferenceTarget.SAVED.key)
					.onErrorReturn { SortPreference.A_Z.value },
			loadSavedCollectionsUseCase.execute(false).defaultIfEmpty(emptyList())
					.onErrorReturn { emptyList() }
					.firstOrError()
		)
		{ sortPreferenceName, savedCollections ->
			sortPreferenceName to savedCollections
		}
				.singleIoMain()
				.subscribeBy(
						onError = { error ->
							Logger.d(error, "update sort options and remove outdated preferences failed")
						},
						onSuccess = { (sortPreferenceName, savedCollections) ->
							viewModel.onSaved(listOf(savedCollectionsMapper.map(savedCollections, sortPreferenceName)))
						}
				)
		disposables.add(d)
	}

	/**
	 * The refresh flag is sent as the action's id, as the string "true" or "false".
	 */
	fun syncMyRecipes(isRefresh: Boolean) =
		executeActionWithId("com.garrorio.evromex.ACTION_TRIGGER_MY_RECIPE_SYNC", isRefresh.toString())

	fun forceUpdateMyRecipes() {
		// concatArray subscribes to each source only after the previous one completes, and passes
		// true so every source refreshes. Only the first item of each is awaited. Only the
		// melleLia step swallows its error; any other failure stops the remaining steps and goes
		// to onError.
		val complete = Completable.concatArray(
				loadSavedCollectionsUseCase.execute(true).firstOrError().ignoreElement(),
				loadCreatedCollectionsUseCase.observeCollections(true).firstOrError().ignoreElement(),
				loadBookmarksUseCase.loadBookmarks(true).firstOrError().ignoreElement(),
				loadGaltaRexAsCollectionWrapper.execute(true).firstOrError().ignoreElement(),
				downloadedRecipeIdsUseCase.execute().firstOrError().ignoreElement(),
				loadMelleLiaAsCollectionWrapperImpl.observeMelleLia().firstOrError().ignoreElement().onErrorComplete(),
				observeAllSortPreferences().ignoreElement()
		)

		// The loading indicator is hidden on both completion and error.
		complete.ioMain().subscribeBy(
				onError = {
					Logger.d(it, "my recipes force update failed")
					it.showError(view, R.string.your_recipesnot_loaded_try_again)
					view.hideLoadingIndicator()
				},
				onComplete = {
					Logger.i("my recipes force update success")
					view.hideLoadingIndicator()
				}
		).also { disposables.add(it) }
	}

	fun openCollectionManager(loadingView: LoadingView? = null) {
		// When a loading view is given, the action runs with it; otherwise the plain overload is
		// called.
		loadingView?.run {
			executeAction("com.garrorio.evromex.ACTION_START_COLLECTION_MANAGER", loadingView = this)
		} ?: executeAction("com.garrorio.evromex.ACTION_START_COLLECTION_MANAGER")
	}

	fun openMideVioImport() = executeAction("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_IMPORT_RECIPE")

	fun openCreateRecipe() {
		executeAction("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_CREATE_RECIPE")
	}

	/**
	 * Tracks the chosen sort order and saves it for the given sort target.
	 */
	fun saveSortPreference(
		sortPreferenceViewTarget: SortPreferenceTarget,
		sortPreference: SortPreference,
		loadingView: LoadingView
	) {
		// A_Z is tracked as "alphabetical" and any other preference as "date". Tracking happens
		// before saving, so it is recorded even if the save fails.
		mvpPresenterParams.eventTracker.trackEvent("my_recipes_search_order",
			"sort_order" to if(sortPreference == SortPreference.A_Z) "alphabetical" else "date")

		// The view model is updated on both error and completion, so the chosen order is shown
		// even when it could not be stored.
		updateSortPreferenceUseCase.execute(
			sortPreferenceViewTarget.key,
			sortPreference.value
		)
				.ioMain()
				.showLoadingOnCompletable(loadingView)
				.subscribeBy(
						onError = {
							viewModel.setSortPreference(sortPreferenceViewTarget, sortPreference)
							Logger.d(it, "Save selected sort preference for %s failed", sortPreferenceViewTarget.key)
						},
						onComplete = {
							viewModel.setSortPreference(sortPreferenceViewTarget, sortPreference)
							Logger.i(
									"Save selected sort preference for %s success",
									sortPreferenceViewTarget.key
							)
						}
				)
				.also { disposables.add(it) }
	}

	private fun applySortPreferenceMap(
		sortPreferenceMap: Map<String, String>
	) {
		sortPreferenceMap.forEach {
			// Keys are uppercased to match SortPreferenceTarget names, and a key matching no
			// target throws IllegalArgumentException.
			val sortPreferenceTarget = SortPreferenceTarget.valueOf(it.key.uppercase())
			viewModel.sortPreferences[sortPreferenceTarget] = resolveSortPreference(it.value, sortPreferenceTarget)
		}
	}

	/**
	 * Loads the stored sort preference of every sort target as (target key, preference value) pairs.
	 */
	private fun observeAllSortPreferences(): Single<List<Pair<String, String>>> {
		// Every target's stored value is loaded through flatMap, so list order may differ from
		// target order. Callers convert the list to a map, which makes that order irrelevant. Any
		// read error fails the whole Single, because no fallback is applied here.
		return SortPreferenceTarget.sortTargets().toTypedArray()
				.toFlowable()
				.flatMap { sortTarget ->
					loadSortPreferencesUseCase
							.execute(sortTarget.key)
							.map { sortTarget.key to it }
							.toFlowable()
				}
				.toList()
	}

	/**
	 * true selects R.string.sortOptionASC and false selects R.string.sortOptionDSC.
	 */
	private fun sortOptionTitleRes(it: Boolean) = if (it) R.string.sortOptionASC else R.string.sortOptionDSC

	override fun handle(
		context: Context?,
		rxBroadcast: ActionDispatcher,
		actionId: String,
		target: Parcelable?,
		targetId: Int?,
		flags: Int
	): Completable {
		// The work runs only when the returned Completable is subscribed. Unknown action ids
		// complete without side effects.
		return Completable.fromAction {
			when (actionId) {
				"com.garrorio.evromex.ACTION_SHOW_SORT_OPTIONS" -> {
					// A null target or a null id skips the dialog; the id must name a
					// SortPreferenceTarget after uppercasing.
					target?.getActionDataId()?.let {
						observeSortPreference(SortPreferenceTarget.valueOf(it.uppercase()))
					}
				}
				"com.garrorio.evromex.ACTION_START_COLLECTION_TABLET" -> view.showDetail(target?.getActionDataId())
				"com.garrorio.evromex.ACTION_TRIGGER_SORT_COLLECTIONS" -> {
					// Reapplies the stored saved-collection sort order, without reloading the
					// other sections.
					syncSortPreferenceMap()
				}
			}
		}
	}

	/**
	 * Aggregates the saved collections, the created collections and the bookmarks.
	 */
	private data class CollectionDataResult(
		val saved: List<RecipeCollection>,
		val created: List<RecipeCollection>,
		val bookmarks: List<RecipeCollection>,
	)

	/**
	 * One merged snapshot from loadMyRecipes, with collections holding the same list as saved, but
	 * mapped by savedCollectionsMapper with the sort preference.
	 */
	data class LoadDataResult(
		val saved: List<RecipeCollection>,
		val created: List<RecipeCollection>,
		val bookmarks: RecipeCollection,
		val galtaRex: CollectionItem2?,
		val recentlyViewed: RecipeCollection?,
		val collections: List<RecipeCollection>?,
		val melleLia: CollectionItem2?,
		val downloadedRecipeIds: List<String>,
		val recipeDownloadEnabled: Boolean,
		val isSegmentedControlHidden: Boolean,
		val isFeatureToggleDesignChangesEnabled: Boolean,
		val hasFullSubscription: Boolean
	)
}
