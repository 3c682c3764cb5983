package backend

import app.login.LoginRepository
import app.repository.EnvironmentRepository
import org.koin.core.context.GlobalContext

/**
 * Starts the backend stand-in and points the running app at it through its own base-URL setting
 * (EnvironmentRepository), in the Koin that the Application started; signs in through the app's
 * LoginRepository with the stand-in's account.
 */
object AppBackend {
    @JvmStatic
    @JvmOverloads
    fun start(signIn: Boolean = true): BackendServer {
        val server = BackendServer.start()
        val koin = GlobalContext.get()
        koin.get<EnvironmentRepository>().setBaseUrl(server.baseUrl)
        if (signIn) {
            koin.get<LoginRepository>().login(server.auth.account.username, server.auth.account.password).blockingAwait()
        }
        return server
    }
}
