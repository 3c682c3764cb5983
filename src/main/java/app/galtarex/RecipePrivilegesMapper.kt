/*
 * Converts a customer's recipe privileges from the domain model to the presentation view model by
 * copying each of the eight fields by name, with no changes or defaults.
 */
package app.galtarex

import domain.CustomerRecipePrivileges
import app.realm.Mapper
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel

class RecipePrivilegesMapper : Mapper<CustomerRecipePrivileges, RecipePrivilegesViewModel> {
  /**
   * Holds no state, so one instance can be reused for every mapping.
   */
  override fun map(
    domainModel: CustomerRecipePrivileges,
  ): RecipePrivilegesViewModel = RecipePrivilegesViewModel(
    recipeLimit = domainModel.recipeLimit,
    addToShoppingList = domainModel.addToShoppingList,
    addToMyWeek = domainModel.addToMyWeek,
    addToCookToday = domainModel.addToCookToday,
    create = domainModel.create,
    import = domainModel.import,
    update = domainModel.update,
    delete = domainModel.delete,
  )
}
