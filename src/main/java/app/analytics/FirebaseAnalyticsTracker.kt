/*
 * Wraps a FirebaseAnalytics instance to log events, screen views and user properties. When
 * Crashlytics can be obtained, it also forwards custom keys and exceptions to it. Event parameters
 * go through a Map-to-Bundle conversion that picks a typed setter for each value.
 * currentScreenName is updated by logScreenView and cleared by resetScreenName, so repeated views
 * of one screen log once.
 */
package app.analytics

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import bundlebuilder.AnalyticsBundleBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.Serializable

class FirebaseAnalyticsTracker(
  private val firebaseAnalytics: FirebaseAnalytics,
) {
  private var currentScreenName: String = ""

  /** Crashlytics runs on the default FirebaseApp, which stays off while no configuration is bundled: keys and reports are then dropped. */
  private val crashlytics: FirebaseCrashlytics?
    get() = runCatching { FirebaseCrashlytics.getInstance() }.getOrNull()

  /**
   * The checks run in order, so Bundle wins over Parcelable, and typed arrays and CharSequence
   * (String included) win over Serializable. Boxed Int, Long, Boolean and Double fall through to
   * putSerializable. Any other value throws, and entries already put stay in the bundle.
   */
  private fun Map<String, Any>.toBundle(bundle: Bundle = Bundle()): Bundle {
    for (entry in entries) {
      val key = entry.key
      when (val value = entry.value) {
        is IBinder -> bundle.putBinder(key, value)
        is Bundle -> bundle.putBundle(key, value)
        is Byte -> bundle.putByte(key, value)
        is ByteArray -> bundle.putByteArray(key, value)
        is Char -> bundle.putChar(key, value)
        is CharArray -> bundle.putCharArray(key, value)
        is CharSequence -> bundle.putCharSequence(key, value)
        is Float -> bundle.putFloat(key, value)
        is FloatArray -> bundle.putFloatArray(key, value)
        is Parcelable -> bundle.putParcelable(key, value)
        is Serializable -> bundle.putSerializable(key, value)
        is Short -> bundle.putShort(key, value)
        is ShortArray -> bundle.putShortArray(key, value)
        else -> throw RuntimeException("type not supported")
      }
    }
    return bundle
  }

  fun logEvent(eventName: String, vararg parameters: Pair<String, Any>) {
    firebaseAnalytics.logEvent(eventName, parameters.toMap().toBundle())
  }

  fun setAnalyticsCollectionEnabled(
    enabled: Boolean,
  ) {
    firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
  }

  fun resetAnalyticsData() {
    firebaseAnalytics.resetAnalyticsData()
  }

  /**
   * Reset screen name memory used by [logScreenView], so that its check succeeds again
   * for the last reported screen name.
   */
  fun resetScreenName() {
    this.currentScreenName = ""
  }

  fun setCrashlyticsKey(key: String, value: String) {
    crashlytics?.setCustomKey(key, value)
  }

  fun setUserProperty(key: String, value: String) {
    firebaseAnalytics.setUserProperty(key, value)
  }

  /**
   * A message gives Exception(message, cause), and a null message gives Exception(cause). Nothing
   * is recorded without Crashlytics.
   */
  fun recordException(message: String?, cause: Throwable) {
    val theThrowable = message?.let {
      Exception(message, cause)
    } ?: run {
      Exception(cause)
    }

    crashlytics?.recordException(theThrowable)
  }

  fun logScreenView(screenName: String) {
    // "home" twice in a row sends one event, while "home", "cart", "home" sends three. An empty
    // name is skipped until another name is logged.
    if (screenName != this.currentScreenName) {
      firebaseAnalytics.logEvent(
        FirebaseAnalytics.Event.SCREEN_VIEW,
        AnalyticsBundleBuilder()
          .apply { put(FirebaseAnalytics.Param.SCREEN_NAME, screenName) }
          .build()
      )
      this.currentScreenName = screenName
    }
  }

  fun syncUserId() {
    // The id arrives asynchronously. Only a successful result sets both the userId property and
    // the user ID, and a failed task changes nothing.
    firebaseAnalytics.appInstanceId.addOnSuccessListener { userId ->
      firebaseAnalytics.setUserProperty("userId", userId)
      firebaseAnalytics.setUserId(userId)
    }
  }
}
