package app.widget

import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.app.JobIntentService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.di.modules.getActionDataId
import app.keyvalue.KeyValueRepository
import app.login.LoginUseCase
import app.realm.LogoutExecutor
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.R
import com.evromex.android.presentation.splash.DeepLinkActivity
import com.evromex.android.presentation.widget.latestrecipe.multiple.LatestMultipleRecipesWidgetProvider
import com.evromex.android.presentation.widget.latestrecipe.single.LatestRecipeWidgetProvider
import org.junit.After
import usecase.DetectClearAppDataUseCase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowJobScheduler
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The latest-recipe widgets, placed through Robolectric's AppWidgetManager (which calls the
 * provider's onUpdate as the launcher host does), with the app started and the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LatestRecipeWidgetsTest.WorkRunningJobScheduler::class, LatestRecipeWidgetsTest.OneAppWidgetService::class])
class LatestRecipeWidgetsTest {

    /** Robolectric's JobScheduler keeps the jobs but not their work; this one keeps the work too, to run it as the system does. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class WorkRunningJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        @Implementation
        override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
            // Records the job's service component together with the work's intent before passing
            // both on, so Robolectric's scheduler still holds the job as well.
            enqueued += job.service to work.intent
            return super.enqueue(job, work)
        }

        companion object {
            /**
             * Static, so it lives across tests in the one Robolectric process and start clears it.
             * It is concurrent because offMainThread's worker threads may enqueue to it while the
             * main thread polls.
             */
            val enqueued = ConcurrentLinkedQueue<Pair<ComponentName, Intent>>()
        }
    }

    /**
     * On a device every AppWidgetManager talks to the one system service; Robolectric keeps the
     * widgets per manager, and a context made for another locale gets a manager of its own.
     */
    @Implements(AppWidgetManager::class)
    class OneAppWidgetService : ShadowAppWidgetManager() {
        companion object {
            /**
             * Every context resolves to the application context's service, so a widget created
             * through one context and read through another, such as a locale context, is found in
             * the same manager.
             */
            @JvmStatic
            @Implementation
            fun getInstance(context: Context): AppWidgetManager =
                context.applicationContext.getSystemService(Context.APPWIDGET_SERVICE) as AppWidgetManager
        }
    }

    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on each read, but through the shadowed getInstance it is always the application's
     * manager, so createWidget and getViewFor see the same widgets.
     */
    private val widgets: ShadowAppWidgetManager get() = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun start() {
        // Cleared first, so work left by a previous test never runs against this test's widget
        // ids.
        WorkRunningJobScheduler.enqueued.clear()
        // The stored widget states live as long as the process; the widget ids start again with each test.
        KoinJavaComponent.get<KeyValueRepository>(KeyValueRepository::class.java).removeKey("LATEST_RECIPE_WIDGET_STATES_KEY").blockingAwait()
        // start signs in by default, so each test begins signed in unless it logs out.
        server = AppBackend.start()
        server.recipeDetails.recipes["widget-stew"] = mapOf(
            "id" to "widget-stew", "title" to "Winter stew", "language" to "en", "publishedAt" to "2026-12-01"
        )
    }

    /** The process owner outlives the test: leave it in the background. */
    @After
    fun stop() {
        server.stop()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    }

    /** Runs the enqueued work of the widget services, each on a worker thread as JobIntentService does. */
    private fun runWidgetJobs() {
        // onHandleWork is protected, so it is looked up on JobIntentService and made accessible;
        // invoking it on a subclass instance dispatches to that service's override.
        val onHandleWork = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        while (true) {
            // Work that a job enqueues while it runs lands on the same queue and is taken by a
            // later pass, so this returns only once the queue is empty.
            val (component, work) = WorkRunningJobScheduler.enqueued.poll() ?: return
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(component.className) as Class<Service>).create().get()
            offMainThread { onHandleWork.invoke(service, work) }
        }
    }

    /** Runs the block on a worker thread while the main looper delivers what it posts there. */
    private fun offMainThread(block: () -> Unit) {
        // A new single-thread executor per call; an exception in the block stays in the future
        // until get rethrows it.
        val run = Executors.newSingleThreadExecutor().submit(block)
        val until = System.currentTimeMillis() + 30_000
        // Idles the main looper every 10 ms while the block runs, so anything the block waits on
        // that is posted to the main thread can complete; after 30 s it stops waiting.
        while (!run.isDone && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Rethrows the block's failure wrapped in an ExecutionException, or throws
        // TimeoutException if the block is still running one second after the 30 s wait.
        run.get(1, TimeUnit.SECONDS)
        // One last drain for whatever the block posted just before it finished.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The layout passed here is only the initial one. The views read afterwards are whatever the
     * provider and its jobs set.
     */
    private fun place(provider: Class<out AppWidgetProvider>): Int =
        widgets.createWidget(provider, R.layout.recipe_widget_list).also { runWidgetJobs() }

    /**
     * Null when the widget has no view or when the id is absent from the layout it currently
     * shows, so an assertion on the wrong state fails with null instead of throwing.
     */
    private fun text(widgetId: Int, viewId: Int): String? =
        widgets.getViewFor(widgetId)?.findViewById<TextView>(viewId)?.text?.toString()

    @Test
    fun theSingleWidgetShowsTheLatestRecipe() {
        val id = place(LatestRecipeWidgetProvider::class.java)

        assertEquals("Latest recipe", text(id, R.id.widget_recipe_label))
        assertEquals("Winter stew", text(id, R.id.widget_recipe_title))
    }

    @Test
    fun theMultipleWidgetShowsTheLatestRecipes() {
        val id = place(LatestMultipleRecipesWidgetProvider::class.java)

        assertEquals("Latest recipes", text(id, R.id.widget_title))
        assertEquals("Winter stew", text(id, R.id.item_1_title))
        assertEquals(true, text(id, R.id.item_2_title)?.isNotEmpty())
    }

    @Test
    fun theMultipleWidgetShowsTheOnlyRecipeThereIs() {
        // Keeps only the recipe that start added, so the multiple widget has a single recipe for
        // its rows.
        server.recipeDetails.recipes.keys.retainAll(setOf("widget-stew"))

        val id = place(LatestMultipleRecipesWidgetProvider::class.java)

        assertEquals("Winter stew", text(id, R.id.item_1_title))
    }

    @Test
    fun theTallMultipleWidgetShowsFourOfTheServersRecipes() {
        server.recipeDetails.recipes.remove("widget-stew")
        val id = place(LatestMultipleRecipesWidgetProvider::class.java)

        // The launcher reports the new size after the user made the widget tall.
        val options = Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 400) }
        // Calls onReceive on a new provider instance; AppWidgetProvider routes this action to
        // onAppWidgetOptionsChanged with the 400 max height.
        LatestMultipleRecipesWidgetProvider().onReceive(
            app,
            Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options)
        )
        // The fourth row is filled only by the work that the resize enqueued, which runs here.
        runWidgetJobs()

        assertEquals(true, text(id, R.id.item_4_title)?.isNotEmpty())
    }

    @Test
    fun aTapOpensThatRecipe() {
        val id = place(LatestRecipeWidgetProvider::class.java)
        // The click fires the container's pending intent, which Robolectric records as an activity
        // started by the application.
        widgets.getViewFor(id)!!.findViewById<View>(R.id.widget_recipe_container)!!.performClick()
        val link = shadowOf(app).nextStartedActivity
        assertEquals(DeepLinkActivity::class.java.name, link.component?.className)

        // As after an earlier start of the app, so that this one is not taken for cleared app data.
        KoinJavaComponent.get<DetectClearAppDataUseCase>(DetectClearAppDataUseCase::class.java).detectClearedAppData().blockingGet()
        // The recipe screen belongs to another area: a stand-in screen takes its action.
        shadowOf(app.packageManager).addIntentFilterForActivity(
            ComponentName(app, DeepLinkActivity::class.java),
            IntentFilter("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL").apply { addCategory(Intent.CATEGORY_DEFAULT) }
        )
        // Built with the tapped widget's intent, so the deep-link screen reads the recipe id from
        // it.
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        var started: Intent? = null
        // Polls 100 times, 20 ms apart. Each pass drains the activity's and then the application's
        // started intents until both are empty, skipping any other action, and keeps the first
        // recipe-detail intent it finds.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = started ?: generateSequence { shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity }.firstOrNull { it.action == "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL" }
            if (started == null) Thread.sleep(20)
        }
        assertEquals("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL", started?.action)
        // The id carried by the action must be the recipe the widget showed.
        assertEquals("widget-stew", started?.getActionDataId())
    }

    @Test
    fun withNoRecipesTheWidgetShowsItsEmptyState() {
        // With nothing served, the single widget falls back to its empty-state text.
        server.recipeDetails.recipes.clear()

        val id = place(LatestRecipeWidgetProvider::class.java)

        assertEquals(app.getString(R.string.widget_no_recipes), text(id, R.id.widget_empty_text))
    }

    @Test
    fun logoutResetsTheWidgetsToTheSignInPrompt() {
        val id = place(LatestMultipleRecipesWidgetProvider::class.java)
        assertEquals("Winter stew", text(id, R.id.item_1_title))

        // Logout blocks, so it runs off the main thread; the widget work it enqueues is run next.
        offMainThread { KoinJavaComponent.get<LogoutExecutor>(LogoutExecutor::class.java).logout().blockingAwait() }
        runWidgetJobs()

        assertEquals(app.getString(R.string.widget_error_title), text(id, R.id.widget_error_heading))
        assertEquals(app.getString(R.string.widget_error_action_label), text(id, R.id.widget_error_action))
    }

    @Test
    fun anOutdatedWidgetIsUpdatedWhenTheAppComesToTheForeground() {
        val recipes = server.recipeDetails.recipes.toMap()
        server.recipeDetails.recipes.clear()
        val id = place(LatestRecipeWidgetProvider::class.java)
        server.recipeDetails.recipes.putAll(recipes)

        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Set to CREATED first, so that setting STARTED dispatches ON_START to the foreground
        // observers.
        process.currentState = Lifecycle.State.CREATED
        process.currentState = Lifecycle.State.STARTED
        // The observer checks the session first, off the main thread.
        repeat(100) {
            // Waits up to about two seconds for the observer's work to reach the queue. Once it is
            // there, the loop stops idling but still counts out its turns.
            if (WorkRunningJobScheduler.enqueued.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        runWidgetJobs()

        assertEquals("Winter stew", text(id, R.id.widget_recipe_title))
    }

    @Test
    fun signingInUpdatesThePlacedWidgets() {
        // Signed out before placing, so the widget first shows its error state.
        offMainThread { KoinJavaComponent.get<LogoutExecutor>(LogoutExecutor::class.java).logout().blockingAwait() }
        val id = place(LatestRecipeWidgetProvider::class.java)
        assertEquals(app.getString(R.string.widget_error_title), text(id, R.id.widget_error_heading))

        val account = server.auth.account
        offMainThread { KoinJavaComponent.get<LoginUseCase>(LoginUseCase::class.java).login(account.username, account.password).blockingAwait() }
        runWidgetJobs()

        assertEquals("Winter stew", text(id, R.id.widget_recipe_title))
    }
}
