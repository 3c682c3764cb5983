package com.evromex.android.foundation.presentation.cookingcenter

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import recipe.detail.presenter.RecipePresenterActivity
import cooking.CookingCenter
import app.cooking.CookingCenterCommandDetailInfo
import app.di.modules.DetailId
import navigation.removeActionDataFromIntent
import theme.AppTheme

class CookingCenterActivity : RecipePresenterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the extra is absent or is not a CookingCenterCommandDetailInfo. The safe cast
        // avoids a ClassCastException.
        val commandDetailInfo: CookingCenterCommandDetailInfo? =
            intent.getParcelableExtra<Parcelable>("action data") as? CookingCenterCommandDetailInfo
        // Runs after the read above, so the captured value is already held when this call changes
        // the intent.
        intent.removeActionDataFromIntent()

        setContent {
            AppTheme {
                CookingCenter(
                    onBack = ::backAction,
                    onRecipeClick = { recipeId -> presenter.executeAction("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL", DetailId(recipeId)) },
                    onNavigate = {
                        showErrorDialog(it)
                    },
                    commandDetailInfo = commandDetailInfo
                )
            }
        }
    }
}
