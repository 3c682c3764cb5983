package app.galtarex

import app.domain.customerrecipes.CustomerRecipePrivileges
import app.realm.Mapper
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel

/**
 * Copies each privilege flag one-to-one with no derivation, so a flag added to both models must
 * also be passed through here.
 */
class RecipePrivilegesMapper : Mapper<CustomerRecipePrivileges, RecipePrivilegesViewModel> {
  override fun map(
    domainModel: CustomerRecipePrivileges,
  ): RecipePrivilegesViewModel = RecipePrivilegesViewModel(
    canEdit = domainModel.canEdit,
    canEditThermomixSetting = domainModel.canEditThermomixSetting,
    canShare = domainModel.canShare,
    canMoveToList = domainModel.canMoveToList,
    canDelete = domainModel.canDelete,
    canAddNote = domainModel.canAddNote,
    shouldDeleteTipNoteAndRating = domainModel.shouldDeleteTipNoteAndRating,
    canEditTipNoteAndRating = domainModel.canEditTipNoteAndRating,
  )
}
