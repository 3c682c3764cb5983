/*
 * Finds the app widget ids of each WidgetType's provider and enqueues the background services that
 * reset widget state or redraw widgets. Updates are split by type because each type has its own
 * service class and job id.
 */
package app.widget.latestrecipe2

import android.content.Context
import android.os.Bundle
import app.android.helpers.enqueueWidgetService
import app.android.helpers.getAppWidgetIds
import com.evromex.android.presentation.widget.latestrecipe.reset.ResetWidgetStateService

object LatestRecipeWidgetHelper {

fun getWidgetIds(context: Context, latestRecipeWidget: WidgetType): IntArray {
    return getAppWidgetIds(context, latestRecipeWidget.providerClass)
}

fun getAllWidgetIds(context: Context): IntArray {
    // Joins the ids of every widget type in WidgetType declaration order.
    return WidgetType.values()
        .map { getAppWidgetIds(context, it.providerClass).toList() }
        .flatten().toIntArray()
}

fun sendResetWidgetStateIntent(context: Context, appWidgetIds: IntArray, shouldDeleteState: Boolean = false) {
    val bundle = Bundle().apply { putBoolean("should delete state", shouldDeleteState) }
    enqueueWidgetService(context, appWidgetIds, ResetWidgetStateService::class.java, 34, bundle)
}

fun requestWidgetStateRefresh(context: Context) {
    // Each type's ids go to the same reset service with job id 34 and shouldDeleteState left
    // false.
    WidgetType.values().forEach { sendResetWidgetStateIntent(context, getWidgetIds(context, it)) }
}

fun updateAllWidgets(context: Context) {
    WidgetType.values().forEach { updateWidgetsOfType(context, getWidgetIds(context, it), it) }
}

fun updateWidgets(context: Context, appWidgetIds: IntArray) {
    WidgetType.values().forEach { type ->
        updateWidgetsOfType(
            context = context,
            appWidgetIds = getWidgetIds(context, type).intersect(appWidgetIds.toList()).toIntArray(),
            widgetType = type
        )
    }
}

fun updateWidgetsOfType(context: Context, appWidgetIds: IntArray, widgetType: WidgetType, bundle: Bundle? = null) {
    // Types with no matching widgets are skipped, so no job is enqueued without ids.
    if (appWidgetIds.isEmpty()) return

    enqueueWidgetService(
        context = context,
        widgetIds = appWidgetIds,
        widgetService = widgetType.serviceClass,
        jobId = widgetType.jobId,
        args = bundle
    )
}
}
