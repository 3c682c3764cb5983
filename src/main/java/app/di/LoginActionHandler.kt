/*
 * Handles only the start-login action, and only when a context is present; any other action, or a
 * null context, completes without doing anything. For a start-login action it reads whether the
 * login code grant flow is enabled and turns that Boolean into a login action id through
 * toStringValue. It then dispatches that id through the ActionDispatcher, or, if the parcelable
 * yields a detail id, starts the login screen with the detail screen stacked above it.
 */
package app.di

import android.content.Context
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.di.modules.ActionDispatcher
import app.di.modules.getDetailIdValue
import app.logging.Logger
import app.login.IsLoginCodeGrantFlowEnabledUseCase
import app.login.action.toStringValue
import app.rx.createActionIntent
import io.reactivex.rxjava3.core.Completable

class LoginActionHandler(
    private val isLoginCodeGrantFlowEnabledUseCase: IsLoginCodeGrantFlowEnabledUseCase
) : ActionDispatcher.ActionHandler {
    private class LoginActionStarter(
        private val parcelable: Parcelable?,
        private val rxBroadcast: ActionDispatcher,
        private val requestCode: Int?,
        private val flags: Int,
        private val context: Context
    ) {
        /**
         * loginActionId is the string derived from the enabled flag, not the incoming start-login
         * action id.
         */
        fun startLoginAction(loginActionId: String): Completable {
            Logger.info("Start login with action $loginActionId")
            // detailId is null both when no parcelable was given and when getDetailIdValue finds
            // none.
            val detailId = if (parcelable != null) parcelable.getDetailIdValue() else null
            return if (detailId == null) {
                // A missing request code is sent as 0; flags are passed through unchanged.
                rxBroadcast.dispatch(loginActionId, requestCode = requestCode ?: 0, flags = flags)
            } else {
                // fromAction delays starting the activities until the Completable is subscribed.
                Completable.fromAction {
                    launchLoginFlow(context, loginActionId, requestCode, detailId)
                }
            }
        }

        // Starts the login screen with the detail screen stacked on top of it
        private fun launchLoginFlow(
            context: Context,
            loginActionId: String,
            requestCode: Int?,
            detailId: String
        ) {
            // The first intent sits at the bottom of the back stack, so back from the detail
            // screen returns to login. Neither flags nor the request code apply on this path.
            TaskStackBuilder.create(context)
                .addNextIntent(
                    context.createActionIntent(loginActionId)
                )
                .addNextIntent(context.createActionIntent(actionId = detailId))
                .startActivities()
        }
    }

    private fun startLogin(
        context: Context,
        rxBroadcast: ActionDispatcher,
        parcelable: Parcelable?,
        requestCode: Int?,
        flags: Int
    ): Completable {
        // Each emitted flag value starts one login attempt; if execute() errors, the Completable
        // errors and no login is started.
        return isLoginCodeGrantFlowEnabledUseCase.execute().map(Boolean::toStringValue)
            .flatMapCompletable(
                LoginActionStarter(
                    parcelable,
                    rxBroadcast,
                    requestCode,
                    flags,
                    context
                )::startLoginAction
            )
    }

    override fun handle(
        context: Context?,
        rxBroadcast: ActionDispatcher,
        actionId: String,
        parcelable: Parcelable?,
        requestCode: Int?,
        flags: Int
    ): Completable {
        // The action id must match exactly; no other action is handled here.
        return if (context != null && actionId == "com.garrorio.evromex.ACTION_START_LOGIN") {
            startLogin(context, rxBroadcast, parcelable, requestCode, flags)
        } else {
            Completable.complete()
        }
    }
}
