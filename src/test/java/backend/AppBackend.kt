package backend

import app.login.LoginRepository
import android.content.ComponentName
import android.content.IntentFilter
import app.repository.EnvironmentRepository
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the backend stand-in and points the running app at it through its own base-URL setting
 * (EnvironmentRepository), in the Koin that the Application started; signs in through the app's
 * LoginRepository with the stand-in's account. The Play Store's billing service that Play Billing
 * binds to is the server's store stand-in.
 */
object AppBackend {
    @JvmStatic
    @JvmOverloads
    fun start(signIn: Boolean = true): BackendServer {
        val server = BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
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
