/*
 * Resolves a RecipeDetailsPresenter from Koin through the given ComponentCallbacks, using the
 * stored qualifier and parameters, whenever the function is invoked.
 */
package com.evromex.android.recipe.presentation

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.di2.RecipeDetailsPresenter

class InjectViewModelLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Lambda<RecipeDetailsPresenter>(0), Function0<RecipeDetailsPresenter> {
    /**
     * Each call does a new Koin lookup; whether it returns the same instance depends on how the
     * presenter is defined in Koin.
     */
    override fun invoke(): RecipeDetailsPresenter =
        callbacks.get<RecipeDetailsPresenter>(qualifier, function)
}
