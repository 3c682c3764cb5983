/*
 * Lazy-initializer function that, on each invoke, asks the Koin scope that getKoinScope returns
 * for the given component for a DefaultMvpPresenter. It passes the qualifier and the parameters
 * built by function, then casts the result to T.
 */
package com.evromex.android.presentation.debug

import android.content.ComponentCallbacks
import app.presenter.base.DefaultMvpPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class KoinInjector<out T: Any>(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: () -> ParametersHolder
): () -> T {

    override fun invoke(): T {
        // The lookup class is fixed to DefaultMvpPresenter whatever T is. function runs at lookup
        // time, so parametersOf(this) captures the activity instance.
        return callbacks.getKoinScope().get<Any>(DefaultMvpPresenter::class, qualifier, function) as T
    }

}
