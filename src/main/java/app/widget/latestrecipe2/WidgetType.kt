package app.widget.latestrecipe2

import android.appwidget.AppWidgetProvider
import androidx.core.app.JobIntentService
import com.evromex.android.presentation.widget.latestrecipe.multiple.LatestMultipleRecipesWidgetProvider
import com.evromex.android.presentation.widget.latestrecipe.multiple.LatestMultipleRecipesWidgetUpdateService
import com.evromex.android.presentation.widget.latestrecipe.single.LatestRecipeWidgetProvider
import com.evromex.android.presentation.widget.latestrecipe.single.LatestRecipeWidgetUpdateService

/** The latest-recipe widget kinds: the provider that hosts each, the service that updates it, and that service's job id. */
enum class WidgetType(
    val providerClass: Class<out AppWidgetProvider>,
    val serviceClass: Class<out JobIntentService>,
    val jobId: Int
) {
    SINGLE(LatestRecipeWidgetProvider::class.java, LatestRecipeWidgetUpdateService::class.java, 32),
    MULTIPLE(LatestMultipleRecipesWidgetProvider::class.java, LatestMultipleRecipesWidgetUpdateService::class.java, 33)
}
