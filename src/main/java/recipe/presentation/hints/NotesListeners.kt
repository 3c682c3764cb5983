package recipe.presentation.hints

/** Saves the note's text for the shown recipe; answers whether the server took it. */
typealias AddNotesDialogListener = suspend (String?) -> Boolean

/** Deletes the note of the shown recipe; the argument is the note's current text. */
typealias DeleteNotesListener = suspend (String?) -> Any?
