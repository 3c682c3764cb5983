/*
 * Registers the recipe detail's data layer with Koin. Retrofit APIs are singles made from the "non
 * auth client" or, for the user's own data, the "auth client". Each home document gets a named
 * HomeRepository single that a repository factory looks up by name. The notes, rating and recipe
 * repositories are registered under the interfaces their factories return, and the use cases
 * resolve them by type. The use cases and the per-screen helpers are factories, so every injection
 * gets a fresh instance.
 */
package app.di2

import app.features.AggregatedRatingUseCase
import app.features.ConfigLookup
import app.features.ConfigSession
import app.features.StringResources
import app.features.LoadRecipeVariantsUseCase
import app.features.SaveNeverShowBannerAgainUseCase
import app.features.ShouldShowBannerUseCase
import app.recipe.IsGaltaRexImportAllowedUseCase
import app.features.DeleteRecipeNoteUseCase
import app.features.LoadRecipeNotesUseCase
import app.features.RemoteConfigSource
import app.features.SaveRecipeNoteUseCase
import app.features.SaveUserRatingUseCase
import app.features.UpdateRecipeNoteUseCase
import app.features.UserRatingUseCase
import app.home.notes.RecipeNotesHomeApi
import app.home.recipe.RecipeMapper
import app.home.recipe.RecipeNoteMapper
import app.home.recipe.RecipeNotesRepositoryImpl
import app.home.recipe.RecipeRatingMapper
import app.home.recipe.RecipeRatingRepositoryImpl
import app.home.recipe.RecipeRepositoryImpl
import app.realm.RecentlyViewedOfflineAvailable
import app.recipe.datasource.RecipeDbDataSource
import app.recipe.datasource.RecipeDetailsDbMapper
import app.recipe.datasource.RecipeDetailsMapper
import app.recipe.datasource.RecipeRealmDataSource
import recipe.recentlyviewed.RecentlyViewedRepository
import app.home.recipe.RecipeVariantMapper
import app.recipe.datasource.RatingApi
import app.recipe.datasource.RecipeRatingApi
import homerepository.HomeRepository
import app.di.modules.ScsRepositoryFactory
import app.community2.CommunityIntegrationRepository
import app.di.modules.AuthApiDefinition2
import app.di.modules.CommunityDefinition
import community.home.api.CommunityHomeApi
import app.community2.CommunityCommentsUseCase
import app.features.CheckSubscriptionUseCase
import app.features.CollectionDetailUseCase
import app.features.IsRecipeNotesEnabledUseCase
import app.features.IsRecipeVariantsEnabledUseCase
import app.features.IsTorveTorEnabledUseCase
import app.home.network.CollectionsHomeService
import app.home.recipe.CollectionDetailsRepository
import app.rating2.AggregatedRecipeRatingMapper
import app.recipe.BuildRecipeSharingUrlUseCase
import app.recipe.IsZalreVikAvailableUseCase
import app.di.modules.RecipeUseCaseFactory
import org.koin.android.ext.koin.androidContext
import privovel.PrivoVelMapper
import subscription.recipes.SubscriptionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/** The recipe-notes home document, loaded from the root's recipe-notes link. */
internal object RecipeNotesSourceFactory : (Scope, ParametersHolder) -> HomeRepository {
    /**
     * The href is passed through nullable, so getRecipeNotesHome receives null when the root
     * document has no recipe-notes link.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeRepository =
        HomeRepository(p1.get(), { p1.get<RecipeNotesHomeApi>().getRecipeNotesHome(it.links.recipeNotes?.href) }, "recipe notes")
}

/** The rating home document, loaded from the root's rating link. */
internal object RecipeRatingSourceFactory : (Scope, ParametersHolder) -> HomeRepository {
    /**
     * The fully qualified name picks app.rating4.RecipeRatingApi over the imported
     * app.recipe.datasource.RecipeRatingApi. Both are registered as separate singles below.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeRepository =
        HomeRepository(p1.get(), { p1.get<app.rating4.RecipeRatingApi>().getRecipeRatingHome(it.links.recipeRating?.href) }, "recipe rating")
}

/** The collections home document, loaded from the root's collections link. */
internal object CollectionsSourceFactory : (Scope, ParametersHolder) -> HomeRepository {
    /**
     * The collections href is passed as is, null when the root document has no collections link.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeRepository =
        HomeRepository(p1.get(), { p1.get<CollectionsHomeService>().fetchCollectionsHome(it.links.collections?.href) }, "collections")
}

internal object RecipeNotesRepositoryFactory : (Scope, ParametersHolder) -> RemoteConfigSource {
    /**
     * Registered under RemoteConfigSource, the factory's return type, so lookups have to ask for
     * that interface. The second argument is the notes home repository, resolved by name.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RemoteConfigSource =
        RecipeNotesRepositoryImpl(p1.get(), p1.get(named("recipe notes scs repository")), p1.get())
}

internal object RecipeRatingRepositoryFactory : (Scope, ParametersHolder) -> ConfigLookup {
    /**
     * Exposed as ConfigLookup. The fourth argument is the rating home repository, resolved by
     * name.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ConfigLookup =
        RecipeRatingRepositoryImpl(p1.get(), p1.get(), p1.get(), p1.get(named("recipe rating scs repository")))
}

internal object RecipeRepositoryFactory : (Scope, ParametersHolder) -> ConfigSession {
    /**
     * Exposed as ConfigSession. The fifth argument is the home repository named "recipe scs
     * repository", which recipeDetailDataModule registers through RecipeSourceFactory.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ConfigSession =
        RecipeRepositoryImpl(p1.get(), p1.get(), p1.get(), p1.get(), p1.get(named("recipe scs repository")), p1.get())
}

/** Recently viewed recipes are kept offline when the recently viewed collection is. */
internal object RecentlyViewedOfflineAvailableFactory : (Scope, ParametersHolder) -> RecentlyViewedOfflineAvailable {
    /**
     * The repository is resolved once and captured by the anonymous object, and the object is held
     * in a single.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RecentlyViewedOfflineAvailable {
        val recentlyViewedRepository = p1.get<RecentlyViewedRepository>()
        return object : RecentlyViewedOfflineAvailable {
            // Takes the first emission of the recently viewed stream and looks only at its first
            // item. For example, [a(offlineAvailable=true), b(false)] gives true and an empty list
            // gives false. If the stream completes without emitting, firstOrError makes the Single
            // fail.
            override fun isEnabled() = recentlyViewedRepository.observeRecentlyViewed().firstOrError()
                .map { it.firstOrNull()?.offlineAvailable ?: false }
        }
    }
}

/** The recipe detail's services: APIs, home documents, mappers, the notes and rating repositories and their use cases. */
val recipeDetailDataModule = module {
    // this is the Koin Scope and it is the ParametersHolder, both handed straight to the factory
    // object.
    single { AuthRecipeApiFactory.create(this, it) }
    single { AuthRecipeNotesApiFactory.create(this, it) }
    single { NonAuthRecipeHomeApiFactory.create(this, it) }
    single { NonAuthRecipeNotesHomeApiFactory.create(this, it) }
    single { get<Retrofit>(named("non auth client")).create(app.rating4.RecipeRatingApi::class.java) }
    // Only the user's own rating needs the signed-in client.
    single { get<Retrofit>(named("auth client")).create(RatingApi::class.java) }
    // Creates the imported app.recipe.datasource.RecipeRatingApi from the non-auth client,
    // separately from the app.rating4 one above.
    single { get<Retrofit>(named("non auth client")).create(RecipeRatingApi::class.java) }
    // The recipe repository factory, the sharing-URL use case and the serving-size variants
    // presenter all look this home repository up by name.
    single(named("recipe scs repository")) { RecipeSourceFactory.create(this, it) }
    single(named("recipe notes scs repository"), definition = RecipeNotesSourceFactory)
    single(named("recipe rating scs repository"), definition = RecipeRatingSourceFactory)
    single { RecipeMapper() }
    single { RecipeVariantMapper() }
    single { RecipeNoteMapper() }
    single { RecipeRatingMapper() }
    // Registered under RemoteConfigSource, the return type of RecipeNotesRepositoryFactory.
    single(definition = RecipeNotesRepositoryFactory)
    // Registered under ConfigLookup, the return type of RecipeRatingRepositoryFactory.
    single(definition = RecipeRatingRepositoryFactory)
    factory { LoadRecipeNotesUseCase(get()) }
    factory { SaveRecipeNoteUseCase(get()) }
    factory { UpdateRecipeNoteUseCase(get()) }
    factory { DeleteRecipeNoteUseCase(get()) }
    factory { UserRatingUseCase(get()) }
    factory { AggregatedRatingUseCase(get()) }
    factory { SaveUserRatingUseCase(get()) }
    single { RecipeDetailsMapper() }
    single { RecipeDetailsDbMapper() }
    // The Realm data source is bound to the RecipeDbDataSource interface, so consumers have to ask
    // for that type.
    single<RecipeDbDataSource> { RecipeRealmDataSource(get(), get(), get()) }
    // Registered as RecentlyViewedOfflineAvailable. The same object serves every lookup.
    single(definition = RecentlyViewedOfflineAvailableFactory)
    // Registered under ConfigSession.
    single(definition = RecipeRepositoryFactory)
    factory { StringResources(get()) }
    factory { LoadRecipeVariantsUseCase(get()) }
    factory { ShouldShowBannerUseCase(get()) }
    factory { SaveNeverShowBannerAgainUseCase(get()) }
    factory { IsGaltaRexImportAllowedUseCase(get()) }
    // The recipe detail presenter's services: collection details, sharing, scaling, community comments, device handover
    single { get<Retrofit>(named("non auth client")).create(CollectionsHomeService::class.java) }
    single(named("collections scs repository"), definition = CollectionsSourceFactory)
    // CollectionDetailsRepository is constructed inline on each injection instead of being a Koin
    // binding of its own.
    factory { CollectionDetailUseCase(CollectionDetailsRepository(get(named("collections scs repository")))) }
    // Gets the recipe home repository directly by name, not through ConfigSession.
    factory { BuildRecipeSharingUrlUseCase(get(named("recipe scs repository"))) }
    factory { IsZalreVikAvailableUseCase(get()) }
    single { get<Retrofit>(named("non auth client")).create(CommunityHomeApi::class.java) }
    single(definition = AuthApiDefinition2)
    // The CommunityIntegrationRepository below is built by ScsRepositoryFactory::invoke.
    single(named("community integration scs repository"), definition = CommunityDefinition)
    single<CommunityIntegrationRepository>(definition = ScsRepositoryFactory::invoke)
    factory { CommunityCommentsUseCase(get(), get()) }
    factory { IsRecipeVariantsEnabledUseCase(get()) }
    factory { IsTorveTorEnabledUseCase(get()) }
    factory { IsRecipeNotesEnabledUseCase(get()) }
    factory { CheckSubscriptionUseCase(get(), get()) }
    factory { SubscriptionUseCase(get()) }
    factory(definition = RecipeUseCaseFactory)
    factory { IngredientsSummaryProviderFactory.create(this, it) }
    factory { AggregatedRecipeRatingMapper() }
    factory { PrivoVelMapper("200x166") }
    // The first argument is resolved by the "imageSize" name, which needs a matching definition.
    // The resources and the context both come from Koin's Android context.
    factory { RecipeDetailMapper(get(named("imageSize")), androidContext().resources, androidContext()) }
    factory { PlainFactory.create(this, it) }
    factory { ContextBoundFactory.create(this, it) }
    factory { SettingsFactory.create(this, it) }
}
