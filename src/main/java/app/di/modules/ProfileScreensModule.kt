/*
 * Registers the profile screens' dependencies with Koin. A non-auth Retrofit client creates the
 * home-document API and an auth client creates the profile API. The HomeRepository built by
 * CommunityProfileSourceFactory is stored under the "community profile scs repository" name, and
 * CommunityProfileRepositoryFactory looks it up by that name. The presenter definitions read their
 * view, and for data protection also a Context, from the injection parameters. They pass those
 * same objects on through parametersOf when resolving nested presenter parameters, so each
 * screen's presenter is bound to the screen that asked for it.
 */
package app.di.modules

import app.community3.CommunityProfileApi
import app.community3.CommunityProfileRepository
import app.community3.CommunityProfileSingleProvider
import app.community3.FeatureToggleSingleProvider
import app.home.profile.CommunityProfileHomeApi
import android.content.Context
import app.community3.FeatureFlagSingleProvider
import app.subscription.mapper.SubscriptionInfoMapper
import app.subscription.mapper.SubscriptionItemMapper
import membership.MembershipPresenter
import membership.ProfileMembershipView
import app.presenter.base.MvpPresenterParams
import dataprotection.DataProtectionPresenter
import dataprotection.ToggleView
import org.koin.core.parameter.parametersOf
import profile.subprofile.SubProfileViewModel
import webview.PresenterParams
import homerepository.HomeRepository
import mainprofile.viewmodel.ProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import profile.mapper.ProfileUiMapper
import profile.model.CreatedRecipesBridgeMapper
import profiles.PrivateProfileMapper
import retrofit2.Retrofit

/** The community profile home document, loaded from the root's community-profile link. */
internal object CommunityProfileSourceFactory : (Scope, ParametersHolder) -> HomeRepository {
    /**
     * The lambda gets the root document as it and fetches from its communityProfile link. When the
     * link or its href is null, orEmpty hands fetchHome an empty string instead of null.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeRepository =
        HomeRepository(p1.get(), { p1.get<CommunityProfileHomeApi>().fetchHome(it.links.communityProfile?.href.orEmpty()) }, "community-profile")
}

internal object CommunityProfileRepositoryFactory : (Scope, ParametersHolder) -> CommunityProfileRepository {
    /**
     * The first argument is looked up by qualifier, and the string has to match the one the
     * repository is registered under in profileScreensModule exactly. If no definition has that
     * name, Koin fails to resolve it and no repository is created.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): CommunityProfileRepository =
        CommunityProfileRepository(p1.get(named("community profile scs repository")), p1.get(), p1.get())
}

/** The data protection page: a web view presenter with the tracking switch; its parameters are the fragment and the activity. */
internal object DataProtectionPresenterDefinition : Function2<Scope, ParametersHolder, DataProtectionPresenter> {
    /**
     * Both parameters are read by type, so the caller's parametersOf must contain a ToggleView and
     * a Context, or resolution fails. The view and context are then passed to the PresenterParams
     * definition, and the context alone to MvpPresenterParams.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DataProtectionPresenter {
        val view = parameters.get<ToggleView>()
        val context = parameters.get<Context>()
        return DataProtectionPresenter(
            view,
            scope.get(),
            scope.get(),
            scope.get<PresenterParams> { parametersOf(view, context) },
            scope.get<MvpPresenterParams> { parametersOf(context) },
        )
    }
}

/** The membership screen's presenter; its parameter is the screen. */
internal object MembershipPresenterDefinition : Function2<Scope, ParametersHolder, MembershipPresenter> {
    /**
     * The screen is taken from the parameters by type. The other arguments are resolved by type
     * from the scope, apart from the subscription-management URL, which is resolved by name.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MembershipPresenter {
        val view = parameters.get<ProfileMembershipView>()
        return MembershipPresenter(
            view,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(named("manage subscription url")),
            scope.get { parametersOf(view) },
        )
    }
}

/** The profile screens: the main profile page and its community profile, sub pages, edit, membership. */
val profileScreensModule = module {
    // Creates the home-document API from the non-auth client.
    single { get<Retrofit>(named("non auth client")).create(CommunityProfileHomeApi::class.java) }
    // Creates the profile API from the auth client, so its requests go through the signed-in
    // client.
    single { get<Retrofit>(named("auth client")).create(CommunityProfileApi::class.java) }
    // This name is the key CommunityProfileRepositoryFactory uses to look the repository up.
    // Renaming it on one side only breaks that lookup.
    single(named("community profile scs repository"), definition = CommunityProfileSourceFactory)
    single { PrivateProfileMapper() }
    single(definition = CommunityProfileRepositoryFactory)
    factory(definition = di.ClientFactory::create)
    factory(definition = di.ProviderFactory::create)
    factory { CreatedRecipesBridgeMapper(get()) }
    factory { ProfileUiMapper() }
    // Koin's viewModel definition gives the screen a ViewModel that follows its lifecycle. All six
    // constructor arguments are resolved by type.
    viewModel { ProfileViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { SubProfileViewModel(get()) }
    factory { SubscriptionInfoMapper() }
    factory { SubscriptionItemMapper(get()) }
    factory { FeatureFlagSingleProvider(get()) }
    // A factory builds a new presenter for each injection, so every call site has to supply the
    // view through parametersOf.
    factory<MembershipPresenter>(definition = MembershipPresenterDefinition::invoke)
    // Callers pass the fragment and the activity, which DataProtectionPresenterDefinition reads by
    // type.
    factory<DataProtectionPresenter>(definition = DataProtectionPresenterDefinition::invoke)
}
