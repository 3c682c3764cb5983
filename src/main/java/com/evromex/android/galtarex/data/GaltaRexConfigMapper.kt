/*
 * Turns a pair of config DTO and recipe count into the customer's recipe privileges. It picks the
 * first privileges tier whose min and max recipe bounds contain the count, and falls back to
 * WorkStatusMapper defaults when no tier matches.
 */
package com.evromex.android.galtarex.data

import app.realm.Mapper
import domain.CustomerRecipePrivileges
import domain.WorkStatusMapper

class GaltaRexConfigMapper : Mapper<Any?, CustomerRecipePrivileges> {

    override fun map(dataModel: Any?): CustomerRecipePrivileges =
        (dataModel as Pair<GaltaRexConfigDto, Number>).toPrivilegesConfig()

    fun Pair<GaltaRexConfigDto, Number>.toPrivilegesConfig(): CustomerRecipePrivileges {
        val (galtaRexConfigResponse, recipesCount) = this
        val recipesCountLong = recipesCount.toLong()


        val privileges =
            galtaRexConfigResponse.privilegesConfig.firstOrNull {
                // Both bounds are inclusive: with minRecipes 3 and maxRecipes 10, counts 3 through
                // 10 match and 11 does not.
                !(recipesCountLong > it.conditions.maxRecipes || it.conditions.minRecipes > recipesCountLong)
            }?.privileges?.recipePrivilegesDto
                ?: return WorkStatusMapper.defaultPrivileges()
        return CustomerRecipePrivileges(
            galtaRexConfigResponse.recipeLimit,
            galtaRexConfigResponse.recipeLimitThreshold,
            privileges.addToShoppingList ?: false,
            privileges.addToMyWeek ?: false,
            privileges.addToCookToday ?: false,
            privileges.create ?: false,
            privileges.`import` ?: false,
            privileges.update ?: false,
            privileges.delete ?: false
        )
    }
}
