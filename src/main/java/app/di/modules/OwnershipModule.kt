/*
 * Koin definitions for the ownership service: the home links API on the non-auth Retrofit, a named
 * home repository and the subscription repository, all singles, and the use cases and lock
 * checker, which are built fresh on each lookup.
 */
package app.di.modules

import app.di2.PairedSourceFactory
import app.subscription.mapping.SubscriptionMapper
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import subscription.recipes.LoadIsActiveSubscriptionUseCase
import subscription.recipes.LoadOwnedRecipesUseCase
import subscription.recipes.RecipeLockChecker
import subscription.recipes.SubscriptionRepository

/** The ownership service: its home document and API, the subscription, owned recipes and the recipe lock. */
val ownershipModule = module {
    single { get<Retrofit>(named("non auth client")).create(app.home.network3.HomeLinksApi::class.java) }
    single(definition = AuthApiClientFactory)
    // Passes the scope and this lookup's parameters (it) straight on to the factory's create; the
    // PairedSourceFactory line below works the same way.
    single(named("ownership scs repository")) { OwnershipResolverFactory.create(this, it) }
    single { SubscriptionMapper() }
    single(definition = EmptyStoreFactory)
    single(definition = EmptyCacheFactory)
    single { SubscriptionRepository(get()) }
    factory { LoadIsActiveSubscriptionUseCase(get()) }
    factory { LoadOwnedRecipesUseCase(get()) }
    factory { RecipeLockChecker(get(), get()) }
    factory { PairedSourceFactory.create(this, it) }
}
