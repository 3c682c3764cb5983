/*
 * Activity base providing a Koin-injected RecipeActionPresenter, built with this activity, as its
 * final presenter.
 */
package recipe.detail.presenter

import app.presenter.base.MvpActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class RecipePresenterActivity : MvpActivity() {
    /**
     * This must stay declared above recipePresenter, whose initializer reads it during
     * construction.
     */
    private val injectedPresenter: RecipeActionPresenter by inject { parametersOf(this) }

    // Resolved eagerly while the activity is constructed
    val recipePresenter: RecipeActionPresenter = presenter

    final override val presenter: RecipeActionPresenter
        get() = injectedPresenter
}
