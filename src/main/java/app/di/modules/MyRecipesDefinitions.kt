/*
 * Registers the my recipes feature in Koin and holds the definition objects its presenters and
 * repositories are built from. The organize service is reached in two steps. First, a single
 * HomeRepository, qualified "my recipe scs repository", fetches the organize home document through
 * the unauthenticated client. Then the bookmark, saved-collection and cooking-history repositories
 * are each given that home repository. Mappers and data sources are resolved by type into
 * repositories and use cases, which the presenters resolve in turn. Each presenter definition
 * reads its view at parameter index 0 and, where it needs one, a Context at index 1, so callers
 * must pass them in that order.
 */
package app.di.modules

import app.collection.repository.CollectionRepository
import app.collection.repository.CollectionRepositoryImpl
import app.data.SavedCollectionRepository
import app.home.api.HomeLinksApi
import app.links.buildUrl
import app.myrecipes.api.MyRecipesApi
import app.myrecipes.mapping.BookmarkListMapper
import app.myrecipes.mapping.CollectionDbMapper
import app.myrecipes.mapping.CollectionDbToCollectionMapper
import app.myrecipes.mapping.CollectionDtoMapper
import app.myrecipes.mapping.CollectionToDbMapper
import app.myrecipes.mapping.CollectionToRealmMapper
import app.myrecipes.mapping.MelleLiaEntryDbMapper
import app.myrecipes.mapping.MelleLiaEntryMapper
import app.myrecipes.mapping.MelleLiaMapper
import app.myrecipes.mapping.RecipeDbToRecipeMapper
import app.myrecipes.mapping.RecipeDbToRecipeMapperImpl
import app.myrecipes.mapping.RecipeDtoMapper
import app.myrecipes.mapping.RecipeToDbMapper
import app.myrecipes.mapping.RecipeToDbMapperImpl
import bookmarks.AddRecipeToBookmarksUseCase
import bookmarks.BookmarkDbDataSource
import bookmarks.DeleteRecipeFromBookmarksUseCase
import com.evromex.android.myrecipes.presentation.RecipeBookmarkActionHandler
import recipebookmark.CheckRecipeBookmarkUseCase
import bookmarks.BookmarkRepository
import bookmarks.RealmBookmarkDataSource
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import app.sortpreference.SortPreferenceRepository
import app.sortpreference2.GetSortPreferenceUseCase
import app.sortpreference2.SetSortPreferenceUseCase
import app.sortpreference2.SortPreferenceStorage
import homerepository.HomeRepository
import mellelia.MelleLiaDbDataSource
import mellelia.MelleLiaDbSource
import android.content.Context
import app.collection.CollectionListPresenter
import app.collection.CollectionListView
import app.collectionitems.CollectionMapper
import app.collectionitems.SavedCollectionsMapper
import app.collections.usecase.CollectionFlowProvider
import app.collections.usecase.CollectionFlowSelector
import app.collections2.CollectionsViewModel
import app.collections2.MyRecipesPresenter
import app.collections2.MyRecipesView
import app.featuretoggle.DesignChangesEnabledUseCase
import app.galtarex.LoadGaltaRexAsCollectionWrapper
import app.navigation.RecipeActions
import app.presenter.base.MvpPresenterParams
import app.sharing.CollectionSharingUriLoader
import com.evromex.android.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import recentlyviewed.RealmRecentlyViewedRepository
import recipe.recentlyviewed.RecentlyViewedRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import recipe.collection.usecase.AddRecipesToCollection
import recipe.collection.usecase.CollectionRecipesLoader
import recipe.collection.usecase.CollectionsStream
import recipe.collection.usecase.CreateCollectionWithRecipes
import recipe.collection.usecase.MoveRecipeBetweenLists
import recipe.collection.usecase.RemoveRecipeFromCollection
import recipe.collection.usecase.RenameCollection
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date

/** The organize service's home document, from the root relation "tmde2:organize". */
object MyRecipeScsRepositoryDefinition : Function2<Scope, ParametersHolder, HomeRepository> {
    /**
     * The fetch lambda receives the root document, builds the URL of its organize link and fetches
     * it through HomeLinksApi, which is resolved at call time.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeRepository =
        HomeRepository(scope.get(), { root -> scope.get<HomeLinksApi>().fetchHomeLinks(root.links.organize.buildUrl()) }, "organize")
}

object OrganizeHomeLinksApiDefinition : Function2<Scope, ParametersHolder, HomeLinksApi> {
    /**
     * HomeLinksApi uses the client qualified "non auth client", while MyRecipesApi uses the
     * signed-in one.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeLinksApi =
        scope.get<Retrofit>(named("non auth client")).create(HomeLinksApi::class.java)
}

/** The signed-in client, reading the organize service's dates (RFC 3339) as java.util.Date. */
object MyRecipesApiDefinition : Function2<Scope, ParametersHolder, MyRecipesApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyRecipesApi {
        // Builds on the shared Moshi and adds an RFC 3339 adapter for Date. nullSafe makes a JSON
        // null map to a null Date instead of failing.
        val moshi = scope.get<Moshi>().newBuilder().add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe()).build()
        // Starts from the signed-in client's builder and inserts this converter at index 0, ahead
        // of the converters already configured. Retrofit uses the first factory that can handle a
        // type, so this Moshi with its Date adapter wins.
        return scope.get<Retrofit>(named("auth client")).newBuilder()
            .apply { converterFactories().add(0, MoshiConverterFactory.create(moshi)) }
            .build()
            .create(MyRecipesApi::class.java)
    }
}

/** The managed (saved) collections, fetched through the organize home's managed-lists link. */
object SavedCollectionRepositoryDefinition : Function2<Scope, ParametersHolder, SavedCollectionRepository> {
    /**
     * The fully qualified name matters here: this is collection.data.CollectionRepositoryImpl, not
     * the app.collection.repository class imported above and bound to CollectionRepository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SavedCollectionRepository =
        collection.data.CollectionRepositoryImpl(scope.get(), scope.get(), scope.get(), scope.get(named("my recipe scs repository")))
}

object BookmarkRepositoryDefinition : Function2<Scope, ParametersHolder, BookmarkRepository> {
    /**
     * Three dependencies are resolved by type; the organize home repository is resolved by its
     * qualifier.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookmarkRepository =
        BookmarkRepository(scope.get(), scope.get(), scope.get(), scope.get(named("my recipe scs repository")))
}

/** The my recipes tab's presenter, given the tab and its context. */
object MyRecipesPresenterDefinition : Function2<Scope, ParametersHolder, MyRecipesPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyRecipesPresenter {
        // Index 1 must be a Context, or the lookup throws. It supplies the titles below and the
        // params of the last dependency.
        val context = parameters.get<Context>(1)
        // Index 0 is the view. The three titles are read from the given context's resources at
        // creation, so they follow that context's configuration.
        return MyRecipesPresenter(
            parameters.get(0), CollectionsViewModel(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            LoadGaltaRexAsCollectionWrapper(scope.get(), context.getString(R.string.myrecipes_created_recipes_title)),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), CollectionMapper(),
            SavedCollectionsMapper(context.getString(R.string.myrecipes_collections_title)), scope.get(),
            scope.get { parametersOf(context) }, context.getString(R.string.myrecipes_cooking_history_title)
        )
    }
}

/** The presenter of a collection's screen, given the screen and its activity. */
object CollectionListPresenterDefinition : Function2<Scope, ParametersHolder, CollectionListPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CollectionListPresenter {
        // The presenter params are bound to the Context at index 1. RecipeActions gets their
        // rxBroadcast, so the actions and the presenter share one broadcast.
        val params = scope.get<MvpPresenterParams> { parametersOf(parameters.get<Context>(1)) }
        return CollectionListPresenter(
            parameters.get<CollectionListView>(0), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), params,
            RecipeActions(params.rxBroadcast, scope.get(), scope.get(), scope.get(), scope.get())
        )
    }
}

/** The presenter of the screen that hosts a collection, given the screen (its context too). */
object CollectionPresenterDefinition : Function2<Scope, ParametersHolder, app.collection.CollectionPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): app.collection.CollectionPresenter {
        // Index 0 is the view, and it is also passed on to resolve the second argument.
        val view = parameters.get<app.presenter.base.MvpView>(0)
        return app.collection.CollectionPresenter(view, scope.get { parametersOf(view) })
    }
}

/** The presenter of the screen that creates or renames a collection, given the screen. */
object CollectionEditPresenterDefinition : Function2<Scope, ParametersHolder, collections.CollectionEditPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): collections.CollectionEditPresenter {
        val view = parameters.get<collections.CollectionEditView>(0)
        // Four dependencies are resolved by type, then a fifth is bound to the view through
        // parameters.
        return collections.CollectionEditPresenter(view, scope.get(), scope.get(), scope.get(), scope.get(), scope.get { parametersOf(view) })
    }
}

/** The presenter of the screen that adds a recipe to a collection, given the screen. */
object AddRecipesToCollectionPresenterDefinition : Function2<Scope, ParametersHolder, collections2.AddRecipesToCollectionPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): collections2.AddRecipesToCollectionPresenter {
        val view = parameters.get<app.collection.ui.CollectionView>(0)
        // The view is also passed to the third argument's lookup, and a new CollectionMapper is
        // made for each presenter.
        return collections2.AddRecipesToCollectionPresenter(
            view, scope.get(), scope.get(), scope.get { parametersOf(view) }, scope.get(), scope.get(), scope.get(), scope.get(), CollectionMapper()
        )
    }
}

/** The presenter of the screen that moves a recipe to another collection, given the screen. */
object RecipeMovePresenterDefinition : Function2<Scope, ParametersHolder, app.recipe.collection.RecipeMovePresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): app.recipe.collection.RecipeMovePresenter {
        val view = parameters.get<app.collection.ui.CollectionView>(0)
        // Same argument shape as the add-to-collection presenter, with its own view.
        return app.recipe.collection.RecipeMovePresenter(
            view, scope.get(), scope.get(), scope.get { parametersOf(view) }, scope.get(), scope.get(), scope.get(), scope.get(), CollectionMapper()
        )
    }
}

/** The presenter of the cooking-history pane, given the pane and its activity. */
object MelleLiaPresenterDefinition : Function2<Scope, ParametersHolder, miroto.MelleLiaPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): miroto.MelleLiaPresenter {
        val context = parameters.get<Context>(1)
        val params = scope.get<MvpPresenterParams> { parametersOf(context) }
        // The explicit type argument selects miroto.MelleLiaMapper, not the
        // app.myrecipes.mapping.MelleLiaMapper registered in the module below.
        val combiner = miroto.MelleLiaCombiner(
            scope.get(), scope.get(), scope.get(), scope.get<miroto.MelleLiaMapper>()
        )
        // Index 0 is the pane. RecipeActions and the presenter share the params made from the
        // Context at index 1.
        return miroto.MelleLiaPresenter(
            parameters.get(0), combiner, RecipeActions(params.rxBroadcast, scope.get(), scope.get(), scope.get(), scope.get()), params
        )
    }
}

/** The presenter of the pane that lists the saved collections, given the pane and its context. */
object MyRecipesViewModelDefinition : Function2<Scope, ParametersHolder, app.myrecipes.list.MyRecipesViewModel> {
    /**
     * Index 0 goes to the view model as its first argument; the Context at index 1 goes only to
     * the lookup of its last dependency.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): app.myrecipes.list.MyRecipesViewModel =
        app.myrecipes.list.MyRecipesViewModel(
            parameters.get(0), scope.get(), scope.get(), scope.get(), CollectionMapper(), scope.get { parametersOf(parameters.get<Context>(1)) }
        )
}

/** The presenter of the search inside my recipes, given the search screen and its activity. */
object MyRecipesSearchPresenterDefinition : Function2<Scope, ParametersHolder, app.myrecipes.search.MyRecipesSearchPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): app.myrecipes.search.MyRecipesSearchPresenter {
        val view = parameters.get<app.myrecipes.search.SearchView>(0)
        // The Context at index 1 must also be an MvpActivity, because it is cast for
        // MideVioActions; a plain Context makes the cast throw.
        val activity = parameters.get<Context>(1)
        val params = scope.get<MvpPresenterParams> { parametersOf(activity) }
        // The search repository, the search mapper (with the qualified "imageSize" value) and the
        // menu provider are built inline for each presenter. The view is passed both to the
        // presenter and to MideVioActions.
        return app.myrecipes.search.MyRecipesSearchPresenter(
            view, app.collections.search.CollectionSearchRepository(scope.get(), scope.get(), scope.get(), scope.get()), scope.get(),
            galtarex.MideVioSearchResultWrapper(scope.get()), app.myrecipes.search.MideVioSearchMapper(scope.get(named("imageSize"))),
            app.galtarex.MideVioMenuProvider(scope.get(), app.galtarex.RecipePrivilegesMapper()),
            RecipeActions(params.rxBroadcast, scope.get(), scope.get(), scope.get(), scope.get()),
            app.galtarex.MideVioActions(scope.get(), activity as app.presenter.base.MvpActivity, view), params
        )
    }
}

/** The presenter of the screen that hosts the search inside my recipes, given the screen. */
object MyRecipeSearchViewPresenterDefinition : Function2<Scope, ParametersHolder, app.myrecipes.search.ViewPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): app.myrecipes.search.ViewPresenter {
        val view = parameters.get<app.presenter.base.MvpView>(0)
        // The view is passed both to the presenter and to its second argument's lookup.
        return app.myrecipes.search.ViewPresenter(view, scope.get { parametersOf(view) })
    }
}

/** My recipes: collections, bookmarks, their stored copies, mappers and use cases. */
val myRecipesModule: Module = module {
    // Singles in this module are created once and shared within the container; factories give a
    // new instance on each lookup.
    single<HomeRepository>(named("my recipe scs repository"), definition = MyRecipeScsRepositoryDefinition)
    single<HomeLinksApi>(definition = OrganizeHomeLinksApiDefinition)
    single<MyRecipesApi>(definition = MyRecipesApiDefinition)
    factory { RecipeDtoMapper() }
    factory { CollectionDtoMapper(get()) }
    factory { BookmarkListMapper(get()) }
    factory { MelleLiaEntryMapper() }
    factory<RecipeDbToRecipeMapper> { RecipeDbToRecipeMapperImpl() }
    factory<RecipeToDbMapper> { RecipeToDbMapperImpl() }
    factory<CollectionDbMapper> { CollectionDbToCollectionMapper(get()) }
    factory<CollectionToDbMapper> { CollectionToRealmMapper(get()) }
    // The app.collection.repository implementation, bound to the app.collection.repository
    // CollectionRepository type.
    single<CollectionRepository> { CollectionRepositoryImpl(get(), get(), get(), get()) }
    single<BookmarkDbDataSource> { RealmBookmarkDataSource(get(), get(), get(), get(), get()) }
    // The definition is a function reference. Its result is bound to
    // recipe.collection.usecase.CollectionRepository, which is a different type from the one
    // above.
    single<recipe.collection.usecase.CollectionRepository>(definition = app.collections2.RecipeRepositoryDefinition::createRecipeRepository)
    // One instance serves two lookups: bookmarks.BookmarkRepository, the definition's own type,
    // and app.myrecipes.repository.BookmarkRepository through bind.
    single(definition = BookmarkRepositoryDefinition) bind app.myrecipes.repository.BookmarkRepository::class
    factory { AddRecipesToCollection(get()) }
    factory { CollectionRecipesLoader(get()) }
    factory { CollectionsStream(get()) }
    factory { CreateCollectionWithRecipes(get()) }
    factory { MoveRecipeBetweenLists(get(), get()) }
    factory { RemoveRecipeFromCollection(get()) }
    factory { RenameCollection(get()) }
    single<SavedCollectionRepository>(definition = SavedCollectionRepositoryDefinition)
    factory { app.data.TrackingPreferenceDataSource(get()) }
    factory { recipe.recentlyviewed.RecentlyViewedSource(get()) }
    factory { MelleLiaMapper() }
    factory(definition = app.collections2.ImageCacheDefinition::createImageCache)
    factory { MelleLiaEntryDbMapper() }
    single<MelleLiaDbSource> { MelleLiaDbDataSource(get(), get(), get()) }
    factory(definition = app.di3.EmptyStoreDefinition::invoke)
    single<mellelia.GaltaRexSource> { app.norrenex.GaltaRexLoader(get(), get()) }
    // The bind makes MelleLiaRepository and MelleLiaRepositoryApi resolve to this one instance.
    // The organize home repository is its last argument, resolved by qualifier.
    single { mellelia.MelleLiaRepository(get(), get(), get(), get(), get(), get(named("my recipe scs repository"))) } bind app.myrecipes.domain.MelleLiaRepositoryApi::class
    factory<SortPreferenceStorage> { SortPreferenceRepository(get()) }
    factory { GetSortPreferenceUseCase(get()) }
    factory { SetSortPreferenceUseCase(get()) }
    factory { CheckRecipeBookmarkUseCase(get()) }
    factory { AddRecipeToBookmarksUseCase(get()) }
    factory { DeleteRecipeFromBookmarksUseCase(get()) }
    // A single, so every screen that resolves it shares one bookmark action handler.
    single { RecipeBookmarkActionHandler(get(), get(), get(), get(), get()) }
    factory { app.collections.usecase.ObserveCollections(get()) }
    factory { app.collections.usecase.ObserveFlags(get()) }
    factory { app.collections.usecase.ObserveList(get()) }
    factory { app.data.CollectionDataSource(get()) }
    factory { app.shared.DownloadedRecipeIdsUseCase(get()) }
    factory { app.model.CustomerRecipeDetailsMapper() }
    // Recently viewed recipes come from one shared repository built from five resolved
    // dependencies.
    single<RecentlyViewedRepository> { RealmRecentlyViewedRepository(get(), get(), get(), get(), get()) }
    factory { CollectionFlowProvider(get(), get(), get(), get()) }
    factory { CollectionFlowSelector(get(), get(), get()) }
    factory { CollectionSharingUriLoader(get(), get(), get()) }
    // The share link provider is a single. It is configured from the qualified "uri custom
    // scheme", the app's package name, and string and integer resources for the iOS ids, the query
    // parameter names, the id separator, the domain and the recipe limit.
    single<sharing.ShareLinkProvider> {
        val context = androidContext()
        collection.share.ShareCollectionLinkProvider(
            get(named("uri custom scheme")), context.packageName,
            context.getString(R.string.collection_sharing_ios_bundle_id), context.getString(R.string.collection_sharing_ios_app_store_id),
            context.getString(R.string.share_collection_recipe_ids_param), context.getString(R.string.share_collection_title_param),
            context.getString(R.string.share_collection_id_separator), context.getString(R.string.collection_sharing_domain),
            context.resources.getInteger(R.integer.collection_sharing_recipe_limit)
        )
    }
    factory { DesignChangesEnabledUseCase(get()) }
    // Each presenter definition below is a factory, so every lookup must pass the view at index 0
    // and, for those that read it, a Context at index 1.
    factory(definition = MyRecipesPresenterDefinition)
    factory(definition = CollectionListPresenterDefinition)
    factory(definition = CollectionPresenterDefinition)
    factory(definition = CollectionEditPresenterDefinition)
    factory(definition = AddRecipesToCollectionPresenterDefinition)
    factory(definition = RecipeMovePresenterDefinition)
    factory(definition = MelleLiaPresenterDefinition)
    factory(definition = MyRecipesViewModelDefinition)
    factory(definition = MyRecipesSearchPresenterDefinition)
    factory(definition = MyRecipeSearchViewPresenterDefinition)
    // import of a shared collection: its recipes, by id, from the search service
    factory<app.recipeinfo.MergeHelper> { app.search2.RecipesByIdsSource(get()) }
    // Recipe cards use the same qualified "imageSize" value as the search mapper.
    factory { app.recipes.collection.RecipeCardMapper(get(named("imageSize"))) }
    // Another function-reference definition; the type it registers is the return type of that
    // function.
    factory(definition = app.collections2.CollectionDataDefinition::createCollectionData)
}
