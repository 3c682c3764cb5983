package app.di

import io.reactivex.rxjava3.core.Completable

/** Signs in against the chosen environment and loads what the session needs afterwards. */
interface SignInDelegate {

    fun signInWithEnvironment(environment: String, logErrors: Boolean, signInUseCase: Completable): Completable
}
