package midevio.create

import app.galtarex.MideVioDetailView

/** The create-recipe screen: it closes once the recipe is created. */
interface CreateMideVioView : MideVioDetailView {
    fun onCreationStarted() = hideKeyboard()
    fun finish()
}
