/*
 * Registers or removes this installation's Firebase push token at the remote-monitoring backend.
 * Both calls walk the same chain: read the root home, fetch the home at its rmi-config link, take
 * that home's push-token link, then get the token from Firebase Messaging and send it to that link
 * or delete it there. A missing link at either step fails the chain with IllegalStateException.
 */
package token

import android.content.Context
import app.connector.ConnectorResult
import app.landara.LandaRaApi
import com.evromex.android.foundation.data.landara.LandaRaTokenDto
import com.evromex.android.foundation.data.landara.TokenDto
import com.evromex.android.foundation.data.landara.Tokens
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import landara.api.LandaRaHomeApi

/**
 * Registers this installation's push token with remote monitoring, at the push-token link of the
 * rmi-config home document.
 */
class TokenRepository(
    private val context: Context,
    private val connectorResult: ConnectorResult,
    private val landaRaHomeApi: LandaRaHomeApi,
    private val landaRaApi: LandaRaApi,
) {
    /**
     * Nothing is cached, so each call resolves both home documents and the token again. The
     * package name fills both the second constructor argument and mobileAppId.
     */
    fun registerToken(): Completable =
        connectorResult.getRootHome()
            .flatMap { root ->
                root.links.rmiConfig?.href?.let(landaRaHomeApi::fetchHome)
                    ?: Single.error(IllegalStateException("no rmi-config link"))
            }
            .flatMapCompletable { home ->
                val url = home.links.pushTokens?.href
                    ?: return@flatMapCompletable Completable.error(IllegalStateException("no push-token link"))
                // The token is fetched only after the push-token link is found, so a missing link
                // never reaches Firebase.
                pushToken().flatMapCompletable { token ->
                    landaRaApi.sendToken(url, LandaRaTokenDto(token, context.packageName, mobileAppId = context.packageName))
                }
            }

    /** Removes this installation's push token from remote monitoring, as when notifications are turned off. */
    fun unregisterToken(): Completable =
        connectorResult.getRootHome()
            .flatMap { root ->
                root.links.rmiConfig?.href?.let(landaRaHomeApi::fetchHome)
                    ?: Single.error(IllegalStateException("no rmi-config link"))
            }
            .flatMapCompletable { home ->
                val url = home.links.pushTokens?.href
                    ?: return@flatMapCompletable Completable.error(IllegalStateException("no push-token link"))
                // The token goes in a one-element Tokens list, so only this installation's token
                // is named in the delete.
                pushToken().flatMapCompletable { token -> landaRaApi.deleteTokens(url, Tokens(listOf(TokenDto(token)))) }
            }

    /**
     * Bridges Firebase's Task callbacks into a Single: success emits the token. Failure uses
     * tryOnError, so an error arriving after the Single is disposed is dropped instead of reaching
     * RxJava's global error handler. Disposing does not cancel the Firebase task.
     */
    private fun pushToken(): Single<String> = Single.create { emitter ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { emitter.onSuccess(it) }
            .addOnFailureListener { emitter.tryOnError(it) }
    }
}
