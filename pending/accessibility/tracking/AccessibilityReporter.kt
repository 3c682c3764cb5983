package accessibility.tracking

import accessibility.listener.AccessibilityListener
import accessibility.tracker.AccessibilityTracker
import domain.LifecycleAware
import io.reactivex.rxjava3.core.Completable
import navigation.NavigationHost

/**
 * Each method calls accessibilityTracker.track() on subscription and swallows any error, so
 * callers always see completion.
 */
class AccessibilityReporter(private val accessibilityTracker: AccessibilityTracker) :
        AccessibilityListener, NavigationHost, LifecycleAware {

    /**
     * Nothing runs until subscription, because fromAction defers the call.
     */
    override fun startTracking(): Completable {
        return Completable.fromAction { accessibilityTracker.track() }
                .onErrorComplete()
    }

    override fun stopTracking(): Completable {
        return Completable.fromAction { accessibilityTracker.track() }
                .onErrorComplete()
    }

    override fun navigator(): Completable {
        return Completable.fromAction { accessibilityTracker.track() }
                .onErrorComplete()
    }
}
