package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import notes.composable.NotesViewModel

internal data object RecipeViewModelFactory {

    /**
     * The first parameter is the note's present text (null for a new note); nothing else is read.
     */
    fun create(scope: Scope, params: ParametersHolder) = NotesViewModel(
        noteDescription = params.elementAt(0, String::class),
    )
}
