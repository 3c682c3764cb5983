package app.calendar

import app.util.dates.calendar
import app.util.dates.truncateToDay
import backend.AppBackend
import com.evromex.android.foundation.data.home.planning.PlanningHomeLinksDto
import homerepository.HomeRepository
import java.util.Calendar
import java.util.Date
import myday.AddRecipeUseCase
import myday.GetWeekUseCase
import myday.MoveRecipeUseCase
import myday.MyDay
import myday.PlannerRepository
import myday.UpdateRecipeUseCase
import planner.data.local.PlannerDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The planner repository and its use cases through the app's Koin, against the planning stand-in and the Realm stand-in. */
@RunWith(RobolectricTestRunner::class)
class WeekPlannerStandInTest {

    private val server = AppBackend.start()
    private val koin = GlobalContext.get()
    private val homeRepository = koin.get<HomeRepository>(named("planner scs repository"))
    private val api = koin.get<MyDayApi>()
    private val store = koin.get<PlannerDataSource>()
    private val repository = koin.get<PlannerRepository>()
    private val getWeek = koin.get<GetWeekUseCase>()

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
        koin.get<AddRecipeUseCase>().addRecipe("sample-pancakes", day, null).blockingAwait()
        assertEquals(listOf("sample-pancakes"), plannedIds(getWeek.getWeek(true, day).blockingGet(), day))
        assertEquals(listOf("sample-pancakes"), serverIds(day))
        val week = app.util.dates.DateUtils.startOfWeek(day) to app.util.dates.DateUtils.endOfWeek(day)
        assertEquals(listOf("sample-pancakes"), plannedIds(store.getWeeksInRange(week.first, week.second).blockingGet(), day))

        koin.get<MoveRecipeUseCase>().moveRecipe("sample-pancakes", day, nextDay, null).blockingAwait()
        val moved = getWeek.getWeek(true, day).blockingGet()
        assertEquals(emptyList<String>(), plannedIds(moved, day))
        assertEquals(listOf("sample-pancakes"), plannedIds(moved, nextDay))
        assertEquals(emptyList<String>(), serverIds(day))

        koin.get<UpdateRecipeUseCase>().updateRecipe("sample-pancakes", nextDay, null).blockingAwait()
        assertTrue(getWeek.getWeek(true, day).blockingGet().isEmpty())
        assertEquals(emptyList<String>(), serverIds(nextDay))
    }

    @Test
    fun cookTodayPlansTheRecipeOnToday() {
        val today = Date()
        koin.get<AddRecipeUseCase>().addRecipe("sample-tomato-soup", today, null).blockingAwait()
        assertEquals(listOf("sample-tomato-soup"), plannedIds(getWeek.getWeek(false, today).blockingGet(), today))
        assertEquals(listOf("sample-tomato-soup"), serverIds(today))
    }

    @Test
    fun moveToTheSameDayIsRefused() {
        koin.get<AddRecipeUseCase>().addRecipe("sample-pancakes", day, null).blockingAwait()
        val error = koin.get<MoveRecipeUseCase>().moveRecipe("sample-pancakes", day, day, null).materialize<Unit>().blockingGet().error
        assertTrue(error is myday.MoveRecipeException)
        assertEquals(listOf("sample-pancakes"), serverIds(day))
    }
}
