package app.recipe

import app.domain.LoadCustomerRecipePrivilegesUseCase
import io.reactivex.rxjava3.core.Single

/** Whether the user may import recipes into their created recipes, from their privileges. */
class IsGaltaRexImportAllowedUseCase(private val loadCustomerRecipePrivilegesUseCase: LoadCustomerRecipePrivilegesUseCase) {
    fun execute(): Single<Boolean> = loadCustomerRecipePrivilegesUseCase.execute(false).map { it.import }
}
