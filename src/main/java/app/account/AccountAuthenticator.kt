/*
 * Answers the account manager's requests for the app's account. Adding an account and updating
 * credentials both return an intent to the login screen. Token requests return the token already
 * stored on the account, when it has one. Feature checks always answer false, credential
 * confirmation returns null, and editing properties throws.
 */
package app.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * The authenticator of the app's account type (the package name), which AccountAuthStore adds its
 * account under. New accounts and expired tokens go through the login screen.
 */
class AccountAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

    /**
     * The intent is limited to this app's package and carries the response under the account
     * manager's key, which is how an authenticator's activity answers the caller that is waiting.
     */
    private fun loginIntent(response: AccountAuthenticatorResponse?): Bundle = Bundle().apply {
        putParcelable(
            AccountManager.KEY_INTENT,
            Intent("com.garrorio.evromex.ACTION_START_LOGIN")
                .setPackage(context.packageName)
                .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        )
    }

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?,
    ): Bundle = loginIntent(response)

    /** The stored token when there is one, else the login screen. */
    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account,
        authTokenType: String?,
        options: Bundle?,
    ): Bundle {
        // peekAuthToken only reads the cached token and makes no network call. A null or empty
        // result, as for a token never set or since invalidated, sends the caller to login
        // instead.
        val token = AccountManager.get(context).peekAuthToken(account, authTokenType)
        return if (token.isNullOrEmpty()) {
            loginIntent(response)
        } else {
            Bundle().apply {
                putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
                putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
                putString(AccountManager.KEY_AUTHTOKEN, token)
            }
        }
    }

    /**
     * The token type itself serves as its label.
     */
    override fun getAuthTokenLabel(authTokenType: String?): String? = authTokenType

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?,
    ): Bundle = loginIntent(response)

    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle =
        throw UnsupportedOperationException()
}
