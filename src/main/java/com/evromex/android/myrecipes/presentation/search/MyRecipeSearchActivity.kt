/*
 * Hosts recipe search on its own screen. It sets the layout and shows a RecipeSearchFragment, with
 * a ViewPresenter injected for this view.
 */
package com.evromex.android.myrecipes.presentation.search

import android.os.Bundle
import app.presenter.base.MvpActivity
import app.presenter.base.MvpView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.myrecipes.search.RecipeSearchFragment
import app.myrecipes.search.ViewPresenter
import resources.Layouts

class MyRecipeSearchActivity : MvpActivity(), MvpView {

    override val presenter: ViewPresenter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.myRecipeSearchLayout)
        // Runs only on first creation, because after recreation the restored fragment is already
        // present and adding it again would show two.
        if (savedInstanceState == null) showFragment(RecipeSearchFragment())
    }
}
