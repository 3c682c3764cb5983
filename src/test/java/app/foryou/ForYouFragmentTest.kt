package app.foryou

import backend.nodes
import backend.switchOn
import backend.text
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.modules.getActionDataId
import app.myrecipes.repository.BookmarkRepository
import app.notificationcenter.NotificationCenterRepository
import app.welnonor.repository.WelnoNorRepository
import backend.AppBackend
import backend.HomeTabs
import res.NavigationIds
import com.evromex.android.landara.PushNotificationService
import com.google.firebase.messaging.RemoteMessage
import backend.BackendServer
import app.mobile.MobileRepository
import com.evromex.android.presentation.home.HomeActivity
import com.evromex.android.presentation.splash.SplashScreenActivity
import org.robolectric.RuntimeEnvironment
import usecase.DetectClearAppDataUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The For You tab, opened on the home screen as the app opens it with the for_you toggle on, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ForYouFragmentTest {

    /**
     * Started fresh in setUp for every test; tests change its recipes, notifications and config
     * before opening the screen, so the app reads the changed data.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
        freshComposeKoin()
    }

    @After
    fun tearDown() {
        server.stop()
        freshComposeKoin()
    }

    /** Compose keeps the Koin it first read for the life of the process; each test's app starts its own. */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private fun freshComposeKoin() {
        val holderField = androidx.compose.runtime.CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        listOf<Pair<Any, () -> Any>>(
            org.koin.compose.LocalKoinScope to { org.koin.core.context.GlobalContext.get().scopeRegistry.rootScope },
            org.koin.compose.LocalKoinApplication to { org.koin.core.context.GlobalContext.get() },
        ).forEach { (local, producer) ->
            val holder = holderField.get(local)
            holder.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }.set(holder, lazy(producer))
        }
    }

    @Test
    fun showsTheServersRecommendationsBookmarksOneAndOpensProfileAndNotifications() {
        val activity = HomeTabs.open(NavigationIds.forYouId, forYouEnabled = true)
        // The first id in sorted order, so the chosen recipe does not depend on the map's
        // iteration order.
        val first = server.recipeDetails.recipes.keys.sorted().first()
        val title = server.recipeDetails.recipes.getValue(first)["title"] as String
        awaitNodes(activity) { nodes -> nodes.any { it.text() == "Recommended for you" } && nodes.any { it.text() == title } }

        click(activity, "bookmark:$first")
        // Polls the server side until the bookmark is stored, since the click only starts the
        // request.
        awaitNodes(activity) { server.myRecipes.bookmarks.containsKey(first) }
        // Reads the bookmarks back through the app's repository; the result is a list of
        // collections, and the recipe must sit in at least one of them.
        val saved = KoinJavaComponent.get<BookmarkRepository>(BookmarkRepository::class.java).loadBookmarks(true).blockingFirst()
        assertTrue(saved.any { collection -> collection.any { it.id == first } })

        click(activity, "BannerIcon")
        // nextAction gives null once its wait runs out, which fails these equality checks.
        assertEquals("com.garrorio.evromex.ACTION_START_NOTIFICATION_CENTER", nextAction(activity))
        click(activity, "profileButton")
        assertEquals("com.garrorio.evromex.ACTION_START_PROFILE", nextAction(activity))
    }

    @Test
    fun theBentoGridShowsTheServersRecommendationsAndOpensOne() {
        // A fourth recipe fills the first stripe, and the grid draws whole segments of four.
        server.recipeDetails.recipes["bento-stew"] = server.recipeDetails.recipes.values.first() + mapOf("id" to "bento-stew", "title" to "Bento stew")
        val activity = HomeTabs.open(NavigationIds.forYouId, forYouEnabled = true)
        // Waits until the title is drawn exactly twice and keeps both nodes; the click goes
        // through the parent of the last one, which holds the OnClick action.
        val titles = awaitNodes(activity) { nodes -> nodes.count { it.text() == "Bento stew" } == 2 }.filter { it.text() == "Bento stew" }

        titles.last().parent!!.config[SemanticsActions.OnClick].action!!.invoke()
        val started = nextIntent(activity)
        assertEquals("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL", started?.action)
        assertEquals("bento-stew", started?.getActionDataId())
    }

    @Test
    fun theNotificationBannerShowsTheNewestItemAndOpensIt() {
        // The notification is added for the signed-in account on the server; it reaches the app
        // only through the sync below.
        server.notifications.addItem(server.auth.account.username, "Soup week", "Ten new soups", "https://www.evromex.example/recipes/recipe/r1")
        // The sync the notification center's sync worker runs.
        KoinJavaComponent.get<NotificationCenterRepository>(NotificationCenterRepository::class.java).syncNotifications().blockingAwait()
        val activity = HomeTabs.open(NavigationIds.forYouId, forYouEnabled = true)

        // The banner text node has no click action of its own; its parent, clicked below, has one.
        val text = awaitNodes(activity) { nodes -> nodes.any { it.tag() == "BannerText" && it.text() == "Ten new soups" } }.first { it.tag() == "BannerText" }
        // The badge shows 1 for the single item added above.
        assertTrue(nodes(activity.window.decorView).any { it.tag() == "BadgeText" && it.text() == "1" })
        text.parent!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL", nextAction(activity))
    }

    @Test
    fun aCookingActivityShowsTheCookingPillWhichOpensTheCookingCenter() {
        val activity = HomeTabs.open(NavigationIds.forYouId, forYouEnabled = true)
        // Records the ids of clickable nodes on the loaded screen before the push, so the pill can
        // be told apart as a new one.
        val before = awaitNodes(activity) { nodes -> nodes.any { it.text() == "Recommended for you" } }.filter { SemanticsActions.OnClick in it.config }.map { it.id }.toSet()
        val end = System.currentTimeMillis() + java.util.concurrent.TimeUnit.MINUTES.toMillis(12)
        Robolectric.buildService(PushNotificationService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(
                mapOf("id" to "activity-1", "state" to "running", "endTimestamp" to (end / 1000).toString(), "primaryInfo" to "Risotto", "deviceId" to "device-1")
            ).build()
        )
        // The pill is taken to be a clickable node that was not there before the push and carries
        // no test tag.
        val isPill = { node: SemanticsNode -> SemanticsActions.OnClick in node.config && node.id !in before && node.tag() == null }
        awaitNodes(activity) { nodes -> nodes.any(isPill) }.first(isPill).config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals("com.garrorio.evromex.ACTION_START_COOKING_CENTER", nextAction(activity))
        // The stored activity would outlive this test in the process, and a cooking activity hides the banner.
        KoinJavaComponent.get<WelnoNorRepository>(WelnoNorRepository::class.java).deleteAll().blockingAwait()
    }

    @Test
    fun theSignedInStartEndsOnForYouWithTheServersStripesWhenTheServedConfigSwitchesItOn() {
        // Switches for_you on in the served config without having the app fetch it now, so the
        // fetch happens only in the foreground start below.
        server.switchOn("for_you", fetch = false)
        // A previous start left its marker, so this one is not taken for cleared app data.
        KoinJavaComponent.get<DetectClearAppDataUseCase>(DetectClearAppDataUseCase::class.java).detectClearedAppData().blockingGet()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // The splash screen routes without waiting for the foreground's config fetch, so the served
        // toggle takes effect once fetched: on the start after the one that brought the app to the foreground.
        nextIntent(Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get())
        val config = KoinJavaComponent.get<MobileRepository>(MobileRepository::class.java)
        // Polls the app's stored remote config JSON up to 200 times at 100 ms, about twenty
        // seconds, until it contains for_you; once it does, the remaining rounds skip the sleep.
        for (i in 0 until 200) if (!config.getRemoteConfigJson().blockingGet().contains("for_you")) Thread.sleep(100)
        // A second splash start now reads the fetched toggle, and its next intent builds the home
        // activity as the splash screen would start it.
        val home = Robolectric.buildActivity(HomeActivity::class.java, nextIntent(Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get())).setup().get()
        // The fragment in the main container shows where the start was routed.
        assertTrue(home.supportFragmentManager.findFragmentById(com.evromex.android.R.id.fragmentContainer) is ForYouFragment)
        val title = server.recipeDetails.recipes.getValue(server.recipeDetails.recipes.keys.sorted().first())["title"] as String
        awaitNodes(home) { nodes -> nodes.any { it.text() == "Recommended for you" } && nodes.any { it.text() == title } }
    }

    /**
     * Null when nothing was started within nextIntent's wait.
     */
    private fun nextAction(activity: android.app.Activity): String? = nextIntent(activity)?.action

    /**
     * Up to 100 rounds of 20 ms of looper time and a 20 ms sleep. Starts made through the activity
     * and through the application are both checked, and the first one found is returned.
     */
    private fun nextIntent(activity: android.app.Activity): android.content.Intent? {
        repeat(100) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            (shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity)?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * Waits for a node with the tag, then clicks it, or, if it has no OnClick action, its first
     * child that does; first throws NoSuchElementException when no child is clickable. The looper
     * is idled once afterwards so the click's work starts before the caller checks.
     */
    private fun click(activity: android.app.Activity, tag: String) {
        val tagged = awaitNodes(activity) { nodes -> nodes.any { it.tag() == tag } }.first { it.tag() == tag }
        val node = if (SemanticsActions.OnClick in tagged.config) tagged else tagged.children.first { SemanticsActions.OnClick in it.config }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    /**
     * Polls 600 times, each with 20 ms of main looper time and a 20 ms sleep, so for at least
     * about 24 seconds. It returns the first node list that satisfies until, so callers can pick
     * nodes from it.
     */
    private fun awaitNodes(activity: android.app.Activity, until: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
        repeat(600) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            val nodes = nodes(activity.window.decorView)
            if (until(nodes)) return nodes
            Thread.sleep(20)
        }
        // On timeout the message lists each node's text, or its tag when it has no text, to show
        // what the screen did show.
        throw AssertionError("screen never showed it: " + nodes(activity.window.decorView).mapNotNull { it.text() ?: it.tag() })
    }

    /**
     * Null for nodes without a test tag.
     */
    private fun SemanticsNode.tag(): String? = config.getOrNull(SemanticsProperties.TestTag)
}
