/*
 * Fills home-screen widgets with one recipe taken from the latest-recipe models. showLatestRecipes
 * picks the first recipe and builds one deep-link PendingIntent for it. For each widget ID it then
 * builds RemoteViews with a label, the title and a click target, starts an asynchronous Glide
 * bitmap load into that widget's image view, and pushes the views through AppWidgetManager. finish
 * runs once after the loop, or at once when there is no recipe.
 */
package app.widget5

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import app.deeplink3.MideVioDetailView
import app.deeplink3.NotificationStrings
import app.deeplink3.ObserveRecommendationsUseCase
import app.deeplink3.createDeepLinkPendingIntent
import app.widget.latestrecipe2.LatestRecipeWidgetBase
import app.widget.latestrecipe2.LatestRecipeDeepLinkBuilder
import app.widget.latestrecipe2.MyRecipeTabViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.AppWidgetTarget
import org.koin.core.component.KoinComponent

class RecipeWidgetUpdater(
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val widgetIds: IntArray
) : LatestRecipeWidgetBase(context, appWidgetManager, widgetIds), KoinComponent {

    override fun getLayoutId(): Int = ObserveRecommendationsUseCase.layoutId

    override fun showLatestRecipes(latestRecipeWidgetViewModels: List<MyRecipeTabViewModel>, isRefreshing: Boolean) {
        // Only the first recipe of the first model is shown; if either list is empty the
        // update just finishes.
        val recipeWidgetViewModel = latestRecipeWidgetViewModels.firstOrNull()?.recipes?.firstOrNull()
        if (recipeWidgetViewModel == null) {
            finish()
            return
        }
        // Built once, outside the loop, with request code 0, so every widget ID shares this same
        // intent.
        val pendingIntent = context.createDeepLinkPendingIntent(
            0,
            recipeWidgetViewModel.id,
            LatestRecipeDeepLinkBuilder.buildDeepLink(context, recipeWidgetViewModel.id, recipeWidgetViewModel.title)
        )
        widgetIds.forEach { widgetId ->
            val views = RemoteViews(context.packageName, ObserveRecommendationsUseCase.remoteLayoutId).apply {
                setTextViewText(MideVioDetailView.labelViewId, context.getString(NotificationStrings.latestRecipeLabel))
                setTextViewText(MideVioDetailView.titleViewId, recipeWidgetViewModel.title)
                setOnClickPendingIntent(MideVioDetailView.containerViewId, pendingIntent)
            }
            // The image arrives asynchronously and is pushed into this widget's image view
            Glide.with(context)
                .asBitmap()
                .load(recipeWidgetViewModel.imageUrl)
                .into(AppWidgetTarget(context, MideVioDetailView.imageViewId, views, *intArrayOf(widgetId)))
            // The text and click target appear now; AppWidgetTarget updates the widget again once
            // the bitmap is ready.
            appWidgetManager.updateAppWidget(widgetId, views)
            // This sits inside the loop, so it runs once per widget ID with the same value.
            onRefreshChanged(isRefreshing)
        }
        // Also reached when widgetIds is empty, in which case no widget is updated.
        finish()
    }
}
