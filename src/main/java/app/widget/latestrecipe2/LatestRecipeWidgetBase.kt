/*
 * Base for the latest-recipe home screen widgets. Subclasses supply the layout, and this class
 * passes refresh requests to an injected presenter and draws the empty and error states through
 * AppWidgetManager. Koin creates the presenter with this object as its view, so the presenter
 * calls back into showEmptyState, showError, finish and the subclass's showLatestRecipes.
 * widgetStateSubject completes when finish runs, either directly or after showError, so a caller
 * can wait until a refresh has ended.
 */
package app.widget.latestrecipe2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import app.android.helpers.createSplashPendingIntent
import app.deeplink3.R
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.CompletableSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

abstract class LatestRecipeWidgetBase(
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val widgetIds: IntArray,
): LatestRecipeWidgetContract, KoinComponent {

    /**
     * Created lazily on first use in loadLatestRecipe, with this instance passed as the
     * presenter's view parameter.
     */
    private val presenter: LatestRecipeWidgetPresenter by inject { parametersOf(this) }

    private val _widgetStateSubject: CompletableSubject = CompletableSubject.create()
    val widgetStateSubject: Completable
        get() = _widgetStateSubject

    abstract fun getLayoutId(): Int

    open fun onRefreshChanged(refreshContent: Boolean) {}

    fun loadLatestRecipe(selectedWidgetId: Int, refreshContent: Boolean = false) {
        presenter.refreshWidgets(widgetIds, selectedWidgetId, refreshContent)
    }

    override fun showEmptyState(widgetId: Int) {
        // Only the given widget is redrawn, and tapping its root opens the splash screen.
        with(RemoteViews(context.packageName, getLayoutId())) {
            setOnClickPendingIntent(
                R.id.widget_root,
                createSplashPendingIntent(context)
            )
            setTextViewText(R.id.widget_empty_text, context.getString(R.string.widget_no_recipes))
            appWidgetManager.updateAppWidget(widgetId, this)
        }
    }

    override fun finish() {
        // The guard keeps a second finish call from completing the subject again.
        if (!_widgetStateSubject.hasComplete()) _widgetStateSubject.onComplete()
    }

    override fun showError() {
        with(context) {
            val pendingIntent = createSplashPendingIntent(this)
            // The error layout goes to every widget id this instance holds, not only the one being
            // refreshed.
            widgetIds.forEach { appWidgetId ->
                val views = RemoteViews(packageName, R.layout.widget_error)
                views.setOnClickPendingIntent(R.id.widget_error_container, pendingIntent)
                views.setOnClickPendingIntent(R.id.widget_error_action, pendingIntent)
                views.setTextViewText(R.id.widget_error_heading, getString(R.string.widget_error_title))
                views.setTextViewText(R.id.widget_error_body, context.getString(R.string.widget_error_message))
                views.setTextViewText(R.id.widget_error_action, context.getString(R.string.widget_error_action_label))
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }
        }
        // Completing here lets anyone waiting on widgetStateSubject stop even though the refresh
        // failed.
        finish()
    }

    // A widget has no room for messages: any error shows the error layout.
    override fun showError(message: String) = showError()

    override fun showErrorRes(messageResId: Int, vararg formatArgs: Any) = showError()

    /**
     * Success messages are dropped, and the widget shows nothing for them.
     */
    override fun showSuccessRes(messageResId: Int, vararg formatArgs: Any) = Unit
}
