/*
 * Opens the recipe creation screen through an injected presenter that gets this activity as its
 * view and doubles as the base class's view model.
 */
package com.evromex.android.galtarex.presentation.create

import android.os.Bundle
import app.galtarex.MideVioPresenter
import com.evromex.android.galtarex.presentation.MideVioCreationActivity
import midevio.create.CreateMideVioPresenter
import midevio.create.CreateMideVioView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class CreateMideVioActivity :
    MideVioCreationActivity(),
    CreateMideVioView {

    override val presenter: CreateMideVioPresenter by inject { parametersOf(this) }

    override val viewModel: MideVioPresenter get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, including recreation, since there is no savedInstanceState check
        // here.
        presenter.openCreateRecipeScreen()
    }
}
