package app.recipeedit

import app.di.modules.RecipeActionListener
import app.presenter.base.MvpActivity
import io.reactivex.rxjava3.core.Completable

/** Shows the action sheet of a created recipe; completes once it is shown. */
interface MideVioMenuFactory {

    fun showRecipeMenu(
        activity: MvpActivity,
        onRecipeAction: RecipeActionListener,
        onMideVioAction: MideVioActionHandler,
        recipeId: String,
        trackCancel: () -> Unit,
        onRecipeDeleted: () -> Unit
    ): Completable
}
