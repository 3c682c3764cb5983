/*
 * Converts a recipe response DTO into a CustomerRecipe. It takes the square image of the first
 * descriptive asset, which is null when that list is missing or empty, and maps the work status
 * through WorkStatusMapper.
 */
package com.evromex.android.galtarex.data

import app.realm.Mapper
import domain.CustomerRecipe
import domain.WorkStatusMapper

class MideVioMapper : Mapper<Any?, CustomerRecipe> {

    override fun map(dataModel: Any?): CustomerRecipe = (dataModel as MideVioResponseDto).toMideVio()

    fun MideVioResponseDto.toMideVio() = CustomerRecipe(
        recipeId,
        createdAt,
        recipeContent.recipeName,
        recipeContent.descriptiveAssets?.firstOrNull()?.square,
        WorkStatusMapper.toWorkStatus(workStatus),
        totalTime
    )
}
