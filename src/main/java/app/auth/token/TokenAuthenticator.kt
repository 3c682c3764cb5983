package app.auth.token

import auth.AccountManagerRepository
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.account.AuthInterceptor
import app.realm.LogoutExecutor
import app.featuretoggle.FeatureToggleRepository
import app.token.TokenRepository
import errors.unwrap
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import app.logging.Logger
import login.LoginActionUtils
import retrofit2.HttpException
import io.reactivex.rxjava3.schedulers.Schedulers as AppSchedulers
import app.tracking.EventTracker

private const val HEADER_ACCESS_TOKEN = "Authorization"

class TokenAuthenticator(
        private val tokenRefreshRepository: TokenRepository,
        private val accountManagerRepository: AccountManagerRepository,
        private val featureToggleRepository: FeatureToggleRepository,
        private val logoutExecutor: LogoutExecutor,
        private val context: Context,
        private val eventTracker: EventTracker
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // The whole operation is synchronized, so concurrent calls share one refresh
        // and all of them end up with the same valid access token.
        synchronized(this) {
            // check if getting a new token is even possible at the moment
            val refreshToken = accountManagerRepository.accessToken
                .onErrorReturn { "" }
                .blockingGet()

            // fail if there is no stored token
            if (refreshToken.isEmpty()) {
                // With no stored token there is nothing to retry with, so no new request is built.
                return null
            }

            // refresh only if the failed request was sent with the stored token
            val accessToken = if (isAuthorizedWith(response, refreshToken)) {
                // Reached only when the failed request carried the stored token. Otherwise another
                // caller already replaced it, and the stored one is retried without a new refresh.
                try {
                    tokenRefreshRepository.revokeAllTokens()
                            .subscribeOn(AppSchedulers.io())
                            .blockingGet()
                } catch (e: Exception) {
                    Logger.error(e, "token refresh failed")
                    // if we dont get authenticated make sure to initiate a logout and
                    // start the sign in activity to bring the user back to the app screen
                    // otherwise the user is blocked and not able to do anything inside the app
                    val ie = e.unwrap()
                    // Only an auth failure with a client error code logs the user out. Any other
                    // error just returns null and keeps the session.
                    if (ie is HttpException && ie.code() in 400..499) {
                        redirectToLogin(ie)
                    }
                    return null
                }
            } else refreshToken

            accessToken.let {
                // Retries the same request with its Authorization header replaced by the resulting
                // token.
                return response.request.newBuilder().header(HEADER_ACCESS_TOKEN, AuthInterceptor.headerValue(it)).build()
            }
        }
    }

    @Synchronized
    private fun redirectToLogin(e: HttpException) {
        // store error code before logout to track user out reason
        eventTracker.track("logout", e)
        // Blocks until logout finishes and the trial toggle has picked the login action, so the
        // intent below names the right screen.
        val loginAction: String = logoutExecutor.execute()
                .andThen(featureToggleRepository.isTrialEnabled().map { LoginActionUtils.loginAction(it) })
                .observeOn(AppSchedulers.io())
                .blockingGet()

        Logger.info("Redirecting to login after token refresh failure with action $loginAction")

        // The activity is started on the main looper, whatever thread authenticate runs on.
        Handler(Looper.getMainLooper()).post {
            val intent = Intent(loginAction).apply {
                `package` = context.applicationContext.packageName // force this app
                // NEW_TASK is needed to start from a non-activity context. CLEAR_TASK drops the
                // back stack so logged-in screens can't be reached again.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }
    }

    /**
     * A suffix match ignores any prefix headerValue puts before the token. A missing header counts
     * as not authorized.
     */
    private fun isAuthorizedWith(response: Response, authorizationToken: String): Boolean =
            response.request.header(HEADER_ACCESS_TOKEN)?.endsWith(authorizationToken) ?: false

}
