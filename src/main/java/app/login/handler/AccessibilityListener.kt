package app.login.handler

import io.reactivex.rxjava3.core.Completable

/** A "login handler": runs once the user has signed in. */
interface AccessibilityListener {

    fun onLogin(): Completable
}
