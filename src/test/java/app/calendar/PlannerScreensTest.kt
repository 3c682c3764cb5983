/*
 * Drives the planner's screens under Robolectric against an AppBackend server. Activities are
 * found by resolving their intent actions within the app's package, built with Robolectric and
 * waited on through waitFor. Recipes are planned through the app's use cases or through the add
 * and move screens. Results are checked on the screens' lists and views, or by reading the days
 * back through GetWeekUseCase. One test dispatches the planner sync action and checks the
 * WorkManager queue.
 */
package app.calendar

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import app.di.modules.putActionDataToIntent
import com.evromex.android.foundation.presentation.detailinfo.HomeDetailInfo
import com.evromex.android.presentation.home.HomeActivity
import myday.SetWeekCalendarVisibleUseCase
import res.NavigationIds
import androidx.recyclerview.widget.RecyclerView
import app.util.dates.calendar
import app.util.dates.isSameDay
import app.util.dates.truncateToDay
import backend.AppBackend
import com.evromex.android.R
import com.evromex.android.planner.presentation.calendar.PlannerCalendarFragment
import com.evromex.android.planner.presentation.calendar.datepicker.DatePickerActivity
import java.util.Calendar
import java.util.Date
import myday.GetWeekUseCase
import android.view.View
import androidx.work.WorkManager
import app.di.modules.ActionDispatcher
import app.myweek.MoveAnotherDayDetailInfo
import app.di.modules.RecipeActionDetailInfo
import com.evromex.android.shoppinglist.presentation.sync.ShoppingListSyncWorker
import org.junit.After
import org.koin.core.qualifier.named
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import planner2.PlannerDaysAdapter
import android.widget.TextView
import app.planner.CookTodayFragment

/** The planner's screens as the app opens them: the home screen's planner tab, move to another day, the date picker. */
@RunWith(RobolectricTestRunner::class)
class PlannerScreensTest {

    /**
     * JUnit 4 makes a new instance for each test, so each test starts its own server and stop ends
     * it.
     */
    private val server = AppBackend.start()
    private val app = org.robolectric.RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /**
     * Polls every 20 ms for up to 10 s, running posted main-looper work between checks. When time
     * runs out, check throws IllegalStateException with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Resolves the activity registered for the action inside the app's own package; !! fails the
     * test if none is found.
     */
    private fun actionActivity(action: String): Class<out Activity> {
        val info = app.packageManager.resolveActivity(Intent(action).setPackage(app.packageName), 0)!!.activityInfo!!
        @Suppress("UNCHECKED_CAST")
        return Class.forName(info.name) as Class<out Activity>
    }

    /**
     * Gives null when the adapter has no position for today (a negative result), else the ids of
     * today's planned recipes.
     */
    private fun plannedToday(adapter: PlannerDaysAdapter): List<String>? {
        val position = adapter.getPositionForDate(Date())
        return if (position < 0) null else adapter.getItem(position).recipes.map { it.id }
    }

    @Test
    fun plannedRecipeShowsOnItsDayInTheCalendarAndRemovingEmptiesTheDay() {
        // Planned through the app's use case (RecipeActionsTest adds through the add screen).
        GlobalContext.get().get<myday.AddRecipeUseCase>().addRecipe("sample-pancakes", Date(), null).blockingAwait()
        val getWeek = GlobalContext.get().get<GetWeekUseCase>()

        // The calendar mode is stored first, so the planner tab opens as PlannerCalendarFragment.
        val fragment = plannerTab(calendar = true).tab() as PlannerCalendarFragment
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as PlannerDaysAdapter
        // Waits until today's row lists exactly the planned recipe.
        waitFor { plannedToday(adapter) == listOf("sample-pancakes") }

        // As the remove option of the day's recipe does it, with the day's date.
        fragment.presenter.removeRecipeFromPlanner("sample-pancakes", calendar { truncateToDay() }.time, null)
        waitFor { plannedToday(adapter) == emptyList<String>() }
        // Reads the week back, so the removal must also show outside the screen: no day matching
        // today may still hold recipes.
        assertTrue(getWeek.getWeek(true, Date()).blockingGet().none { it.date.isSameDay(Date()) && it.recipes.isNotEmpty() })
    }

    @Test
    fun datePickerReturnsTheChosenDate() {
        val picker = Robolectric.buildActivity(actionActivity("com.garrorio.evromex.ACTION_START_PLANNER_DATEPICKER")).setup().get()
        // Nine days after today's midnight, the date the picker must hand back.
        val chosen = calendar { truncateToDay(); add(Calendar.DAY_OF_MONTH, 9) }
        picker.findViewById<DatePicker>(R.id.datePicker)!!
            .updateDate(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH))
        // Updating the picker's date is enough to finish it with RESULT_OK, and getDate reads the
        // chosen date from the result intent.
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(chosen.time, DatePickerActivity.getDate(shadowOf(picker).resultIntent))
    }

    /**
     * The ids of all recipes that GetWeekUseCase lists for the given day.
     */
    private fun serverHas(day: Date): List<String> =
        GlobalContext.get().get<GetWeekUseCase>().getWeek(true, day).blockingGet()
            .filter { it.date.isSameDay(day) }.flatMap { it.recipes }.map { it.id }

    /**
     * Opens a screen with its data under the "action data" extra and, if day is given, sets the
     * picker to it. It then clicks add and waits until the screen finishes with RESULT_OK.
     */
    private fun addScreen(action: String, data: android.os.Parcelable, day: Calendar? = null): Activity {
        val intent = Intent(action).setPackage(app.packageName).putExtra("action data", data)
        val screen = Robolectric.buildActivity(actionActivity(action), intent).setup().get()
        day?.let {
            screen.findViewById<DatePicker>(R.id.datePicker)!!.updateDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH))
        }
        screen.findViewById<View>(R.id.addButton)!!.performClick()
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        return screen
    }

    @Test
    fun moveScreenShowsTheRecipeOnTheNewDayOnly() {
        val tomorrow = calendar { truncateToDay(); add(Calendar.DAY_OF_MONTH, 1) }.time
        GlobalContext.get().get<myday.AddRecipeUseCase>().addRecipe("sample-tomato-soup", tomorrow, null).blockingAwait()
        // No day is set on the picker, and the test expects the recipe on today's date and none
        // left on tomorrow.
        addScreen("com.garrorio.evromex.ACTION_MOVE_ANOTHER_DAY", MoveAnotherDayDetailInfo(tomorrow.time, "sample-tomato-soup", null, null))
        assertEquals(listOf("sample-tomato-soup"), serverHas(Date()))
        assertEquals(emptyList<String>(), serverHas(tomorrow))
    }

    @Test
    fun addScreenPlansARecipeOnADayOfNextWeek() {
        // Eight days after today's midnight, past the seven days that start today.
        val nextWeek = calendar { truncateToDay(); add(Calendar.DAY_OF_MONTH, 8) }
        addScreen("com.garrorio.evromex.ACTION_ADD_TO_MY_WEEK", RecipeActionDetailInfo("sample-pancakes", "Pancakes"), nextWeek)
        assertEquals(listOf("sample-pancakes"), serverHas(nextWeek.time))
    }

    /**
     * Builds a fresh ActionDispatcher from the registered action handlers and blocks until the
     * dispatched action completes.
     */
    private fun dispatch(action: String, data: android.os.Parcelable?) =
        ActionDispatcher(GlobalContext.get().get(named("action handlers")), app).dispatch(action, data).blockingAwait()

    @Test
    fun plannerSyncActionEnqueuesTheSync() {
        // A sync less than five minutes ago is not repeated; the store lives as long as the process.
        GlobalContext.get().get<app.keyvalue.KeyValueRepository>().removeKey(sync.lifecycle.SyncWorkerType.SHOPPING_LIST.syncKey).blockingAwait()
        dispatch("com.garrorio.evromex.ACTION_TRIGGER_PLANNER_SYNC", null)
        // The sync is unique work named after ShoppingListSyncWorker, so exactly one entry is
        // expected.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(ShoppingListSyncWorker::class.java.name).get()
        assertEquals(1, work.size)
    }

    /** The home screen opened on its planner tab, in the mode last chosen. */
    private fun plannerTab(calendar: Boolean): HomeActivity {
        // Stores the chosen mode before the home screen opens, so the planner tab starts in it.
        GlobalContext.get().get<SetWeekCalendarVisibleUseCase>().setVisible(calendar).blockingAwait()
        val intent = Intent("com.garrorio.evromex.ACTION_START_HOME").setPackage(app.packageName)
            .putActionDataToIntent(HomeDetailInfo(NavigationIds.plannerId))
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        waitFor { home.tab()?.isResumed == true }
        return home
    }

    private fun HomeActivity.tab(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun cookTodayScreen(): CookTodayFragment = plannerTab(calendar = false).tab() as CookTodayFragment

    @Test
    fun modeButtonsSwitchThePlannerTabBetweenCookTodayAndTheCalendar() {
        val home = plannerTab(calendar = false)
        // The calendar button swaps the tab to PlannerCalendarFragment, and the list-mode button
        // swaps it back to CookTodayFragment.
        home.tab()!!.requireView().findViewById<View>(R.id.calendarButton)!!.performClick()
        waitFor { (home.tab() as? PlannerCalendarFragment)?.isResumed == true }
        // The calendar's date picker opens from the tab.
        home.tab()!!.requireView().findViewById<View>(R.id.calendarTitle)!!.performClick()
        // The date picker's action must be the next activity started from the home screen.
        assertEquals("com.garrorio.evromex.ACTION_START_PLANNER_DATEPICKER", shadowOf(home).nextStartedActivity.action)
        home.tab()!!.requireView().findViewById<View>(R.id.listModeButton)!!.performClick()
        waitFor { (home.tab() as? CookTodayFragment)?.isResumed == true }
    }

    @Test
    fun cookTodayListShowsTodaysPlannedRecipe() {
        GlobalContext.get().get<myday.AddRecipeUseCase>().addRecipe("sample-pancakes", Date(), null).blockingAwait()
        val today = cookTodayScreen().requireView().findViewById<RecyclerView>(R.id.cookTodayRecyclerView)!!
        waitFor {
            // Measuring and laying out at 1080×1920 on each pass makes the RecyclerView create
            // view holders, so the first row's title can be read.
            today.measure(0, 0); today.layout(0, 0, 1080, 1920)
            // Passes only with exactly one row, whose title reads Pancakes.
            today.adapter!!.itemCount == 1 &&
                today.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.recipeTitle)?.text == "Pancakes"
        }
    }

    @Test
    fun weekWithNothingPlannedShowsTheEmptyState() {
        // The store on the device outlives a test: a full sync makes it hold this server's (empty) weeks.
        assertTrue(GlobalContext.get().get<myday.GetWeeksUseCase>().getWeeks(true, Date()).blockingGet().all { it.recipes.isEmpty() })
        val view = cookTodayScreen().requireView()
        val emptyState = view.findViewById<View>(R.id.emptyState)!!.findViewById<View>(R.id.container)!!
        waitFor { emptyState.visibility == View.VISIBLE }
        // The content container must be gone while the empty state shows.
        assertEquals(View.GONE, view.findViewById<View>(R.id.contentContainer)!!.visibility)
    }
}
