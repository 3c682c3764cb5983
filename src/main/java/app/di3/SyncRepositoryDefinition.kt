/*
 * Builds the privileges implementation from the customer recipe privileges use case and a
 * RecipePrivilegesMapper. It returns the result under its LoadRecipePrivilegesWrapper supertype.
 */
package app.di3

import app.recipeedit.LoadRecipePrivilegesWrapper
import app.domain.LoadCustomerRecipePrivilegesUseCase
import app.galtarex.RecipePrivilegesMapper
import app.renrivex.MideVioPrivilegesRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

/**
 * Callers that resolve LoadRecipePrivilegesWrapper get a MideVioPrivilegesRepository. Both
 * of its dependencies must already be registered.
 */
internal object SyncRepositoryDefinition : Function2<Scope, ParametersHolder, LoadRecipePrivilegesWrapper> {
    /**
     * The declared return type hides the concrete class, so callers can use only what
     * LoadRecipePrivilegesWrapper declares. The use case is resolved before the mapper.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LoadRecipePrivilegesWrapper =
        MideVioPrivilegesRepository(
            p1.get<LoadCustomerRecipePrivilegesUseCase>(),
            p1.get<RecipePrivilegesMapper>()
        )
}
