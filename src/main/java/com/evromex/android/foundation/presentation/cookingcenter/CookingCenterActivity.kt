/*
 * Shows the cooking center screen with an optional command detail read from the launching intent.
 * The screen's callbacks finish the activity, open a recipe detail through the presenter, or show
 * an error dialog.
 */
package com.evromex.android.foundation.presentation.cookingcenter

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import recipe.detail.presenter.RecipePresenterActivity
import app.cooking.CookingCenter
import app.cooking.CookingCenterCommandDetailInfo
import app.di.modules.DetailId
import app.di.modules.removeActionData as removeActionDataFromIntent
import theme.AppTheme

class CookingCenterActivity : RecipePresenterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast turns a missing extra, or an extra of another type, into null instead of
        // throwing.
        val commandDetailInfo: CookingCenterCommandDetailInfo? =
            intent.getParcelableExtra<Parcelable>("action data") as? CookingCenterCommandDetailInfo
        intent.removeActionDataFromIntent()

        setContent {
            AppTheme {
                // A null recipe id from the screen is ignored. Otherwise the id is wrapped in
                // DetailId and sent to the presenter with the recipe-detail action.
                CookingCenter(
                    onCloseClicked = ::finish,
                    onWelnoNorClicked = { recipeId -> recipeId?.let { presenter.executeAction("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL", DetailId(it)) } },
                    showErrorMessage = {
                        showErrorDialog(it)
                    },
                    commandDetailInfo = commandDetailInfo
                )
            }
        }
    }
}
