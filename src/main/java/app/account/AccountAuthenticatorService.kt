package app.account

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** Binds the app's account authenticator for the system's AccountManager and the sync adapters. */
class AccountAuthenticatorService : Service() {

    private lateinit var authenticator: AccountAuthenticator

    override fun onCreate() {
        authenticator = AccountAuthenticator(this)
    }

    override fun onBind(intent: Intent): IBinder? = authenticator.iBinder
}
