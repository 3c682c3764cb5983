/*
 * Callback that opens the devices and accessories view through the presenter, passing the view
 * model's version list and its devices and accessories view model.
 */
package com.evromex.android.recipe.presentation

import kotlin.jvm.internal.Lambda
import app.di2.RecipeViewModel

internal class ToggleFavoriteAction(
    private val activity: RecipeDetailActivity,
    private val viewModel: RecipeViewModel,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.presenter.openDevicesAndAccessories(
            viewModel.thermomixVersions,
            viewModel.devicesAccessoriesViewModel
        )
    }
}
