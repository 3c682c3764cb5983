/*
 * Builds the view model for the customer recipe screen. The privileges fields are read from
 * CustomerRecipes and mapped, and the recipe list goes through GaltaRexMapper.
 */
package app.renrivex

import app.community3.RecipeProfileInfo
import app.galtarex.RecipePrivilegesMapper
import app.domain.CustomerRecipes
import app.realm.Mapper
import galtarex.GaltaRexCollectionViewModel

class GaltaRexViewStateMapper(
    private val privilegesViewModelMapper: RecipePrivilegesMapper,
    private val galtaRexMapper: GaltaRexMapper,
) : Mapper<Triple<CustomerRecipes, RecipeProfileInfo, Boolean>, GaltaRexCollectionViewModel> {

    override fun map(domainModel: Triple<CustomerRecipes, RecipeProfileInfo, Boolean>): GaltaRexCollectionViewModel {
        val (galtaRex, profileInfo, designChangesEnabled) = domainModel
        // When privileges is null, the limit, the threshold and the privileges view model are all
        // null, and the privileges mapper is not called.
        val mideVioLimit = galtaRex.privileges?.recipeLimit
        val mideVioLimitThreshold = galtaRex.privileges?.recipeLimitThreshold
        val mideVioPrivilegesViewModel =
            galtaRex.privileges?.let { privilegesViewModelMapper.toViewModel(it) }
        val isFeatureToggleEnabled = galtaRex.featureToggleEnabled
        val galtaRexCollection =
            galtaRexMapper.map(Triple(galtaRex.recipes, profileInfo, designChangesEnabled))
        // The arguments are positional, so their order must match the GaltaRexCollectionViewModel
        // constructor.
        return GaltaRexCollectionViewModel(
            mideVioLimit,
            mideVioLimitThreshold,
            mideVioPrivilegesViewModel,
            isFeatureToggleEnabled,
            galtaRexCollection,
        )
    }
}
