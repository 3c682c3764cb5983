/*
 * Defines what RecipeDetailsPresenter calls on the recipe detail screen.
 * RecipeDetailsPresenterFactory casts the host MvpActivity to this type. Because it also extends
 * MvpView, LoadingView and ShareRecipeView, one activity serves as the view for both the detail
 * presenter and ShareRecipePresenter. The presenter passes finished view models, so the screen
 * only renders what it receives.
 */
package app.di2

import app.api.ApiException
import app.presenter.base.MvpView
import app.rating2.AggregatedRecipeRatingViewModel
import com.garrorio.uicomponents.android.LoadingView
import privovel.PrivoVelViewModel
import servingsize.ServingSizeVariantViewModel
import subscription.error.SubscriptionError

/** The recipe detail screen, as its presenter drives it. */
interface ShoppingListSectionItem : MvpView, LoadingView, app.share2.ShareRecipeView {

    fun renderRecipe(viewModel: RecipeViewModel)

    fun showRecipeHeader(viewModel: RecipeViewModel)

    fun showTipsAndNotes(tipsAndNotesViewModel: TipsAndNotesViewModel)

    fun setContentVisible(visible: Boolean)

    fun setTimerVisible(visible: Boolean)

    fun closeMenu()

    fun showAlternativeRecipes(privoVelViewModel: List<PrivoVelViewModel>)

    fun showUserRating(recipeRating: AggregatedRecipeRatingViewModel)

    fun showErrorView(visible: Boolean, type: ApiException.ErrorType?)

    fun showRatingDialog(currentRating: Int)

    fun showServingSizes(variants: List<ServingSizeVariantViewModel>, servingSize: Int, showScalingView: Boolean)

    fun showSubscriptionError(upgradeConversionError: SubscriptionError)

    fun shareRecipeText(recipeTitle: String, ingredients: String)

    fun updateFavoriteState()
}
