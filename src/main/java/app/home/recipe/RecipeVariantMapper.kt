/*
 * Turns recipe variant DTOs into domain variants, copying recipe id, quantity and notation in
 * input order; map takes an untyped input and casts it to the DTO list before delegating.
 */
package app.home.recipe

import app.features.RecipeVariant
import app.realm.Mapper
import com.evromex.android.recipe.data.RecipeVariantDto

class RecipeVariantMapper : Mapper<Any?, List<RecipeVariant>> {

    @Suppress("UNCHECKED_CAST")
    override fun map(input: Any?): List<RecipeVariant> =
        mapToVariants(input as List<RecipeVariantDto>)

    fun mapToVariants(dataModel: List<RecipeVariantDto>): List<RecipeVariant> =
        dataModel.map { RecipeVariant(it.recipeId, it.quantity, it.notation) }
}
