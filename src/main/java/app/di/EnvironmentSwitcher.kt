/*
 * Switches the app to a named environment and signs in, as one Completable whose steps run
 * strictly in order: set the environment, sync the default market, run the caller's sign-in,
 * refresh owned recipes, then force-reload the subscription. Any failing step stops the steps
 * after it. A failed subscription reload goes through the nested handler, which may track the
 * error, logs out and then fails the chain with the original error.
 */
package app.di

import app.environment.SetEnvironmentUseCase
import app.realm.LogoutExecutor
import app.tracking.EventTracker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import locale.SyncDefaultMarketUseCase
import subscription.recipes.LoadOwnedRecipesUseCase
import subscription.recipes.SubscriptionRepository

class EnvironmentSwitcher(
    private val setEnvironmentUseCase: SetEnvironmentUseCase,
    private val setDefaultLocalizationUseCase: SyncDefaultMarketUseCase,
    private val loadSubscriptionUseCase: SubscriptionRepository,
    private val loadOwnedRecipesUseCase: LoadOwnedRecipesUseCase,
    private val logoutExecutor: LogoutExecutor,
    private val eventTracker: EventTracker
) : SignInDelegate {
    private class LogoutErrorHandler(
        private val eventTracker: EventTracker,
        private val logoutExecutor: LogoutExecutor,
        private val logErrors: Boolean
    ) {
        // Logs out and passes the original error on
        fun handleLogoutError(throwable: Throwable): SingleSource<Any> {
            // Tracking is opt-in for each call, through the logErrors flag passed to
            // signInWithEnvironment.
            if (logErrors) {
                eventTracker.trackError("logout", throwable)
            }
            // The original throwable is emitted only after logout completes, so the caller still
            // sees the failure; if logout itself fails, that error is emitted instead.
            return logoutExecutor.logout().andThen(Single.error<Any>(throwable))
        }
    }

    override fun signInWithEnvironment(
        environment: String,
        logErrors: Boolean,
        signInUseCase: Completable
    ): Completable {
        // Only a subscription failure triggers logout; errors from the earlier steps, including
        // recipe loading, reach the caller directly. The recipe result is turned into an
        // Observable and its elements are ignored, which waits for it to finish. map<Any> widens
        // the subscription type to match the handler's SingleSource<Any>.
        return setEnvironmentUseCase.setEnvironment(environment)
            .andThen(setDefaultLocalizationUseCase.sync())
            .andThen(signInUseCase)
            .andThen(
                loadOwnedRecipesUseCase.loadOwnedRecipes(shouldRefresh = true)
                    .toObservable()
                    .ignoreElements()
            )
            .andThen(
                loadSubscriptionUseCase.getSubscription(forceReload = true).map<Any> { it }
                    .onErrorResumeNext(
                        LogoutErrorHandler(eventTracker, logoutExecutor, logErrors)::handleLogoutError
                    )
                    .ignoreElement()
            )
    }
}
