package app.di.modules

import app.collection.repository.CollectionRepository
import app.collection.repository.CollectionRepositoryImpl
import app.collection.repository.CustomCollectionRepository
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
import org.koin.core.module.Module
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
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeRepository =
        HomeRepository(scope.get(), { root -> scope.get<HomeLinksApi>().fetchHomeLinks(root.links.organize.buildUrl()) }, "organize")
}

object OrganizeHomeLinksApiDefinition : Function2<Scope, ParametersHolder, HomeLinksApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeLinksApi =
        scope.get<Retrofit>(named("non auth client")).create(HomeLinksApi::class.java)
}

/** The signed-in client, reading the organize service's dates (RFC 3339) as java.util.Date. */
object MyRecipesApiDefinition : Function2<Scope, ParametersHolder, MyRecipesApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyRecipesApi {
        val moshi = scope.get<Moshi>().newBuilder().add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe()).build()
        return scope.get<Retrofit>(named("auth client")).newBuilder()
            .apply { converterFactories().add(0, MoshiConverterFactory.create(moshi)) }
            .build()
            .create(MyRecipesApi::class.java)
    }
}

object CustomCollectionRepositoryDefinition : Function2<Scope, ParametersHolder, CustomCollectionRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CustomCollectionRepository =
        CustomCollectionRepository(scope.get(), scope.get(), scope.get(), scope.get(named("my recipe scs repository")))
}

/** The managed (saved) collections, fetched through the organize home's managed-lists link. */
object SavedCollectionRepositoryDefinition : Function2<Scope, ParametersHolder, SavedCollectionRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SavedCollectionRepository =
        collection.data.CollectionRepositoryImpl(scope.get(), scope.get(), scope.get(), scope.get(named("my recipe scs repository")))
}

object BookmarkRepositoryDefinition : Function2<Scope, ParametersHolder, BookmarkRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookmarkRepository =
        BookmarkRepository(scope.get(), scope.get(), scope.get(), scope.get(named("my recipe scs repository")))
}

/** My recipes: collections, bookmarks, their stored copies, mappers and use cases. */
val myRecipesModule: Module = module {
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
    single<CollectionRepository> { CollectionRepositoryImpl(get(), get(), get(), get()) }
    single<BookmarkDbDataSource> { RealmBookmarkDataSource(get(), get(), get(), get(), get()) }
    single(definition = CustomCollectionRepositoryDefinition) bind recipe.collection.usecase.CollectionRepository::class
    single(definition = BookmarkRepositoryDefinition) bind app.myrecipes.repository.BookmarkRepository::class
    factory { AddRecipesToCollection(get()) }
    factory { CollectionRecipesLoader(get()) }
    factory { CollectionsStream(get()) }
    factory { CreateCollectionWithRecipes(get()) }
    factory { MoveRecipeBetweenLists(get(), get()) }
    factory { RemoveRecipeFromCollection(get()) }
    factory { RenameCollection(get()) }
    single<SavedCollectionRepository>(definition = SavedCollectionRepositoryDefinition)
    factory { MelleLiaMapper() }
    factory { MelleLiaEntryDbMapper() }
    single<MelleLiaDbSource> { MelleLiaDbDataSource(get(), get(), get()) }
    factory<SortPreferenceStorage> { SortPreferenceRepository(get()) }
    factory { GetSortPreferenceUseCase(get()) }
    factory { SetSortPreferenceUseCase(get()) }
    factory { CheckRecipeBookmarkUseCase(get()) }
    factory { AddRecipeToBookmarksUseCase(get()) }
    factory { DeleteRecipeFromBookmarksUseCase(get()) }
    single { RecipeBookmarkActionHandler(get(), get(), get(), get(), get()) }
    factory { app.collections.usecase.ObserveCollections(get()) }
    factory { app.collections.usecase.ObserveFlags(get()) }
    factory { app.collections.usecase.ObserveList(get()) }
    factory { app.data.CollectionDataSource(get()) }
    factory { app.shared.DownloadedRecipeIdsUseCase(get()) }
    factory { app.model.CustomerRecipeDetailsMapper() }
}
