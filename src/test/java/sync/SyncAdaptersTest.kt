/*
 * Runs each declared sync adapter the way Android's sync manager does, by binding its service and
 * calling startSync on the non-public ISyncAdapter interface through reflection. declaredAdapters
 * reads the manifest's sync adapter services and their content authorities. sync builds the
 * service, fakes the ISyncContext with a dynamic proxy to catch the reported SyncResult, and waits
 * for it while idling the main looper. The tests then check the stored data through Koin, and that
 * a failed server request is reported as a soft error.
 */
package sync

import android.accounts.Account
import android.app.Service
import android.content.Intent
import android.content.SyncResult
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Process
import backend.AppBackend
import backend.BackendServer
import backend.CreatedRecipesStandIn
import domain.CustomerRecipesRepositoryContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder
import subscription.recipes.OwnershipRepository
import java.lang.reflect.Proxy
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The sync adapters the manifest declares, run as Android's sync manager runs them: it binds the
 * service and starts a sync on the adapter's binder, which reports its SyncResult back.
 */
@RunWith(RobolectricTestRunner::class)
class SyncAdaptersTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
    }

    @After
    fun tearDown() = server.stop()

    /** The declared sync adapter services, by their content authority. */
    private fun declaredAdapters(): Map<String, String> {
        val intent = Intent("android.content.SyncAdapter").setPackage(app.packageName)
        // Each service's sync adapter XML is read up to its first start tag, whose
        // contentAuthority attribute keys the map; a repeated authority would keep the last
        // service.
        return app.packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA).associate { info ->
            val xml = info.serviceInfo.loadXmlMetaData(app.packageManager, "android.content.SyncAdapter")
            while (xml.next() != org.xmlpull.v1.XmlPullParser.START_TAG) Unit
            xml.getAttributeValue("http://schemas.android.com/apk/res/android", "contentAuthority") to info.serviceInfo.name
        }
    }

    private fun sync(authority: String): SyncResult {
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName(declaredAdapters().getValue(authority)) as Class<out Service>
        val intent = Intent("android.content.SyncAdapter")
        // Robolectric creates the service, and the binder from onBind is what the sync manager
        // would talk to.
        val binder: IBinder = Robolectric.buildService(service, intent).create().get().onBind(intent)!!
        val contextClass = Class.forName("android.content.ISyncContext")
        val results = ArrayBlockingQueue<SyncResult>(1)
        // Only onFinished matters: its SyncResult is queued, and every other call on the context
        // returns null.
        val syncContext = Proxy.newProxyInstance(contextClass.classLoader, arrayOf(contextClass)) { _, method, args ->
            if (method.name == "onFinished") results.add(args[0] as SyncResult)
            null
        }
        // ISyncAdapter is not public API, so its Stub is reached by reflection to wrap the binder.
        val adapter = Class.forName("android.content.ISyncAdapter\$Stub").getMethod("asInterface", IBinder::class.java).invoke(null, binder)
        // The adapter takes sync requests from the system alone.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID)
        adapter.javaClass.getMethod("startSync", contextClass, String::class.java, Account::class.java, Bundle::class.java)
            .invoke(adapter, syncContext, authority, Account(server.auth.account.username, app.packageName), Bundle())
        // Resets the calling uid, so later binder calls are not taken as the system's.
        ShadowBinder.reset()
        // Up to 200 rounds of idling the main looper and waiting 100 ms, about 20 seconds, before
        // the sync counts as unfinished.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            results.poll(100, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("the sync did not finish")
    }

    /**
     * One test: each adapter's service keeps one adapter for the life of the process, holding the
     * repositories of the app's first start.
     */
    @Test
    fun theDeclaredSyncAdaptersRunTheirSyncAndAFailedRequestIsLeftToTheSyncManagerToRetry() {
        // Exactly these three authorities are declared.
        assertEquals(setOf("com.evromex.android.shoppinglist", "com.evromex.android.ownership", "com.evromex.android.galtarex"), declaredAdapters().keys)
        server.profile.ownRecipe(server.auth.account.username, "sample-tomato-soup")

        val ownership = sync("com.evromex.android.ownership")
        assertFalse(ownership.toString(), ownership.hasError())
        // The recipe owned on the server before the sync is now in the app's ownership repository.
        assertTrue(GlobalContext.get().get<OwnershipRepository>().getOwnedRecipes(false).blockingGet().contains("sample-tomato-soup"))
        assertFalse(sync("com.evromex.android.shoppinglist").hasError())

        // From here on the list request answers 503.
        server.route("GET", "/shopping-list") { it.respondJson(503, mapOf("error" to "unavailable")) }
        val failed = sync("com.evromex.android.shoppinglist")
        // An I/O error is a soft error: the sync manager retries the sync with back-off.
        assertTrue(failed.hasSoftError())
        assertFalse(failed.hasHardError())
    }

    @Test
    fun theCreatedRecipesSyncAdapterStoresTheRecipesCreatedOnTheServer() {
        server.createdRecipes.recipes["c1"] = CreatedRecipesStandIn.StoredRecipe("c1", "Grandma's stew", null)

        assertFalse(sync("com.evromex.android.galtarex").hasError())

        val stored = GlobalContext.get().get<CustomerRecipesRepositoryContract>().observeGaltaRex(false).blockingFirst()
        assertEquals(listOf("Grandma's stew"), stored.map { it.title })
    }
}
