/*
 * Koin definitions for the profile service: its home API on the non-auth Retrofit, two APIs on the
 * signed-in one, the profile home document under the name "profile scs repository", and the
 * repository that combines them.
 */
package app.di.modules

import app.home.profile.ProfileHomeApi
import billing.ProfileApi
import billing.ProfileAuthApi
import billing.ProfileRepository
import homerepository.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import profile.ProfileRepositoryContract
import retrofit2.Retrofit

/** The profile home document, loaded from the root's profile link. */
internal object ProfileSourceFactory : (Scope, ParametersHolder) -> HomeRepository {
    /**
     * When the root has no profile link, orEmpty hands fetchHome an empty string, so nothing fails
     * at this point, unlike the planner's requireNotNull.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeRepository =
        HomeRepository(p1.get(), { p1.get<ProfileHomeApi>().fetchHome(it.links.profile?.href.orEmpty()) }, "profile")
}

internal object ProfileRepositoryFactory : (Scope, ParametersHolder) -> ProfileRepositoryContract {
    /**
     * The third argument must be the named profile home repository; the others are found by type.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileRepositoryContract =
        ProfileRepository(p1.get(), p1.get(), p1.get(named("profile scs repository")), p1.get())
}

/** The profile service: its home document, APIs and the account's profile repository. */
val profileDataModule = module {
    single { get<Retrofit>(named("non auth client")).create(ProfileHomeApi::class.java) }
    single { get<Retrofit>(named("auth client")).create(ProfileApi::class.java) }
    single { get<Retrofit>(named("auth client")).create(ProfileAuthApi::class.java) }
    single(named("profile scs repository"), definition = ProfileSourceFactory)
    single(definition = ProfileRepositoryFactory)
}
