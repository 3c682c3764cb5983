/*
 * Builds the list of serving-size choices for a recipe, and the subscription level decides which
 * entries appear. map passes the input bundle to mapDomain, which branches on that level. At the
 * full level the recipe's variants are sorted by serving size and the one matching the current
 * recipe is marked. With no variants, the current recipe's own serving amount stands in as the
 * single entry. An empty entry is appended when more can be shown.
 */
package app.di2

import app.features.RecipeVariant
import app.realm.Mapper
import app.quantity.QuantityFormat
import servingsize.ServingSizeVariantViewModel
import subscription.recipes.Subscription

class VariantItemMapper : Mapper<VariantItemMapper.DomainModel, List<ServingSizeVariantViewModel>> {

    override fun map(domainModel: DomainModel) = domainModel.mapDomain()

    /**
     * Input for map: the recipe's variants, the current recipe id, its serving size and the flags
     * that control the extra entry.
     */
    class DomainModel(
        val domainVariants: List<RecipeVariant>,
        val recipeId: String,
        val servingSize: QuantityFormat?,
        val showMore: Boolean,
        val subscriptionLevel: Subscription.SubscriptionLevel
    )

    private fun DomainModel.mapDomain(): List<ServingSizeVariantViewModel> {
        return when (subscriptionLevel) {
            Subscription.SubscriptionLevel.NONE -> emptyList()
            // Only the current recipe's amount is listed, but the empty entry is appended when
            // variants exist or showMore is set, even though those variants are not shown.
            Subscription.SubscriptionLevel.REDUCED -> {
                val variants = mutableListOf(
                    ServingSizeVariantViewModel(recipeId, getServingAmount(servingSize).toString(), true)
                )
                if (domainVariants.isNotEmpty() || showMore) {
                    variants.add(ServingSizeVariantViewModel.empty())
                }
                variants
            }
            Subscription.SubscriptionLevel.FULL -> {
                val mappedVariants = mapVariants(domainVariants, recipeId)
                val variants = mutableListOf<ServingSizeVariantViewModel>()
                // The fallback means that at this level the list always has at least one entry.
                if (mappedVariants.isEmpty()) {
                    variants.add(ServingSizeVariantViewModel(recipeId, getServingAmount(servingSize).toString(), true))
                } else {
                    variants.addAll(mappedVariants)
                }
                // Unlike the reduced level, existing variants alone do not add the empty entry
                // here.
                if (showMore) {
                    variants.add(ServingSizeVariantViewModel.empty())
                }
                variants
            }
        }
    }

    /**
     * Orders variants by servingSize, ascending.
     */
    class ValueComparator : Comparator<RecipeVariant> {
        override fun compare(variant1: RecipeVariant, variant2: RecipeVariant): Int =
            compareValues(variant1.servingSize, variant2.servingSize)
    }

    private fun mapVariants(
        list: List<RecipeVariant>,
        recipeId: String
    ): List<ServingSizeVariantViewModel> {
        return list.sortedWith(ValueComparator())
            .map {
                // toInt truncates, so a serving size of 2.0 shows as "2"; the boolean argument is
                // true only for the variant whose recipeId equals the current recipe.
                ServingSizeVariantViewModel(it.recipeId, it.servingSize.toInt().toString(), it.recipeId == recipeId)
            }
    }
}
