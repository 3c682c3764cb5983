package app.recipeedit

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** What can be done with one of the customer's created recipes: delete, edit, report. */
interface MideVioActionHandler {

    fun deleteRecipe(recipeId: String, onDeleted: () -> Unit)

    fun editRecipe(recipeId: String)

    fun reportRecipe(recipeId: String, reportRecipeLauncher: ActivityResultLauncher<Intent>)
}
