/*
 * Answers login, token and navigation callbacks by refreshing the latest-recipe widgets and
 * reporting how many app widgets exist to the tracker. Each callback returns a deferred
 * Completable that does its work only when subscribed and completes even if that work throws.
 */
package app.widget3

import android.content.Context
import app.android.helpers.AppWidgetHelper
import app.login.handler.AccessibilityListener
import domain.LifecycleAware
import navigation.NavigationHost
import app.widget.latestrecipe2.LatestRecipeWidgetHelper
import app.widget6.WidgetCountTracker
import io.reactivex.rxjava3.core.Completable

class WidgetRefresher(private val context: Context,
                      private val widgetTracker: WidgetCountTracker) : AccessibilityListener, NavigationHost, LifecycleAware {

    /**
     * Full path: requests a widget state refresh, redraws all widgets, then reports the count.
     */
    override fun navigator() = Completable.fromAction { resetAndRefresh(context) }.onErrorComplete()

    /**
     * After a token refresh only the count is reported, and no widget is redrawn.
     */
    override fun onTokenRefreshed() = Completable.fromAction { refreshWidget(context) }.onErrorComplete()

    override fun onLogin() = Completable.fromAction { refreshAndReport(context) }.onErrorComplete()

    private fun refreshWidget(context: Context) {
        reportWidget(context)
    }

    private fun refreshAndReport(context: Context) {
        LatestRecipeWidgetHelper.updateAllWidgets(context)
        reportWidget(context)
    }

    private fun resetAndRefresh(context: Context) {
        LatestRecipeWidgetHelper.requestWidgetStateRefresh(context)
        LatestRecipeWidgetHelper.updateAllWidgets(context)
        reportWidget(context)
    }

    private fun reportWidget(context: Context) {
        // Reports the count taken at call time.
        widgetTracker.reportWidgetCount(AppWidgetHelper.countAppWidgets(context))
    }
}
