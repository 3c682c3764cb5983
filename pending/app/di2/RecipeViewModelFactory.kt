package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import notes.composable.NotesViewModel

data object RecipeViewModelFactory {

    /**
     * The first parameter must be the String recipe id; nothing else is read.
     */
    fun create(scope: Scope, params: ParametersHolder) = NotesViewModel(
        recipeId = params.elementAt(0, String::class),
    )
}
