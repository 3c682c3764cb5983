/*
 * Builds a TextFormatter from one scope-resolved dependency and returns it typed only as
 * TextFormatting.
 */
package app.di2

import app.features.TextFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.text.TextFormatting

data object NotesWrapperFactory {

    fun create(scope: Scope, params: ParametersHolder): TextFormatting = TextFormatter(
        scope.get(),
    )
}
