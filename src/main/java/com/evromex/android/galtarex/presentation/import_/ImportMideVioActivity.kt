/*
 * Drives recipe import by reusing the creation activity's flow. It injects an import presenter
 * bound to itself and asks that presenter to open the import screen on first launch.
 */
package com.evromex.android.galtarex.presentation.import_

import app.galtarex.MideVioPresenter
import app.norlatra.ImportRecipePresenter
import norlatra.ImportRecipeView
import com.evromex.android.galtarex.presentation.MideVioCreationActivity

import android.os.Bundle

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ImportMideVioActivity : MideVioCreationActivity(), ImportRecipeView {

    override val presenter by inject<ImportRecipePresenter> { parametersOf(this) }

    /**
     * The same presenter instance also serves as the base class's view model, so base code and
     * this class share it.
     */
    override val viewModel: MideVioPresenter get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored state means the screen was already opened, so a configuration change does not
        // trigger it again.
        if (savedInstanceState == null) {
            presenter.openImportScreen()
        }
    }
}
