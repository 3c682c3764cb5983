package app.calendar

import app.connector.ConnectorResult
import app.realm.RealmProvider
import app.realm.RealmWorkerProvider
import app.util.dates.calendar
import app.util.dates.truncateToDay
import backend.BackendServer
import com.evromex.android.foundation.data.home.RootHomeDto
import com.evromex.android.foundation.data.home.planning.PlanningHomeLinksDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import homeapi.HomeApi
import homerepository.HomeRepository
import io.reactivex.rxjava3.core.Single
import io.realm.RealmConfiguration
import java.util.Calendar
import java.util.Date
import java.util.UUID
import myday.AddRecipeUseCase
import myday.GetWeekUseCase
import myday.MoveRecipeUseCase
import myday.MyDay
import myday.UpdateRecipeUseCase
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import planner.data.local.PlannedRecipeFromDbMapper
import planner.data.local.PlannedRecipeToDbMapper
import planner.data.local.PlannerFromDbMapper
import planner.data.local.PlannerToDbMapper
import planner.data.local.RealmPlannerDataSource
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/** The planner repository and its use cases against the planning stand-in and the Realm stand-in. */
@RunWith(RobolectricTestRunner::class)
class WeekPlannerStandInTest {

    private interface Root {
        @GET fun root(@Url url: String): Single<RootHomeDto>
    }

    private val server = BackendServer.start()
    private val token = server.auth.issueTokens()["access_token"] as String
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.baseUrl + "/")
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
    private val connector = object : ConnectorResult {
        override fun getRootHome(): Single<RootHomeDto> = retrofit.create(Root::class.java).root(server.homeDocumentUrl)
    }
    private val homeRepository = HomeRepository(connector, { root ->
        retrofit.create(HomeApi::class.java).fetchHome(root.links.planning!!.href)
    }, "planning")
    private val api = retrofit.create(MyDayApi::class.java)
    private val realm = RealmWorkerProvider(RealmProvider(RealmConfiguration.Builder().name("planner-" + UUID.randomUUID()).build()))
    private val store = RealmPlannerDataSource(realm, PlannerFromDbMapper(PlannedRecipeFromDbMapper()), PlannerToDbMapper(DateFormatter(), PlannedRecipeToDbMapper()))
    private val repository = WeekPlannerRepository(
        api,
        MyDaysMapper(DateFormatter(), "customer"),
        DateFormatter(),
        homeRepository,
        { Single.just(emptyList()) },
        store
    )
    private val getWeek = GetWeekUseCase(repository)

    // A Wednesday three weeks ahead, so that the day after it lies in the same week.
    private val day: Date = calendar {
        truncateToDay()
        add(Calendar.WEEK_OF_YEAR, 3)
        set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY)
    }.time
    private val nextDay: Date = calendar { time = day; add(Calendar.DAY_OF_MONTH, 1) }.time

    @After
    fun stop() = server.stop()

    private fun plannedIds(days: List<MyDay>, date: Date): List<String> =
        days.filter { DateFormatter().formatDate(it.date) == DateFormatter().formatDate(date) }.flatMap { it.recipes }.map { it.id }

    private fun serverIds(date: Date): List<String> {
        val links = homeRepository.getHome().blockingGet().links as PlanningHomeLinksDto
        val weekStart = DateFormatter().formatDate(app.util.dates.DateUtils.startOfWeek(date))
        return MyDaysMapper(DateFormatter(), "customer").map(api.fetchMyDays(links.planningApiMyWeek!!.href + "/" + weekStart).blockingGet())
            .let { plannedIds(it, date) }
    }

    @Test
    fun recipeIsAddedMovedAndRemoved() {
        AddRecipeUseCase(repository).addRecipe("sample-pancakes", day, null).blockingAwait()
        assertEquals(listOf("sample-pancakes"), plannedIds(getWeek.getWeek(true, day).blockingGet(), day))
        assertEquals(listOf("sample-pancakes"), serverIds(day))
        val week = app.util.dates.DateUtils.startOfWeek(day) to app.util.dates.DateUtils.endOfWeek(day)
        assertEquals(listOf("sample-pancakes"), plannedIds(store.getWeeksInRange(week.first, week.second).blockingGet(), day))

        MoveRecipeUseCase(repository).moveRecipe("sample-pancakes", day, nextDay, null).blockingAwait()
        val moved = getWeek.getWeek(true, day).blockingGet()
        assertEquals(emptyList<String>(), plannedIds(moved, day))
        assertEquals(listOf("sample-pancakes"), plannedIds(moved, nextDay))
        assertEquals(emptyList<String>(), serverIds(day))

        UpdateRecipeUseCase(repository).updateRecipe("sample-pancakes", nextDay, null).blockingAwait()
        assertTrue(getWeek.getWeek(true, day).blockingGet().isEmpty())
        assertEquals(emptyList<String>(), serverIds(nextDay))
    }

    @Test
    fun cookTodayPlansTheRecipeOnToday() {
        val today = Date()
        AddRecipeUseCase(repository).addRecipe("sample-tomato-soup", today, null).blockingAwait()
        assertEquals(listOf("sample-tomato-soup"), plannedIds(getWeek.getWeek(false, today).blockingGet(), today))
        assertEquals(listOf("sample-tomato-soup"), serverIds(today))
    }

    @Test
    fun moveToTheSameDayIsRefused() {
        AddRecipeUseCase(repository).addRecipe("sample-pancakes", day, null).blockingAwait()
        val error = MoveRecipeUseCase(repository).moveRecipe("sample-pancakes", day, day, null).materialize<Unit>().blockingGet().error
        assertTrue(error is myday.MoveRecipeException)
        assertEquals(listOf("sample-pancakes"), serverIds(day))
    }
}
