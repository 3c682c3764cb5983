/*
 * Fragment base whose final presenter is a Koin-injected RecipeActionPresenter built with the host
 * activity.
 */
package recipe.detail.presenter

import app.presenter.base.MvpFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class RecipePresenterFragment : MvpFragment() {

    private val injectedPresenter: RecipeActionPresenter by inject { parametersOf(requireActivity()) }

    /**
     * Lazy, so requireActivity runs on first use, which must come after the fragment is attached.
     */
    val recipePresenter: RecipeActionPresenter by lazy {
        presenter
    }

    final override val presenter: RecipeActionPresenter
        get() = injectedPresenter
}
