package app.di.modules

import app.pictureedit.EditPictureView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

// Hands the view over as injection parameters
internal class EditPictureViewParameters(private val view: EditPictureView) : () -> ParametersHolder {
    /**
     * Each call wraps the same view in a new parameters holder.
     */
    override fun invoke() = parametersOf(view) }
