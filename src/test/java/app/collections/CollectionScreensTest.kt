package app.collections

import android.app.Activity
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.modules.ActionDispatcher
import app.di.modules.toDetailId
import backend.AppBackend
import backend.BackendServer
import backend.MyRecipesStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import recipe.collection.usecase.CollectionRepository
import java.util.concurrent.TimeUnit
import search.TabHostActivity

/** The collection screens as the app opens them, through its action handlers, against the organize stand-in. */
@RunWith(RobolectricTestRunner::class)
class CollectionScreensTest {

    private val server: BackendServer = AppBackend.start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    @Test
    fun aCollectionOpensOnItsRecipes() {
        server.myRecipes.putRecipe("r1", "Lentil soup")
        server.myRecipes.putRecipe("r2", "Pea soup")
        val soups = customList("Soups", "r1", "r2")
        // The custom lists as the my-recipes sync stores them after sign-in.
        KoinJavaComponent.get<CollectionRepository>(CollectionRepository::class.java).observeCustomCollections(true).blockingFirst()

        val screen = open("com.garrorio.evromex.ACTION_START_COLLECTION", soups.id.toDetailId())

        waitFor({ texts(screen.window.decorView) }) { it.containsAll(listOf("Soups", "Lentil soup", "Pea soup")) }
    }

    private fun customList(title: String, vararg recipeIds: String) =
        MyRecipesStandIn.StoredList("list-$title", "CUSTOMLIST", title, server.auth.account.username).also {
            it.recipeIds += recipeIds
            server.myRecipes.customLists[it.id] = it
        }

    /** Sends the action through the app's action handlers and builds the screen that it starts. */
    private fun open(action: String, data: Parcelable?): Activity {
        @Suppress("UNCHECKED_CAST")
        val handlers = KoinJavaComponent.get<List<*>>(List::class.java, named("action handlers")) as List<ActionDispatcher.ActionHandler>
        val host = Robolectric.buildActivity(TabHostActivity::class.java).setup().get()
        ActionDispatcher(handlers, host).dispatch(action, data).blockingAwait()
        val intent = shadowOf(host).nextStartedActivity!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun <T> waitFor(value: () -> T, condition: (T) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition(value())) {
            check(System.currentTimeMillis() < end) { "timed out: ${value()}" }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
