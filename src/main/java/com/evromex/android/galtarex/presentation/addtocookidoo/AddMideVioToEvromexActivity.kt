/*
 * Starts the recipe import flow from the intent's action data, using an injected presenter that
 * gets this activity as its view and also serves as the base class's view model. On first creation
 * it opens the recipe detail for the id derived from the intent.
 */
package com.evromex.android.galtarex.presentation.addtocookidoo

import android.os.Bundle
import app.galtarex.MideVioPresenter
import app.galtarex.ErrorMessageIds
import app.galtarex.getHostName
import app.di.modules.getActionDataId
import app.recipe.evromex.RecipeToEvromexPresenter
import com.evromex.android.galtarex.presentation.MideVioCreationActivity
import norlatra.ImportRecipeView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class AddMideVioToEvromexActivity : MideVioCreationActivity(), ImportRecipeView {

    override val presenter: RecipeToEvromexPresenter by inject { parametersOf(this) }

    override val viewModel: MideVioPresenter get() = presenter

    /**
     * Throws if the intent has no action data id, whereas onCreate handles a missing id.
     */
    override val recipeInput: String
        get() = intent.getActionDataId()!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mideVioId = intent.getActionDataId()?.getHostName()
        if (mideVioId == null) {
            // No usable recipe id in the intent: report it and fall back to the home screen
            showErrorDialog(ErrorMessageIds.MANUAL_RECIPE_ERROR_ADD_TO_EVROMEX_FLOW)
            finish()
            presenter.executeAction("com.garrorio.evromex.ACTION_START_HOME")
        } else if (savedInstanceState == null) presenter.openRecipeDetail(mideVioId)
    }
}
