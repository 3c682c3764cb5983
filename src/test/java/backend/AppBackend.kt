package backend

import app.login.LoginRepository
import android.content.ComponentName
import android.content.ContentProvider
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import app.repository.EnvironmentRepository
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the backend stand-in and points the running app at it through its own base-URL setting
 * (EnvironmentRepository), in the Koin that the Application started; signs in through the app's
 * LoginRepository with the stand-in's account. The Play Store's billing service that Play Billing
 * binds to is the server's store stand-in. As Android does when the process starts, it creates the
 * manifest's content providers (Robolectric creates none): androidx.startup's InitializationProvider
 * attaches ProcessLifecycleOwner, so the app's foreground observers run once its first screen starts.
 */
object AppBackend {
    @JvmStatic
    @JvmOverloads
    fun start(signIn: Boolean = true): BackendServer {
        val server = BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        // Robolectric runs every test's app in one process: androidx.startup's initializer and the
        // process lifecycle's activity counts would still hold the previous test's start, which a new
        // process does not.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val process = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        }
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        val store = ComponentName(PlayStoreStandIn.PACKAGE, PlayStoreStandIn.SERVICE)
        shadowOf(app.packageManager).apply {
            addServiceIfNotPresent(store)
            addIntentFilterForService(store, IntentFilter(PlayStoreStandIn.ACTION))
        }
        shadowOf(app).setComponentNameAndServiceForBindService(store, server.store)
        val koin = GlobalContext.get()
        koin.get<EnvironmentRepository>().setBaseUrl(server.baseUrl)
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.setServerUrl(server.remoteConfig.url)
        if (signIn) {
            koin.get<LoginRepository>().login(server.auth.account.username, server.auth.account.password).blockingAwait()
        }
        return server
    }
}
