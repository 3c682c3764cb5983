/*
 * Exercises the home activity under Robolectric with the app's Koin graph. Home is opened either
 * through its action intent carrying HomeDetailInfo, or through the splash screen after a
 * signed-in start. The helpers resolve the intent, drive the activity to resumed and pump the
 * looper so the tab fragment in the container settles. Tests then switch the bottom navigation,
 * dispatch the home action through the registered action handlers, and move the planner from its
 * calendar to cook today. The last test moves the process lifecycle to check the explore badge.
 */
package com.evromex.android.presentation.home

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.di.modules.ActionDispatcher
import app.di.modules.putActionDataToIntent
import app.explore.ExploreFragment
import app.foryou.ForYouFragment
import app.notificationcenter.NotificationCenterItem
import app.notifications4.NotificationCenterRepository
import app.planner.CookTodayFragment
import backend.AppBackend
import com.evromex.android.R
import com.evromex.android.foundation.presentation.detailinfo.HomeDetailInfo
import com.evromex.android.myrecipes.presentation.MyRecipesFragment
import com.evromex.android.planner.presentation.calendar.PlannerCalendarFragment
import com.evromex.android.presentation.splash.SplashScreenActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import myday.SetWeekCalendarVisibleUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.NavigationIds
import search.SearchWebViewFragment
import shoppinglist.ShoppingListFragment
import usecase.DetectClearAppDataUseCase

/** The home screen: opened by the start and by its action, its tabs, the planner's page and the badges. */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Resolves T from Koin's global context by its class.
     */
    private inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    private fun homeIntent(info: HomeDetailInfo) =
        Intent(ACTION_START_HOME).setPackage(app.packageName).putActionDataToIntent(info)

    private fun openHome(intent: Intent): HomeActivity {
        // Every open first checks the manifest's mapping of the intent, before the activity is
        // built.
        assertEquals(HomeActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(HomeActivity::class.java, intent).create().start().resume().get()
            .also { idle() }
    }

    /**
     * Twenty rounds of idle and a 20 ms sleep, about 400 ms, give work posted later to the main
     * looper a chance to run. Unlike the polls elsewhere, it has no condition and always waits the
     * full time.
     */
    private fun idle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun HomeActivity.tab(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun HomeActivity.select(itemId: Int): Fragment? {
        // Setting selectedItemId goes through the navigation's selection handling as a tap would,
        // so the returned fragment is whatever the activity put in the container.
        findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = itemId
        idle()
        return tab()
    }

    /**
     * Checks the activity's started intents first and then the application's, since a start may be
     * recorded on either. It tries up to 50 rounds of 100 ms and returns null if nothing shows.
     */
    private fun nextStarted(from: android.app.Activity): Intent? {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            (shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun theSignedInStartEndsOnHomeOnTheExploreTab() {
        // A previous start left its marker, so this one is not taken for cleared app data.
        get<DetectClearAppDataUseCase>().detectClearedAppData().blockingGet()
        AppBackend.start(signIn = true)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch)
            .create().start().postCreate(null).resume().get()
        // requireNotNull turns a missing start into a failure with this message, instead of a null
        // error inside openHome.
        val next = requireNotNull(nextStarted(splash)) { "the splash screen started no activity" }
        assertEquals(ACTION_START_HOME, next.action)
        val home = openHome(next)
        assertTrue(home.tab() is ExploreFragment)
    }

    @Test
    fun eachTabSelectedShowsItsFragment() {
        val home = openHome(homeIntent(HomeDetailInfo(NavigationIds.exploreId)))
        assertTrue(home.select(NavigationIds.searchId) is SearchWebViewFragment)
        assertTrue(home.select(NavigationIds.myRecipesId) is MyRecipesFragment)
        assertTrue(home.select(NavigationIds.shoppingListId) is ShoppingListFragment)
        assertTrue(home.select(NavigationIds.exploreId) is ExploreFragment)
        // For You is tried only on a home opened with forYouEnabled set.
        val forYouHome = openHome(homeIntent(HomeDetailInfo(NavigationIds.searchId, forYouEnabled = true)))
        assertTrue(forYouHome.select(NavigationIds.forYouId) is ForYouFragment)
    }

    @Test
    fun theHomeActionAskingForATabOpensIt() {
        // Builds a dispatcher over the list Koin holds under the action handlers name, so the home
        // action goes the same way the app's own code sends it. The started intent is then read
        // from the application.
        val dispatcher = ActionDispatcher(KoinJavaComponent.get(List::class.java, named("action handlers")), app)
        dispatcher.dispatch(ACTION_START_HOME, HomeDetailInfo(NavigationIds.shoppingListId)).blockingAwait()
        val intent = requireNotNull(shadowOf(app).nextStartedActivity)
        assertTrue(openHome(intent).tab() is ShoppingListFragment)
    }

    @Test
    fun thePlannerTabShowsThePageThePresenterPicks() {
        val setCalendar = get<SetWeekCalendarVisibleUseCase>()
        // Makes the week calendar visible first, so the planner tab opens on the calendar page.
        setCalendar.setVisible(true).blockingAwait()
        val home = openHome(homeIntent(HomeDetailInfo(NavigationIds.plannerId)))
        assertTrue(home.tab() is PlannerCalendarFragment)
        // Cook today is chosen: the planner tab opens it from now on.
        home.openSettings()
        idle()
        assertTrue(home.tab() is CookTodayFragment)
        home.select(NavigationIds.searchId)
        assertTrue(home.select(NavigationIds.plannerId) is CookTodayFragment)
    }

    @Test
    fun comingToTheForegroundShowsTheUnopenedNotificationsOnTheBadges() {
        val notifications = get<NotificationCenterRepository>()
        notifications.saveItems(
            listOf(NotificationCenterItem("Welcome", "Your trial started", null).apply { id = "n1" })
        ).blockingAwait()
        // The expected badge number is counted from the stored items the same way, as those still
        // visible, rather than fixed at one.
        val unopened = notifications.observeItems().blockingFirst().count { it.isVisible }
        // Robolectric installs no content provider, so the process owner is moved as Android's start
        // provider would move it: in the background while home opens, then to the foreground.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.CREATED
        val home = openHome(homeIntent(HomeDetailInfo(NavigationIds.searchId)))
        process.currentState = Lifecycle.State.STARTED
        idle()
        // getBadge returns null when no badge was created, so the !! fails the test if
        // foregrounding did not set one.
        val badge = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.getBadge(NavigationIds.exploreId)!!
        assertEquals(unopened, badge.number)
        assertTrue(badge.isVisible)
        // The tab being shown hides its own badge.
        home.select(NavigationIds.exploreId)
        assertFalse(badge.isVisible)
    }

    private companion object {
        const val ACTION_START_HOME = "com.garrorio.evromex.ACTION_START_HOME"
    }
}
