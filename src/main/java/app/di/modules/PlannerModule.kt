/*
 * Wires the planner feature in Koin: the planning API and home document on the signed-in Retrofit,
 * a Realm-backed local store, the week repository that joins them, the use cases over that
 * repository, and the presenters of the calendar, list, add-to-planner and date-picker screens.
 * Repositories, mappers and stores are singles shared by all screens, while use cases and
 * presenters are factories built per lookup. Presenters take their view, and where needed a
 * Context, as lookup parameters, and pass that Context on when they look up MvpPresenterParams.
 */
package app.di.modules

import app.calendar.DateFormatter
import app.calendar.EnabledFlagStore
import app.calendar.MyDayApi
import app.calendar.MyDaysMapper
import app.calendar.WeekPlannerRepository
import app.calendar.WeekRangeCalculator
import app.myweek.MyWeekPlannerPresenter
import app.myweek.MyWeekPlannerView
import android.content.Context
import app.presenter.base.MvpPresenterParams
import app.presenter.base.MvpView
import app.recipeedit.LoadRecipePrivilegesWrapper
import org.koin.core.parameter.parametersOf
import planner2.PlannerCalendarMapper
import planner2.PlannerCalendarPresenter
import app.realm.CalendarProvider
import com.evromex.android.planner.presentation.calendar.datepicker.DatePickerPresenter
import homeapi.HomeApi
import homerepository.HomeRepository
import myday.AddRecipeUseCase
import myday.EnabledFlagSource
import myday.GetWeekUseCase
import myday.GetWeeksUseCase
import myday.MoveRecipeUseCase
import myday.ObserveWeekCalendarVisibleUseCase
import myday.PlannerRepository
import myday.SetWeekCalendarVisibleUseCase
import myday.UpdateRecipeUseCase
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import planner.SyncActionHandler
import myday.ObserveRecommendationsUseCase
import recommendation.HomeRecommendationRepository
import recommendation.RecommendationMapper
import recommender.RecommendationSource
import planner.data.local.PlannedRecipeFromDbMapper
import planner.data.local.PlannedRecipeToDbMapper
import planner.data.local.PlannerDataSource
import planner.data.local.PlannerFromDbMapper
import planner.data.local.PlannerToDbMapper
import planner.data.local.RealmPlannerDataSource
import retrofit2.Retrofit
import app.navigation.RecipeActions
import app.domain.ObserveProfilePictureUrlUseCase
import app.planner.PlannerItemMapper
import app.planner.WeeklyPlannerPresenter
import di.ServiceFactory
import recommendation.mapper.RecommendationViewModelMapper

/** The planning service's home document, loaded from the root's tmde2:planning link. */
internal object PlanningHomeRepositoryDefinition : Function2<Scope, ParametersHolder, HomeRepository> {
    /**
     * The loader runs with the root document. If the root has no planning link, or the link's href
     * is null, requireNotNull throws IllegalArgumentException("no planning link") instead of
     * fetching. HomeApi is looked up inside the loader, each time it runs.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeRepository =
        HomeRepository(p1.get(), { root ->
            p1.get<HomeApi>().fetchHome(requireNotNull(root.links.planning?.href) { "no planning link" })
        }, "planning")
}

internal object WeekPlannerRepositoryDefinition : Function2<Scope, ParametersHolder, PlannerRepository> {
    /**
     * Every argument is found by type except the home repository, which must be the one named
     * "planner scs repository".
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PlannerRepository = WeekPlannerRepository(
        api = p1.get(),
        mapper = p1.get(),
        dateKeyMapper = p1.get(),
        homeRepository = p1.get(named("planner scs repository")),
        loadGaltaRexAsPlannedRecipesWrapper = p1.get(),
        dbDataSource = p1.get()
    )
}

internal object PlannerDataSourceDefinition : Function2<Scope, ParametersHolder, PlannerDataSource> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PlannerDataSource =
        RealmPlannerDataSource(p1.get(), p1.get(), p1.get())
}

/** The week calendar's presenter; its parameters are the fragment (the view) and its activity. */
internal object PlannerCalendarPresenterDefinition : Function2<Scope, ParametersHolder, PlannerCalendarPresenter> {
    /** How long paging to a neighbour week waits for the server before it shows what it has. */
    private const val WEEK_TIMEOUT_MILLIS = 10_000L

    /**
     * The parameter holder supplies the view (matched by the constructor's first parameter type)
     * and the Context. The Context goes both to the calendar mapper and to the MvpPresenterParams
     * lookup.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PlannerCalendarPresenter {
        val context = p2.get<Context>()
        return PlannerCalendarPresenter(
            p2.get(),
            p1.get(),
            PlannerCalendarMapper(context, p1.get(), p1.get(named("imageSize"))),
            WEEK_TIMEOUT_MILLIS,
            p1.get(),
            p1.get<MvpPresenterParams> { parametersOf(context) },
            p1.get()
        )
    }
}

/** The planner's list (cook today and the week); its parameters are the fragment (the view) and its activity. */
internal object WeeklyPlannerPresenterDefinition : Function2<Scope, ParametersHolder, WeeklyPlannerPresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WeeklyPlannerPresenter {
        val context = p2.get<Context>()
        // Looked up once and handed both to the presenter and, through its rxBroadcast, to
        // RecipeActions, so the two share one MvpPresenterParams.
        val params = p1.get<MvpPresenterParams> { parametersOf(context) }
        return WeeklyPlannerPresenter(
            p2.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            PlannerItemMapper(context, p1.get(), p1.get(named("imageSize"))),
            RecommendationViewModelMapper(),
            p1.get(),
            params,
            p1.get(),
            RecipeActions(params.rxBroadcast, p1.get(), p1.get(), p1.get(), p1.get())
        )
    }
}

/**
 * The planner: the planning API and home, the local store, the repository, its use cases and the
 * presenters of the add-to-planner and date-picker screens.
 */
val plannerModule: Module = module {
    // Both APIs are built on the "auth client" Retrofit, so their calls go through the signed-in
    // OkHttpClient.
    single<HomeApi> { get<Retrofit>(named("auth client")).create(HomeApi::class.java) }
    single<MyDayApi> { get<Retrofit>(named("auth client")).create(MyDayApi::class.java) }
    // The repository definition above can use this name because Koin resolves lookups only when a
    // definition runs, not when the module is declared.
    single<HomeRepository>(named("planner scs repository"), definition = PlanningHomeRepositoryDefinition::invoke)
    single { DateFormatter() }
    // The second argument is the value registered under the name "customer recipe recipe source
    // value".
    single { MyDaysMapper(get(), get(named("customer recipe recipe source value"))) }
    single { PlannedRecipeFromDbMapper() }
    single { PlannedRecipeToDbMapper() }
    single { PlannerFromDbMapper(get()) }
    single { PlannerToDbMapper(get(), get()) }
    single<PlannerDataSource>(definition = PlannerDataSourceDefinition::invoke)
    single<PlannerRepository>(definition = WeekPlannerRepositoryDefinition::invoke)
    single<EnabledFlagSource> { EnabledFlagStore() }
    // This anonymous object overrides nothing, so every member comes from CalendarProvider's own
    // defaults.
    single<CalendarProvider> { object : CalendarProvider {} }
    factory { WeekRangeCalculator(get()) }
    factory { AddRecipeUseCase(get()) }
    factory { GetWeekUseCase(get()) }
    // The planner list shows three weeks from the start of the current one.
    factory { GetWeeksUseCase(get(), 3) }
    factory { MoveRecipeUseCase(get()) }
    factory { UpdateRecipeUseCase(get()) }
    factory { ObserveWeekCalendarVisibleUseCase(get()) }
    factory { SetWeekCalendarVisibleUseCase(get()) }
    // The view is handed on as the parameter of the last dependency's lookup, so that dependency
    // is built for the same screen.
    factory { (view: MyWeekPlannerView) -> MyWeekPlannerPresenter(view, get(), get(), get(), get { parametersOf(view) }) }
    factory { (view: MvpView) -> DatePickerPresenter(view, get()) }
    factory { app.galtarex.RecipePrivilegesMapper() }
    single<LoadRecipePrivilegesWrapper>(definition = app.di3.SyncRepositoryDefinition::invoke)
    factory<PlannerCalendarPresenter>(definition = PlannerCalendarPresenterDefinition::invoke)
    single { SyncActionHandler(get(), get(), get()) }
    // The recommendations the weekly planner offers, from the recommender service's home
    single<RecommendationSource> { HomeRecommendationRepository(get(), get(named("recommender scs repository")), RecommendationMapper()) }
    factory { ObserveRecommendationsUseCase(get(), get()) }
    // The planner's list screen, with the profile picture it shows on customer recipes
    single<ObserveProfilePictureUrlUseCase>(definition = ServiceFactory::create)
    // Being a factory, each list screen gets its own presenter, with its own mappers and
    // RecipeActions.
    factory<WeeklyPlannerPresenter>(definition = WeeklyPlannerPresenterDefinition::invoke)
}
