/*
 * Wires the data side of created recipes into Koin: the home documents of the customer-recipes and
 * tutorials services, the Retrofit APIs that reach them, the stored copies with their mappers, the
 * repository behind CustomerRecipesRepositoryContract, the use cases, the bitmap helpers, and the
 * list and picture-edit presenters. The two HomeRepository singles are registered under qualifiers
 * that other definitions look up by the same names. The home APIs use the "non auth client", while
 * CustomerRecipesApi derives its client from the "auth client".
 */
package app.di.modules

import app.extensions.ApiErrorCallAdapterFactory
import app.realm.ApiErrorMapper
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

import android.content.Context
import app.bitmap.BitmapContentUseCase
import app.galtarex.MideVioActions
import app.galtarex.MideVioMenuProvider
import app.galtarex.RecipePrivilegesMapper
import app.navigation.RecipeActions
import app.presenter.base.MvpActivity
import app.presenter.base.MvpPresenterParams
import com.evromex.android.R
import galtarex.CreatedRecipesPresenter
import galtarex.CreatedRecipesView
import galtarex.GaltaRexCollectionLoader
import galtarex.GaltaRexCreationOptionsMapper
import galtarex.GaltaRexEmptyMapper
import galtarex.GaltaRexErrorMerger
import galtarex.GaltaRexErrorViewModelMapper
import org.koin.core.parameter.parametersOf
import subscription.recipes.LoadIsFreeMemberUseCase
import app.bitmap.CachedUriLoader
import app.bitmap.FitBitmapUseCase
import app.bitmap.ScaleBitmapUseCase
import app.bitmap.UriBitmapLoader
import app.bitmap2.BitmapContentResolverRepository
import app.domain.DeleteCustomerRecipeUseCase
import app.domain.LoadCustomerRecipePrivilegesUseCase
import app.domain.LoadCustomerRecipesUseCase
import app.domain.LoadTutorialCourseUrlUseCase
import app.domain.SearchCustomerRecipesUseCase
import app.galtarex.LoadMideVioDetailUrlUseCase
import app.galtarex.PublishRecipeUseCase
import app.galtarex.domain.ImportMideVioUseCase
import app.recipes.home.GaltaRexHomeApi
import app.di2.HomeSettings
import app.pictureedit.BitmapDomainMapper
import app.pictureedit.EditPictureView
import app.pictureedit.PictureEditPresenter
import app.usecases.AddMideVioToEvromexUseCase
import org.koin.android.ext.koin.androidContext
import recipedomain.CreateMideVioUseCase
import scaling.LoadRecipeScalingUrlUseCase
import home.tutorials.api.TutorialsHomeApi
import app.links.buildUrl
import com.evromex.android.galtarex.data.GaltaRexConfigMapper
import com.evromex.android.galtarex.data.GaltaRexRepository
import com.evromex.android.galtarex.data.ImportOptionsMapper
import com.evromex.android.galtarex.data.MideVioMapper
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import domain.CustomerRecipesRepositoryContract
import galtarex.repository.MideVioDbToMideVioMapper
import galtarex.repository.MideVioRepository
import galtarex.repository.MideVioToMideVioDbMapper
import galtarex.repository.RealmMideVioRepository
import homerepository.HomeRepository
import network.CustomerRecipesApi
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date

/** The customer-recipes service's home document, from the root relation "tmde2:customer-recipes". */
object GaltaRexHomeRepositoryDefinition : Function2<Scope, ParametersHolder, HomeRepository> {
    /**
     * The lambda receives the root document and fetches links from its galtaRex link. Because it
     * calls scope.get each time it runs, the API is looked up when the home is fetched, not when
     * the repository is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeRepository =
        HomeRepository(scope.get(), { root -> scope.get<GaltaRexHomeApi>().fetchHomeLinks(root.links.galtaRex.buildUrl()) }, "customer-recipes")
}

/** The tutorials service's home document, from the root relation "tmde2:foundation-tutorials". */
object FoundationTutorialsHomeRepositoryDefinition : Function2<Scope, ParametersHolder, HomeRepository> {
    /**
     * Same shape as the customer-recipes home, but it follows the root's foundationTutorials link.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeRepository =
        HomeRepository(scope.get(), { root -> scope.get<TutorialsHomeApi>().loadHomeLinks(root.links.foundationTutorials.buildUrl()) }, "foundation-tutorials")
}

/**
 * Both home APIs are created from the "non auth client" Retrofit, one instance each, as singles.
 */
object GaltaRexHomeApiDefinition : Function2<Scope, ParametersHolder, GaltaRexHomeApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GaltaRexHomeApi =
        scope.get<Retrofit>(named("non auth client")).create(GaltaRexHomeApi::class.java)
}

internal object TutorialsHomeApiDefinition : Function2<Scope, ParametersHolder, TutorialsHomeApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TutorialsHomeApi =
        scope.get<Retrofit>(named("non auth client")).create(TutorialsHomeApi::class.java)
}

/** The signed-in client, reading the service's dates (RFC 3339) as java.util.Date; its failures come as ApiException. */
object CustomerRecipesApiDefinition : Function2<Scope, ParametersHolder, CustomerRecipesApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CustomerRecipesApi {
        // newBuilder copies the shared Moshi, so the Date adapter is added only here. nullSafe
        // makes a JSON null read as a null Date instead of failing.
        val moshi = scope.get<Moshi>().newBuilder().add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe()).build()
        // Inserting at index 0 puts this converter and the error call adapter ahead of those the
        // auth client already has. Retrofit uses the first factory that handles a type, so these
        // win for this API, while the shared auth client stays unchanged.
        return scope.get<Retrofit>(named("auth client")).newBuilder()
            .apply { converterFactories().add(0, MoshiConverterFactory.create(moshi)) }
            .apply { callAdapterFactories().add(0, ApiErrorCallAdapterFactory(RxJava3CallAdapterFactory.create(), ApiErrorMapper())) }
            .build()
            .create(CustomerRecipesApi::class.java)
    }
}

/**
 * The two qualified home repositories are the seventh and eighth arguments; the other seven are
 * resolved by their parameter types.
 */
object GaltaRexRepositoryDefinition : Function2<Scope, ParametersHolder, GaltaRexRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GaltaRexRepository =
        GaltaRexRepository(
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(named("customer recipes scs repository")), scope.get(named("foundation tutorials scs repository")), scope.get()
        )
}

/** The created recipes list's presenter, given the list and its activity. */
object CreatedRecipesPresenterDefinition : Function2<Scope, ParametersHolder, CreatedRecipesPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreatedRecipesPresenter {
        // Unlike the other presenter definitions, these parameters are read by position: index 0
        // must be the list view and index 1 the activity.
        val view = parameters.get<CreatedRecipesView>(0)
        val activity = parameters.get<Context>(1)
        // One MvpPresenterParams serves both RecipeActions' rxBroadcast and the presenter itself,
        // so both use the same instance.
        val params = scope.get<MvpPresenterParams> { parametersOf(activity) }
        // The title is read from the activity's resources when the presenter is built. The
        // activity is cast to MvpActivity for MideVioActions, which throws if it is not one.
        return CreatedRecipesPresenter(
            view, GaltaRexCollectionLoader(scope.get(), activity.getString(R.string.myrecipes_created_recipes_title)),
            scope.get(), scope.get(), GaltaRexCreationOptionsMapper(false), GaltaRexErrorViewModelMapper(),
            GaltaRexEmptyMapper(activity), GaltaRexErrorMerger(),
            MideVioActions(scope.get(), activity as MvpActivity, view),
            MideVioMenuProvider(scope.get(), RecipePrivilegesMapper()), scope.get(),
            RecipeActions(params.rxBroadcast, scope.get(), scope.get(), scope.get(), scope.get()), params
        )
    }
}

/** Created recipes: the service, the stored copies and their mappers. */
val createdRecipesModule: Module = module {
    // These qualified singles are looked up by the same names in GaltaRexRepositoryDefinition and
    // in the sharing URL use case of the detail presenter.
    single<HomeRepository>(named("customer recipes scs repository"), definition = GaltaRexHomeRepositoryDefinition)
    single<HomeRepository>(named("foundation tutorials scs repository"), definition = FoundationTutorialsHomeRepositoryDefinition)
    single<GaltaRexHomeApi>(definition = GaltaRexHomeApiDefinition)
    single<TutorialsHomeApi>(definition = TutorialsHomeApiDefinition)
    single<CustomerRecipesApi>(definition = CustomerRecipesApiDefinition)
    // The mappers are factories, so each injection gets a new instance.
    factory { MideVioMapper() }
    factory { GaltaRexConfigMapper() }
    factory { ImportOptionsMapper() }
    factory { MideVioToMideVioDbMapper() }
    factory { MideVioDbToMideVioMapper() }
    // The store is a single, so all its users share one RealmMideVioRepository.
    single<MideVioRepository> { RealmMideVioRepository(get(), get(), get()) }
    single<CustomerRecipesRepositoryContract>(definition = GaltaRexRepositoryDefinition)
    factory { LoadCustomerRecipesUseCase(get()) }
    factory { SearchCustomerRecipesUseCase(get()) }
    factory { LoadCustomerRecipePrivilegesUseCase(get()) }
    factory { LoadTutorialCourseUrlUseCase(get()) }
    factory { DeleteCustomerRecipeUseCase(get()) }
    factory { CreateMideVioUseCase(get()) }
    factory { ImportMideVioUseCase(get()) }
    factory { AddMideVioToEvromexUseCase(get()) }
    factory { LoadMideVioDetailUrlUseCase(get()) }
    factory { PublishRecipeUseCase(get()) }
    factory { LoadRecipeScalingUrlUseCase(get()) }
    // Built with the application context and kept for the app's lifetime as a single.
    single { BitmapContentResolverRepository(androidContext()) }
    factory { BitmapContentUseCase(get()) }
    factory { CachedUriLoader(get()) }
    factory { FitBitmapUseCase(get()) }
    factory { ScaleBitmapUseCase(get()) }
    factory { UriBitmapLoader(get()) }
    factory { LoadIsFreeMemberUseCase(get()) }
    // Registered without an explicit type, so Koin binds it under CreatedRecipesPresenter, the
    // definition's return type.
    factory(definition = CreatedRecipesPresenterDefinition)
    factory<HomeSettings>(definition = app.di3.ProviderWrapperDefinition::invoke)
    factory { BitmapDomainMapper() }
    // The view comes as a destructured parameter, so callers must pass it through parametersOf;
    // the other eight arguments come from the scope.
    factory { (view: EditPictureView) -> PictureEditPresenter(view, get(), get(), get(), get(), get(), get(), get(), get()) }
}
