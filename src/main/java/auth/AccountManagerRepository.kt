/*
 * Declares reactive access to the stored account. Tokens, user info and the web session are read
 * as Singles. Saving credentials, clearing accounts and storing the subscription are Completables
 * that signal only completion or error.
 */
package auth

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import subscription.recipes.Subscription

/** The signed-in account and its tokens, kept in Android's AccountManager. */
interface AccountManagerRepository {

    val accessToken: Single<String>

    val refreshToken: Single<String>

    val userInfo: Single<UserInfo>

    val webSession: Single<String>

    fun getAccessTokenExpiry(): Single<Long>

    fun checkAccessToken(): Completable

    fun saveAuth(auth: AuthCredentials): Completable

    fun clearAccounts(clear: Boolean): Completable

    fun getSubscription(): Single<Subscription>

    fun setSubscription(subscription: Subscription): Completable
}
