package app.galtarex

import app.domain.LoadCustomerRecipePrivilegesUseCase
import app.domain.LoadTutorialCourseUrlUseCase

/**
 * Bundles the view and collaborators MideVioPresenter needs into one constructor argument.
 */
data class MideVioCreationParams(
    val view: MideVioDetailView,
    val loadTutorialCourseUrlUseCase: LoadTutorialCourseUrlUseCase,
    val loadMideVioPrivilegesUseCase: LoadCustomerRecipePrivilegesUseCase,
    val norlaTraErrorMapper: NorlaTraErrorMapper
)
