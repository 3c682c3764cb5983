/*
 * Koin module that wires the search feature. Retrofit APIs are built from the non-auth and auth
 * clients. One HomeRepository is registered under a name, and the recipe, history and conversion
 * repositories look it up by that name. Repositories, the mapper and the intent handler are
 * singletons. Page sources, use cases and the presenter are factories, so each lookup builds a new
 * one.
 */
package app.search

import android.content.Context
import app.links.buildUrl
import app.presenter.base.MvpPresenterParams
import app.search2.ConversionTrackingHandler
import app.search2.ConversionTrackingRepository
import app.search2.RecentSearchesSource
import app.search2.RecipeHistoryRepository
import app.search2.RecipesPageSource
import app.search2.SearchHistorySource
import app.search2.SearchRecipeRepository
import app.search2.SearchRecipesUseCaseImpl
import homerepository.HomeRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import search.SearchIntentHandler
import search.SearchPresenter
import usecase.ConversionTrackingUseCase
import webview.PresenterParams

/** The search service's home document, from the root relation "tmde2:search". */
internal object SearchScsRepositoryDefinition : Function2<Scope, ParametersHolder, HomeRepository> {
    /**
     * SearchHomeApi is fetched from the scope inside the lambda, and the search link is read from
     * the root document each time the lambda runs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeRepository =
        HomeRepository(scope.get(), { root -> scope.get<SearchHomeApi>().fetchHome(root.links.search.buildUrl()) }, "search")
}

/** The presenter of the search tab: its parameters are the fragment (the view) and the activity. */
internal object SearchPresenterDefinition : Function2<Scope, ParametersHolder, SearchPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchPresenter {
        // A Context passed among the parameters wins. Without one, Koin's application context is
        // used, so a caller that needs an activity context must pass it.
        val context = parameters.getOrNull<Context>() ?: scope.androidContext()
        // The caller's parameters go unchanged to PresenterParams, while MvpPresenterParams
        // receives only the chosen context.
        return SearchPresenter(
            scope.get(),
            scope.get<PresenterParams> { parameters },
            scope.get<MvpPresenterParams> { parametersOf(context) }
        )
    }
}

/** Recipes asked for by ids come in one page of this size. */
private const val SEARCH_PAGE_SIZE = 50

val searchModule: Module = module {
    single { get<Retrofit>(named("non auth client")).create(SearchHomeApi::class.java) }
    single { get<Retrofit>(named("auth client")).create(SearchApi::class.java) }
    // This qualifier string must match each get(named(...)) lookup below exactly; otherwise Koin
    // fails to resolve the repository at runtime.
    single(named("search scs repository"), definition = SearchScsRepositoryDefinition::invoke)
    single { SearchResultMapper() }
    single<SearchRecipeRepository> { SearchRepository(get(), get(), get(named("search scs repository")), SEARCH_PAGE_SIZE) }
    single<RecipeHistoryRepository> { SearchLinksRepository(get(named("search scs repository")), get()) }
    single<ConversionTrackingRepository> { SearchRepositoryImpl(get(), get(named("search scs repository"))) }
    factory { SearchHistorySource(get()) }
    factory { RecentSearchesSource(get()) }
    factory { RecipesPageSource(get()) }
    factory<SearchRecipesUseCase> { SearchRecipesUseCaseImpl(get(), get()) }
    factory<ConversionTrackingUseCase> { ConversionTrackingHandler(get(), get()) }
    factory<SearchPresenter>(definition = SearchPresenterDefinition::invoke)
    single { SearchIntentHandler(get(), get()) }
}
