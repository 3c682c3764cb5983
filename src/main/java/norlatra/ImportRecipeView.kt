package norlatra

import app.galtarex.MideVioDetailView

/** The import-recipe screen: it closes once the recipe is imported. */
interface ImportRecipeView : MideVioDetailView {
    fun onImportStarted() = hideKeyboard()
    fun finish()
}
