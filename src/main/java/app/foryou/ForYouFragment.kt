/*
 * Shows the for-you screen as Compose content inside a fragment that inherits recipePresenter.
 */
package app.foryou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.navigation.RecipeNavigator
import composable.foryou.ForYouScreen
import recipe.detail.presenter.RecipePresenterFragment

class ForYouFragment : RecipePresenterFragment() {

    /**
     * Built lazily, on first access from the composed screen rather than when the fragment is
     * constructed.
     */
    private val viewModel by lazy {
        // The activity is passed as a lambda, so requireActivity runs only when the navigator
        // invokes it, not when the navigator is built.
        RecipeNavigator(
            recipePresenter,
            { requireActivity() }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent { ForYouScreen(viewModel) }
        }
    }
}
