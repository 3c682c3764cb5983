/*
 * Registers Koin definitions for the app's network services, mappers and repositories, plus two
 * presenters built per request. registerRepositoryDefinitions adds singletons, each built by a
 * nested factory object that pulls its dependencies from the Koin scope by type or by qualifier.
 * Koin creates singletons lazily on first request by default, so the registration order does not
 * fix the construction order. Network services come from an ApiBuilder chosen by the "non auth
 * client" or "auth client" qualifier. serviceModule applies these definitions and then adds the
 * two presenter factories.
 */
package app.di2

import privovel.PrivoVelMapper
import homerepository.HomeRepository
import app.downloads.DownloadedRecipeIdsUseCase
import app.features.CollectionsRepositoryDataSource
import app.features.ConfigLookup
import app.features.ConfigWriter
import app.features.DefaultRepository
import app.features.RecipeRatingLocalSource
import app.features.RecipeRatingStore
import app.features.SecondaryDataSource
import app.home.network.CollectionsHomeService
import app.home.recipe.CollectionDetailsRepository
import app.home.recipe.RecipeRatingRepositoryImpl
import app.network.ApiBuilder
import app.presenter.base.MvpActivity
import app.recipe.datasource.RatingApi
import app.recipe.datasource.RecipeRatingApi
import app.recipedetails.customer.MakeItYourOwnPresenter
import app.recipedetails.customer.MakeItYourOwnView
import app.servingsize.RecipeRatingParams
import app.servingsize.ServingSizeErrorPresenter
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import servingsize.ServingSizeVariantMapper

object RepositoryModuleDefinitions {
    /**
     * A member extension on Module, so it can only be called where RepositoryModuleDefinitions is
     * in scope. Inside each lambda, `this` is the resolving Scope and `it` is the
     * ParametersHolder, and both are passed to the factory.
     */
    fun Module.registerRepositoryDefinitions() {
        // Resolution fails if no String is bound under the "imageSize" qualifier.
        single { ImageSizeProviderFactory.create(this, it) }
        single { ServingSizeVariantMapper() }
        single { app.home.recipe.RecipeVariantMapper() }
        single { app.home.recipe.RecipeRatingMapper() }
        single { EmptyCacheFactory.create(this, it) }
        single { CollectionsHomeApiFactory.create(this, it) }
        // The home repositories are looked up by these names further down.
        single(named("collections scs repository")) { CollectionsSourceFactory.create(this, it) }
        single { CollectionsScsRepositoryFactory.create(this, it) }
        single { CollectionsRepositoryFactory.create(this, it) }
        single { RecipeRatingApiFactory.create(this, it) }
        single(named("recipe rating scs repository")) { RecipeRatingSourceFactory.create(this, it) }
        single { UserRecipeRatingApiFactory.create(this, it) }
        single { AggregatedRecipeRatingApiFactory.create(this, it) }
        single { RecipeRatingStoreFactory.create(this, it) }
        single { RecipeRatingLocalFactory.create(this, it) }
        single { RecipeRatingRepositoryFactory.create(this, it) }
        single { DefaultRepositoryFactory.create(this, it) }
        single { SecondaryRepositoryFactory.create(this, it) }
    }



    /**
     * Koin keys a single by the lambda's inferred type, so this instance is found by asking for
     * DownloadedRecipeIdsUseCase, not DefaultRepository.
     */
    object DefaultRepositoryFactory {
        fun create(scope: Scope, parameters: ParametersHolder): DownloadedRecipeIdsUseCase {
            return DefaultRepository(
                configSession = scope.get(),
            )
        }
    }

    object SecondaryRepositoryFactory {
        fun create(scope: Scope, parameters: ParametersHolder): SecondaryDataSource {
            return SecondaryDataSource(
                configSession = scope.get(),
            )
        }
    }
    object ImageSizeProviderFactory {
        fun create(scope: Scope, parameters: ParametersHolder): PrivoVelMapper {
            return PrivoVelMapper(
                scope.get<String>(qualifier = named("imageSize")),
            )
        }
    }

    object EmptyCacheFactory {
        fun create(scope: Scope, parameters: ParametersHolder): app.home.recipe.RecipeMapper {
            return app.home.recipe.RecipeMapper(
            )
        }
    }

    object CollectionsHomeApiFactory {
        fun create(scope: Scope, parameters: ParametersHolder): CollectionsHomeService {
            // The qualifier selects which ApiBuilder is used, and the cast turns the created
            // object into the service interface.
            return scope.get<ApiBuilder>(named("non auth client")).create(
                CollectionsHomeService::class.java
            ) as CollectionsHomeService
        }
    }

    /**
     * This factory and RecipeRatingSourceFactory both return HomeRepository<*>. Without their
     * string qualifiers, the two definitions would share one key.
     */
    object CollectionsSourceFactory {
        fun create(scope: Scope, parameters: ParametersHolder): HomeRepository<*> {
            return HomeRepository(
                connectorResult = scope.get(),
                {
                    // The lookup runs each time the lambda is invoked, and it returns the same
                    // singleton service every time. When the links object has no collections
                    // entry, `?.` passes null as the href.
                    scope.get<CollectionsHomeService>()
                        .fetchCollectionsHome(it.links.collections?.href)
                },
            )
        }
    }

    object CollectionsScsRepositoryFactory {
        /**
         * The repository is exposed only as ConfigWriter. Its source must be requested by the
         * exact qualifier string used in the registration above.
         */
        fun create(scope: Scope, parameters: ParametersHolder): ConfigWriter {
            return CollectionDetailsRepository(
                collectionsScsRepository = scope.get(named("collections scs repository")),
            )
        }
    }

    object CollectionsRepositoryFactory {
        fun create(scope: Scope, parameters: ParametersHolder): CollectionsRepositoryDataSource {
            return CollectionsRepositoryDataSource(
                collectionsRepository = scope.get(),
            )
        }
    }

    object RecipeRatingApiFactory {
        fun create(scope: Scope, parameters: ParametersHolder): app.rating4.RecipeRatingApi {
            return scope.get<ApiBuilder>(named("non auth client")).create(
                app.rating4.RecipeRatingApi::class.java
            ) as app.rating4.RecipeRatingApi
        }
    }

    object RecipeRatingSourceFactory {
        fun create(scope: Scope, parameters: ParametersHolder): HomeRepository<*> {
            return HomeRepository(
                connectorResult = scope.get(),
                {
                    // The same pattern as the collections source, but it follows the recipeRating
                    // link. If that link is missing, null is passed.
                    scope.get<app.rating4.RecipeRatingApi>()
                        .getRecipeRatingHome(it.links.recipeRating?.href)
                },
            )
        }
    }

    object UserRecipeRatingApiFactory {
        fun create(scope: Scope, parameters: ParametersHolder): RatingApi {
            // This is the only service in this file built with the "auth client" ApiBuilder.
            return scope.get<ApiBuilder>(named("auth client")).create(
                RatingApi::class.java
            ) as RatingApi
        }
    }

    object AggregatedRecipeRatingApiFactory {
        /**
         * This RecipeRatingApi comes from app.recipe.datasource, so it is a different type from
         * app.rating4.RecipeRatingApi. Because the types differ, both singles can be registered
         * without qualifiers.
         */
        fun create(scope: Scope, parameters: ParametersHolder): RecipeRatingApi {
            return scope.get<ApiBuilder>(named("non auth client")).create(
                RecipeRatingApi::class.java
            ) as RecipeRatingApi
        }
    }

    object RecipeRatingRepositoryFactory {
        fun create(scope: Scope, parameters: ParametersHolder): ConfigLookup {
            // ratingApi, saBuApi and recipeRatingMapper are resolved by their parameter types. The
            // scs source needs its qualifier because its type is shared with the collections
            // source. The result is bound as ConfigLookup.
            return RecipeRatingRepositoryImpl(
                ratingApi = scope.get(),
                saBuApi = scope.get(),
                recipeRatingMapper = scope.get(),
                recipeRatingScsRepository = scope.get(named("recipe rating scs repository")),
            )
        }
    }

    object RecipeRatingStoreFactory {
        fun create(scope: Scope, parameters: ParametersHolder): RecipeRatingStore {
            return RecipeRatingStore(
                recipeRatingRepository = scope.get(),
            )
        }
    }

    object RecipeRatingLocalFactory {
        fun create(scope: Scope, parameters: ParametersHolder): RecipeRatingLocalSource {
            return RecipeRatingLocalSource(
                recipeRatingRepository = scope.get(),
            )
        }
    }
}

val serviceModule = module {
    // `with` brings the object into scope as a receiver, which is what allows its member extension
    // to be called on this module.
    with(RepositoryModuleDefinitions) {
        registerRepositoryDefinitions()
    }

    // Every request builds a new presenter, and the caller must supply the view through
    // parametersOf. The same view is forwarded to resolve the mapper.
    factory { (view: MakeItYourOwnView) ->
        MakeItYourOwnPresenter(
            homeSettings = get(),
            checkSubscriptionUseCase = get(),
            view = view,
            mapper = get { parametersOf(view) },
        )
    }

    // The parameters are destructured by position, so callers must pass RecipeRatingParams first
    // and MvpActivity second. The activity is used only to resolve mvpPresenterParams and is not
    // handed to the presenter directly.
    factory { (recipeRatingParams: RecipeRatingParams, activity: MvpActivity) ->
        ServingSizeErrorPresenter(
            recipeRatingParams = recipeRatingParams,

            mvpPresenterParams = get { parametersOf(activity) },
        )
    }
}
