/*
 * Turns a list of recipe variants, paired with the id of the current recipe, into display rows
 * sorted by serving size, with the current variant marked as selected.
 */
package servingsize

import app.features.RecipeVariant
import app.realm.Mapper

class ServingSizeVariantMapper : Mapper<Pair<List<RecipeVariant>, String>, List<ServingSizeVariantViewModel>> {

    override fun map(domainModel: Pair<List<RecipeVariant>, String>): List<ServingSizeVariantViewModel> {

        return mapToViewModels(domainModel)
    }

    fun mapToViewModels(domainModel: Pair<List<RecipeVariant>, String>): List<ServingSizeVariantViewModel> {
        return domainModel.first
            .sortedWith(ServingSizeComparator())
            .map {
                // The serving size is converted to an integer and then to text. Selection is a
                // plain id match, so no row is selected when no variant has the given id.
                ServingSizeVariantViewModel(
                    recipeId = it.recipeId,
                    servingSize = it.servingSize.toInt().toString(),
                    isSelected = domainModel.second == it.recipeId
                )
            }
    }

    class ServingSizeComparator : Comparator<RecipeVariant> {
        override fun compare(o1: RecipeVariant?, o2: RecipeVariant?): Int {
            return compareValues(o1?.servingSize, o2?.servingSize)
        }
    }
}
