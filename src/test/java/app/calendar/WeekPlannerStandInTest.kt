/*
 * Checks that moving a planned recipe onto the day it already sits on is refused, and that the
 * server still plans it there once. The test server starts as the first field, and Koin is read
 * only after that, because fields initialise in order. The home repository and the day API then
 * come from that Koin. The test adds the recipe, tries the move and reads the outcome back from
 * the server. serverIds follows the home document's planning link to fetch the target week, and
 * plannedIds narrows that week to one day.
 */
package app.calendar

import app.util.dates.calendar
import app.util.dates.truncateToDay
import backend.AppBackend
import com.evromex.android.foundation.data.home.planning.PlanningHomeLinksDto
import homerepository.HomeRepository
import java.util.Calendar
import java.util.Date
import myday.AddRecipeUseCase
import myday.MoveRecipeUseCase
import myday.MyDay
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

    /**
     * Each test instance starts its own server, and stop() ends it after the test.
     */
    private val server = AppBackend.start()
    private val koin = GlobalContext.get()
    private val homeRepository = koin.get<HomeRepository>(named("planner scs repository"))
    private val api = koin.get<MyDayApi>()

    // A Wednesday three weeks ahead.
    private val day: Date = calendar {
        // From today, the calendar moves three weeks ahead and then to Wednesday within that
        // calendar week. If today is a Friday, three weeks ahead is a Friday, and setting the day
        // of week lands two days earlier in that week.
        truncateToDay()
        add(Calendar.WEEK_OF_YEAR, 3)
        set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY)
    }.time

    @After
    fun stop() = server.stop()

    /**
     * Days are matched by their formatted date strings, so the time of day in either date does not
     * matter. The recipes of every matching day are flattened into one id list, and no match gives
     * an empty list.
     */
    private fun plannedIds(days: List<MyDay>, date: Date): List<String> =
        days.filter { DateFormatter().formatDate(it.date) == DateFormatter().formatDate(date) }.flatMap { it.recipes }.map { it.id }

    private fun serverIds(date: Date): List<String> {
        // The cast fails if the home document's links are of another type. The planning link's !!
        // at the next line fails if the home document has no week link.
        val links = homeRepository.getHome().blockingGet().links as PlanningHomeLinksDto
        val weekStart = DateFormatter().formatDate(app.util.dates.DateUtils.startOfWeek(date))
        // The week URL is the link's href plus "/" and the formatted start of the date's week. The
        // fetched week is mapped to days, and only the one date is kept.
        return MyDaysMapper(DateFormatter(), "customer").map(api.fetchMyDays(links.planningApiMyWeek!!.href + "/" + weekStart).blockingGet())
            .let { plannedIds(it, date) }
    }

    @Test
    fun moveToTheSameDayIsRefused() {
        // The recipe is planned first, so that there is something to move; blockingAwait waits
        // until the add completes.
        koin.get<AddRecipeUseCase>().addRecipe("sample-pancakes", day, null).blockingAwait()
        // materialize turns a failure into a notification, so blockingGet returns rather than
        // throws, and .error is null only if the move succeeded.
        val error = koin.get<MoveRecipeUseCase>().moveRecipe("sample-pancakes", day, day, null).materialize<Unit>().blockingGet().error
        assertTrue(error is myday.MoveRecipeException)
        // The server still lists the recipe exactly once on that day, so the refused move neither
        // removed nor duplicated it.
        assertEquals(listOf("sample-pancakes"), serverIds(day))
    }
}
