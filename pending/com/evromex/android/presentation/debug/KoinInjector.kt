package com.evromex.android.presentation.debug

import android.content.ComponentCallbacks
import injection.KoinContext
import app.presenter.base.DefaultMvpPresenter
import parameters.ParametersHolder
import qualifiers.Qualifier

/**
 * Wraps a Koin lookup as a () -> T function so it can be passed to lazy as the initializer.
 */
class KoinInjector<out T: Any>(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: () -> ParametersHolder
): () -> T {

    override fun invoke(): T {
        // Lookup always uses the DefaultMvpPresenter class, whatever T is, so T must be that type
        // or a supertype.
        return KoinContext.koinOf(callbacks).resolve(DefaultMvpPresenter::class, qualifier, function) as T
    }

}
