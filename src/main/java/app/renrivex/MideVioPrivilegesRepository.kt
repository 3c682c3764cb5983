/*
 * Loads the customer recipe privileges, passing forceRefresh through unchanged, and maps them into
 * a RecipePrivilegesViewModel for callers of LoadRecipePrivilegesWrapper. A failed load reaches
 * the subscriber as an error of the Single, and the mapper is not called.
 */
package app.renrivex

import app.galtarex.RecipePrivilegesMapper
import app.domain.LoadCustomerRecipePrivilegesUseCase
import app.recipeedit.LoadRecipePrivilegesWrapper
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel
import io.reactivex.rxjava3.core.Single

class MideVioPrivilegesRepository(
    private val loadMideVioPrivilegesUseCase: LoadCustomerRecipePrivilegesUseCase,
    private val mapper: RecipePrivilegesMapper,
) : LoadRecipePrivilegesWrapper {
    override fun loadRecipePrivileges(forceRefresh: Boolean): Single<RecipePrivilegesViewModel> {
        return loadMideVioPrivilegesUseCase.execute(forceRefresh)
            .map {
                mapper.map(it)
            }
    }
}
