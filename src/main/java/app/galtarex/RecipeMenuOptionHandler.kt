/*
 * Dispatches a tapped recipe menu item to the matching action and then records a tracking event
 * for it. Each branch performs its action and yields the event to track, or null when nothing is
 * tracked. The event is sent once at the end under the created-recipes interaction category.
 */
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

fun MenuItem.handleMenuOption(
    recipeId: String,
    recipeName: String? = null,
    context: Context,
    onMideVioAction: MideVioActionHandler,
    onRecipeAction: RecipeActionListener,
    onRecipeDeleted: () -> Unit = {},
    reportRecipeLauncher: ActivityResultLauncher<Intent>? = null
) {
    // ADD_TO_CREATED_RECIPES, REPORT and unknown options yield null, so they are never tracked.
    val event: TrackingEvent? = when (option) {
        RecipeMenuOption.COOK_TODAY -> onRecipeAction.cookToday(recipeId, null).let {
            TrackingEvent.VALUE_RECIPE_INTERACTION_COOK_TODAY
        }
        RecipeMenuOption.ADD_TO_MY_WEEK -> onRecipeAction.addToMyWeek(recipeId, recipeName ?: "", null).let {
            TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_MY_WEEK
        }
        RecipeMenuOption.ADD_TO_SHOPPING_LIST -> onRecipeAction.addToShoppingList(recipeId, null).let {
            TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_SHOPPING_LIST
        }
        RecipeMenuOption.ADD_TO_CREATED_RECIPES -> onRecipeAction.addToCreatedRecipes(recipeId).run { null }
        // context must be an AppCompatActivity or the cast throws. Deletion happens only when the
        // confirm button is pressed, but the delete event is tracked as soon as the dialog is
        // shown.
        RecipeMenuOption.DELETE -> PopUpDialogFragment.show2(
            context as AppCompatActivity,
            PopUpConfiguration(
                titleRes = R.string.full_screen_recipe_detail_delete_item,
                textRes = R.string.delete_recipe_confirmation_message,
                confirmButtonConfiguration = ConfirmButtonConfiguration(
                    R.string.generic_button_delete,
                    { onMideVioAction.deleteRecipe(recipeId, onRecipeDeleted) }
                ),
                dismissButtonConfiguration = DismissButtonConfiguration(
                    R.string.generic_button_cancel
                )
            )
        ).let {
            TrackingEvent.VALUE_RECIPE_INTERACTION_DELETE
        }
        RecipeMenuOption.EDIT -> onMideVioAction.editRecipe(recipeId).let {
            TrackingEvent.VALUE_RECIPE_INTERACTION_EDIT
        }
        RecipeMenuOption.REPORT -> {
            // Without a launcher, as when called from MideVioMenuProvider, REPORT does nothing.
            if (reportRecipeLauncher != null) {
                onMideVioAction.reportRecipe(recipeId, reportRecipeLauncher)
            }
            null
        }
        else -> run {
            Logger.log("Invalid menu option $option")
            null
        }
    }
    event?.let {
        // A missing recipeName is sent as an empty string here, as it is in addToMyWeek.
        onRecipeAction.trackEvent(recipeId, recipeName ?: "", "createdrecipes_interaction", it)
    }
}
