/*
 * Bridges login, token refresh and navigation callbacks to the tracker. Each returns a Completable
 * that clears the tracker's stored user data.
 */
package accessibility.tracking

import app.login.handler.AccessibilityListener
import app.tracking.EventTracker as AccessibilityTracker
import domain.LifecycleAware
import io.reactivex.rxjava3.core.Completable
import navigation.NavigationHost

/**
 * Each method calls accessibilityTracker.clearUserData() on subscription and swallows any error, so
 * callers always see completion.
 */
class AccessibilityReporter(private val accessibilityTracker: AccessibilityTracker) :
        AccessibilityListener, NavigationHost, LifecycleAware {

    override fun onLogin(): Completable {
        // fromAction defers the call, so building the Completable clears nothing until a caller
        // subscribes to it.
        return Completable.fromAction { accessibilityTracker.clearUserData() }
                .onErrorComplete()
    }

    override fun onTokenRefreshed(): Completable {
        return Completable.fromAction { accessibilityTracker.clearUserData() }
                .onErrorComplete()
    }

    override fun navigator(): Completable {
        return Completable.fromAction { accessibilityTracker.clearUserData() }
                .onErrorComplete()
    }
}
