package app.widget.latestrecipe2

import android.content.Context
import app.deeplink3.getRecipeDeepLink

/** The link a widget's recipe opens: the app's recipe deep link, which DeepLinkActivity routes to the recipe. */
object LatestRecipeDeepLinkBuilder {
    @Suppress("UNUSED_PARAMETER")
    fun buildDeepLink(context: Context, recipeId: String, title: String, position: Int = 0): String =
        context.getRecipeDeepLink(recipeId)
}
