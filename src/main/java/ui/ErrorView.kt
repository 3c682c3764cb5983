package ui

import app.api.ApiException

/** A screen that shows or hides an error of the given type. */
interface ErrorView {
    fun showError(visible: Boolean, type: ApiException.ErrorType?)
}
