/*
 * Redraws home-screen widgets with their latest recipes. For each model whose widget id this
 * updater serves, it picks a layout by recipe count and fills one item slot per recipe with a
 * title, a deep-link click intent and a Glide image. It then pushes the views to AppWidgetManager.
 * Images load asynchronously into an AppWidgetTarget, so each widget is first updated without
 * them. finish() runs once, after every model has been handled.
 */
package app.widget4

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import app.deeplink3.R
import app.deeplink3.createDeepLinkPendingIntent
import app.widget.latestrecipe2.LatestRecipeDeepLinkBuilder
import app.widget.latestrecipe2.LatestRecipeWidgetBase
import app.widget.latestrecipe2.MyRecipeTabViewModel as LatestRecipeWidgetModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.AppWidgetTarget

class RecipeWidgetUpdater(
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val widgetIds: IntArray
) : LatestRecipeWidgetBase(context, appWidgetManager, widgetIds) {

    override fun showLatestRecipes(
        latestRecipeWidgetViewModels: List<LatestRecipeWidgetModel>,
        isRefreshing: Boolean
    ) {
        latestRecipeWidgetViewModels.forEach { latestRecipes ->
            val widgetId = latestRecipes.widgetId
            // Models for widgets this updater was not built for are skipped, and the next model is
            // handled.
            if (!widgetIds.contains(widgetId)) return@forEach

            // Only 2 recipes select the large layout; any other amount falls back to the
            // small one.
            val isLargeWidget = latestRecipes.amountOfRecipes == 2
            val layoutResId = if (isLargeWidget) R.layout.recipe_widget_large else R.layout.recipe_widget_small

            val views = RemoteViews(context.packageName, layoutResId)
            views.setTextViewText(R.id.widget_title, context.getString(R.string.widget_latest_recipes))

            latestRecipes.recipes.forEachIndexed { index, recipe ->
                val (containerId, titleId, imageId) = ITEM_VIEW_IDS[index]
                // The request code is widgetId + index, so items of one widget get different
                // codes: for widget 7 these are 7, 8, 9 and 10.
                val pendingIntent = context.createDeepLinkPendingIntent(
                    widgetId + index,
                    recipe.id,
                    LatestRecipeDeepLinkBuilder.buildDeepLink(context, recipe.id, recipe.title, index)
                )
                views.setOnClickPendingIntent(containerId, pendingIntent)

                views.setTextViewText(titleId, recipe.title)

                // Glide's AppWidgetTarget puts the loaded bitmap into imageId of these views and
                // updates widgetId once loading finishes.
                val target =
                    AppWidgetTarget(context, imageId, views, widgetId)
                val imageSize = context.resources.getDimensionPixelSize(R.dimen.recipe_widget_image_size)
                val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.recipe_widget_corner_radius)
                Glide.with(context)
                    .asBitmap()
                    .load(recipe.imageUrl)
                    .apply(
                        RequestOptions()
                            .override(imageSize, imageSize)
                            .transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius)))
                    )
                    .into(target)
            }

            // This first update already carries the titles and click intents, while the images are
            // still loading.
            appWidgetManager.updateAppWidget(widgetId, views)
            // The refresh state is reported once for each widget that is drawn.
            onRefreshChanged(isRefreshing)
        }

        finish()
    }

    override fun getLayoutId(): Int = R.layout.recipe_widget_list

    companion object {
        /**
         * Container, title and image view ids for each item slot, in display order.
         */
        private val ITEM_VIEW_IDS = listOf(
            Triple(R.id.item_1_container, R.id.item_1_title, R.id.item_1_image),
            Triple(R.id.item_2_container, R.id.item_2_title, R.id.item_2_image),
            Triple(R.id.item_3_container, R.id.item_3_title, R.id.item_3_image),
            Triple(R.id.item_4_container, R.id.item_4_title, R.id.item_4_image)
        )
    }
}
