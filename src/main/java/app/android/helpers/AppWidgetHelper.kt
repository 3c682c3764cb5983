package app.android.helpers

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.JobIntentService

/** The ids of the placed widgets that the given provider of this app hosts. */
fun getAppWidgetIds(context: Context, providerClass: Class<*>): IntArray =
    AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, providerClass))

/**
 * Hands the widget ids (extra "appWidgetIds") and the optional arguments to the widget service as
 * one unit of work under its job id.
 */
fun enqueueWidgetService(context: Context, widgetIds: IntArray, widgetService: Class<*>, jobId: Int, args: Bundle? = null) {
    val work = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
    args?.let { work.putExtras(it) }
    JobIntentService.enqueueWork(context, ComponentName(context, widgetService), jobId, work)
}

/** Opens the app at its start, as the launcher does. */
fun createSplashPendingIntent(context: Context): PendingIntent {
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
    return PendingIntent.getActivity(context, 0, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE)
}

object AppWidgetHelper {
    /** The number of widgets of this app placed on the home screen, over all of its providers. */
    fun countAppWidgets(context: Context): Int {
        val manager = AppWidgetManager.getInstance(context)
        return manager.installedProviders
            .filter { it.provider.packageName == context.packageName }
            .sumOf { manager.getAppWidgetIds(it.provider).size }
    }
}
