package app.galtarex

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.di.modules.RecipeActionListener
import app.logging.Logger
import app.menu.MenuItem
import popup.dialog.PopUpDialogFragment
import popup2.ConfirmButtonConfiguration
import popup2.DismissButtonConfiguration
import popup2.PopUpConfiguration
import app.recipeedit.MideVioActionHandler
import app.tracking.TrackingEvent

/**
 * Runs the action for the chosen option, then sends at most one tracking interaction for it.
 */
fun MenuItem.handleMenuOption(
    recipeId: String,
    recipeName: String? = null,
    context: Context,
    onMideVioAction: MideVioActionHandler,
    onRecipeAction: RecipeActionListener,
    onRecipeDeleted: () -> Unit = {},
    reportRecipeLauncher: ActivityResultLauncher<Intent>? = null
) {
    // Each branch yields the tracking event to send, or null to skip tracking. The results of the
    // action calls are discarded.
    val event = when (option) {
        RecipeMenuOption.COOK_TODAY -> onRecipeAction.openCookToday(
            recipeId,
            sourceNavigation = "CUSTOMER"
        ).let {
            TrackingEvent.VALUE_RECIPE_INTERACTION_COOK_TODAY
        }
        RecipeMenuOption.ADD_TO_MY_WEEK -> onRecipeAction.addToMyWeek(
            recipeId,
            sourceNavigation = "CUSTOMER"
        ).let {
            TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_MY_WEEK
        }
        RecipeMenuOption.ADD_TO_SHOPPING_LIST -> onRecipeAction.addToShoppingList(
            recipeId,
            sourceNavigation = "CUSTOMER"
        ).let {
            TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_SHOPPING_LIST
        }
        // Yields null, so adding to created recipes is never tracked here.
        RecipeMenuOption.ADD_TO_CREATED_RECIPES -> onRecipeAction.addToCreatedRecipes(
            recipeId,
            recipeName
        ).run { null }
        // Only the confirm button deletes, yet the delete event is tracked as soon as the popup is
        // shown. The cast throws unless context is an AppCompatActivity.
        RecipeMenuOption.DELETE -> PopUpDialogFragment.show(
            context as AppCompatActivity,
            PopUpConfiguration(
                title = R.string.full_screen_recipe_detail_delete_item,
                message = R.string.delete_recipe_confirmation_message,
                confirmButton = ConfirmButtonConfiguration(
                    R.string.generic_button_delete,
                    { onMideVioAction.deleteRecipe(recipeId, onRecipeDeleted) }
                ),
                dismissButton = DismissButtonConfiguration(
                    R.string.generic_button_cancel
                )
            )
        ).let {
            TrackingEvent.VALUE_RECIPE_INTERACTION_DELETE
        }
        RecipeMenuOption.EDIT -> onMideVioAction.editRecipe(recipeId).let {
            TrackingEvent.VALUE_RECIPE_INTERACTION_EDIT
        }
        // Without a launcher the report is skipped. Either way, nothing is tracked.
        RecipeMenuOption.REPORT -> {
            if (reportRecipeLauncher != null) {
                onMideVioAction.reportRecipe(recipeId, reportRecipeLauncher)
            }
            null
        }
        else -> run {
            // Any option not handled above is logged and not tracked.
            Logger.log("Invalid menu option $option")
            null
        }
    }
    event?.let {
        onRecipeAction.trackInteraction(
            trackingScreen = "createdrecipes_interaction",
            trackingEvent = it
        )
    }
}
