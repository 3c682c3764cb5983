package recipedetail

import app.share2.ShareRecipeView
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel

/** The created recipe's detail page, as MideVioDetailPresenter drives it. */
interface CustomerRecipeDetailView : ShareRecipeView {

    fun showPrivileges(privileges: RecipePrivilegesViewModel)

    fun setFabVisible(visible: Boolean)
}
