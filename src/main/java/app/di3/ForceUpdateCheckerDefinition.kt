package app.di3

import app.di.modules.ActionDispatcher
import app.lifecycle.observers.ForceUpdateChecker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import kotlin.jvm.functions.Function2

internal object ForceUpdateCheckerDefinition : Function2<Scope, ParametersHolder, ForceUpdateChecker> {
    /** Broadcasts to the app's action handlers, so ActionRouter starts the force update screen. */
    override fun invoke(p1: Scope, p2: ParametersHolder): ForceUpdateChecker =
        ForceUpdateChecker(ActionDispatcher(lazyActionHandlers(p1), p1.androidContext()), p1.get())
}

/**
 * The app's action handlers, resolved at the first dispatch: the lifecycle observers are built as
 * the application starts, and building every handler with them would fix the handlers' own
 * dependencies before the app has set them up.
 */
internal fun lazyActionHandlers(scope: Scope): List<ActionDispatcher.ActionHandler> =
    object : AbstractList<ActionDispatcher.ActionHandler>() {
        private val handlers by lazy { scope.get<List<ActionDispatcher.ActionHandler>>(named("action handlers")) }
        override val size: Int get() = handlers.size
        override fun get(index: Int) = handlers[index]
    }
