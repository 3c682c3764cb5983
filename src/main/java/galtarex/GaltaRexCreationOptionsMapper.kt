/*
 * Decides which creation menu items to offer and whether to show them at all. Items are filtered
 * by privileges and limit state; the list is empty when privileges are null or the filter returns
 * null. Options appear only when at least one item survives and creation is allowed.
 */
package galtarex

import app.menu.MenuItem
import app.collections2.filterMenuItems
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel

class GaltaRexCreationOptionsMapper(private val isGaltaRexLimitReleased: Boolean) {

    fun createCreationOptions(
        actionItemList: List<MenuItem>,
        recipePrivileges: RecipePrivilegesViewModel?,
        isRecipeLimitReached: Boolean,
        isCreationAllowed: Boolean
    ): GaltaRexCreationOptionsViewModel {

        // Without privileges, no creation item is offered.
        val filteredActionItemList = if (recipePrivileges == null) {
            emptyList()
        } else {
            actionItemList.filterMenuItems(
                recipePrivileges,
                isGaltaRexLimitReleased,
                isRecipeLimitReached
            ) ?: emptyList()
        }

        // With the limit released, creation is allowed as long as the limit is not reached
        val finalCreationAllowed = if (isGaltaRexLimitReleased) !isRecipeLimitReached else isCreationAllowed
        // Example: with the limit released and the limit reached, this is false even when
        // isCreationAllowed is true.
        val showCreationOptions = filteredActionItemList.isNotEmpty() && finalCreationAllowed

        return GaltaRexCreationOptionsViewModel(
            showCreationOptions,
            filteredActionItemList
        )
    }
}
