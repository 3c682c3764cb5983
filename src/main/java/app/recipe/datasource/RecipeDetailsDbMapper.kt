/*
 * Converts a domain RecipeDetails into the RecipeDetailsDb object tree kept in the Realm database.
 * The one public method hands each nested part to a private converter for its type and gathers
 * every mapped list into a RealmList. Serving sizes, times and ingredients share one quantity
 * converter, and ingredient alternatives are mapped recursively. The class keeps no state, so one
 * instance can be reused for any number of recipes.
 */
package app.recipe.datasource

import app.extensions.toRealmList
import app.features.Category
import app.features.DeviceAccessory
import app.features.FeatureCheck
import app.features.IngredientDto2
import app.features.IngredientGroup
import app.features.InCollection
import app.features.NutrientDto
import app.features.QuantityRange
import app.features.QuantityValue
import app.features.RecipeDetails
import app.features.RecipeHint
import app.features.RecipeIngredient
import app.features.RecipeNutrition
import app.features.RecipeStats
import app.features.ServingSize
import app.features.StepGroup
import app.features.Tag
import app.features.Time
import app.features.Utensil
import app.features.VariantCluster
import com.evromex.android.recipe.data.datasource.CategoryDb
import com.evromex.android.recipe.data.datasource.DevicesAndAccessoriesDb
import com.evromex.android.recipe.data.datasource.InCollectionsDb
import com.evromex.android.recipe.data.datasource.NutritionDb
import com.evromex.android.recipe.data.datasource.QuantityDb
import com.evromex.android.recipe.data.datasource.RecipeDetailsDb
import com.evromex.android.recipe.data.datasource.RecipeHintDb
import com.evromex.android.recipe.data.datasource.RecipeIngredientDb
import com.evromex.android.recipe.data.datasource.RecipeIngredientGroupDb
import com.evromex.android.recipe.data.datasource.RecipeNutritionDb
import com.evromex.android.recipe.data.datasource.RecipeNutritionMap
import com.evromex.android.recipe.data.datasource.RecipeStepDb
import com.evromex.android.recipe.data.datasource.RecipeStepGroupDb
import com.evromex.android.recipe.data.datasource.RecipeTagDb
import com.evromex.android.recipe.data.datasource.RecipeUtensilsDb
import com.evromex.android.recipe.data.datasource.ServingSizeDb
import com.evromex.android.recipe.data.datasource.StatsDb
import com.evromex.android.recipe.data.datasource.TimeDb
import com.evromex.android.recipe.data.datasource.VariantClusterDb
import io.realm.RealmList

class RecipeDetailsDbMapper {
    /**
     * Arguments reach the RecipeDetailsDb constructor by position, so their order must match its
     * parameters. Swapping two neighbouring arguments of the same type would still compile but
     * would store the values in the wrong fields.
     */
    fun toRecipeDetailsDb(domain: RecipeDetails): RecipeDetailsDb {
        return RecipeDetailsDb(
            domain.id,
            domain.title,
            domain.headerImageUrl,
            domain.carouselAssets?.filterNotNull()?.toRealmList(),
            domain.stats.let {
                // Carousel assets, just above, keep a null list as null and only drop null
                // entries. Stats are non-null here, so they are always converted.
                toRecipeStatsDb(it)
            },
            domain.thermomixVersions.toRealmList(),
            domain.variantClusters.map {
                // A cluster with a missing type or default id is still stored, with an empty
                // string in place of the missing value. Optional devices further down are stored
                // only by name, so none of their other fields are kept.
                toVariantClusterDb(it)
            }.toRealmList(),
            domain.utensils.map { toRecipeUtensilsDb(it) }.toRealmList(),
            domain.nutrition.map { toRecipeNutritionDb(it) }.toRealmList(),
            domain.ingredientGroups.map { toRecipeIngredientGroupDb(it) }.toRealmList(),
            domain.stepGroups.map { toRecipeStepGroupDb(it) }.toRealmList(),
            domain.hints.map { toRecipeHintDb(it) }.toRealmList(),
            domain.tags.map { toRecipeTagDb(it) }.toRealmList(),
            domain.language,
            domain.locale,
            domain.categories.map { toCategoryDb(it) }.toRealmList(),
            domain.inCollections.map { toInCollectionsDb(it) }.toRealmList(),
            domain.additionalDevices.toRealmList(),
            domain.markets.toRealmList(),
            domain.targetCountries.toRealmList(),
            domain.optionalDevices.map { it.name }.toRealmList(),
            domain.devicesAndAccessories.map { toDevicesAndAccessoriesDb(it) }.toRealmList()
        )
    }

    /**
     * Because null becomes an empty string, a stored cluster cannot tell a missing type or default
     * id from a blank one.
     */
    private fun toVariantClusterDb(domain: VariantCluster): VariantClusterDb {
        return VariantClusterDb(
            domain.uid,
            domain.clusterType.orEmpty(),
            domain.clusterDefaultId.orEmpty()
        )
    }

    /**
     * activeTime is stored as preparationTime and totalTime as cookingTime. Code reading StatsDb
     * back must use the same pairing.
     */
    private fun toRecipeStatsDb(domain: RecipeStats): StatsDb {
        return StatsDb(
            preparationTime = toTimeDb(domain.activeTime),
            cookingTime = toTimeDb(domain.totalTime),
            servingSize = toServingSizeDb(domain.servingSize),
            difficulty = domain.difficulty
        )
    }

    /**
     * The quantity stays null when it is missing, and also when toQuantityDb does not recognise
     * its type.
     */
    private fun toServingSizeDb(domain: ServingSize): ServingSizeDb {
        return ServingSizeDb(
            domain.quantity?.let { toQuantityDb(it) },
            domain.unitNotation,
            domain.comment
        )
    }

    /**
     * Only one form is ever filled in. A QuantityValue sets only value, and a QuantityRange sets
     * only from and to, so a range from 2 to 4 becomes from 2, to 4, value null. Any other
     * FeatureCheck returns null, and that quantity is not stored.
     */
    private fun toQuantityDb(domain: FeatureCheck): QuantityDb? {
        return when (domain) {
            is QuantityValue -> QuantityDb(
                null,
                null,
                domain.value
            )
            is QuantityRange -> QuantityDb(
                domain.from,
                domain.to,
                null
            )
            else -> null
        }
    }

    /**
     * Type and comment are copied as given. The quantity follows the same null rules as in
     * toServingSizeDb.
     */
    private fun toTimeDb(domain: Time): TimeDb {
        return TimeDb(
            domain.type,
            domain.quantity?.let { toQuantityDb(it) },
            domain.comment,
        )
    }

    private fun toRecipeUtensilsDb(domain: Utensil): RecipeUtensilsDb {
        return RecipeUtensilsDb(
            domain.ref,
            domain.notation
        )
    }

    /**
     * Quantity and unitNotation are copied unchanged. Only the nutrients map is reshaped, into a
     * list.
     */
    private fun toRecipeNutritionDb(domain: RecipeNutrition): RecipeNutritionDb {
        return RecipeNutritionDb(
            domain.quantity,
            domain.unitNotation,
            toRecipeNutritionMap(domain.nutrients)
        )
    }

    /**
     * Each map entry becomes one key/value record, in the map's iteration order. Keys stay unique
     * because they come from a Map, and an empty map gives an empty list.
     */
    private fun toRecipeNutritionMap(map: Map<String, NutrientDto>): RealmList<RecipeNutritionMap> {
        return map.map {
            RecipeNutritionMap(it.key, toNutritionDb(it.value))
        }.toRealmList()
    }

    /**
     * A null unitType is stored as an empty string, the same way as cluster fields.
     */
    private fun toNutritionDb(domain: NutrientDto): NutritionDb {
        return NutritionDb(
            domain.number,
            domain.type,
            domain.unitType.orEmpty()
        )
    }

    /**
     * Ingredients keep the order they have in the group.
     */
    private fun toRecipeIngredientGroupDb(domain: IngredientGroup): RecipeIngredientGroupDb {
        return RecipeIngredientGroupDb(
            domain.title,
            domain.recipeIngredients.map { toRecipeIngredientDb(it) }.toRealmList()
        )
    }

    /**
     * The alternative is mapped by this same function, so the whole chain is copied. A null
     * alternative ends the recursion.
     */
    private fun toRecipeIngredientDb(domain: RecipeIngredient): RecipeIngredientDb {
        // A null localId is stored as an empty string. The domain shoppingCategory value is
        // written to the shoppingCategoryRef field.
        return RecipeIngredientDb(
            localId = domain.localId.orEmpty(),
            ingredientNotation = domain.ingredientNotation,
            ingredientRef = domain.ingredientRef,
            preparation = domain.preparation,
            quantity = domain.quantity?.let { toQuantityDb(it) },
            unitNotation = domain.unitNotation,
            optional = domain.optional,
            recipeAlternativeIngredient = domain.alternativeIngredient?.let { toRecipeIngredientDb(it) },
            shoppingCategoryRef = domain.shoppingCategory
        )
    }

    /**
     * Steps keep their order within the group.
     */
    private fun toRecipeStepGroupDb(domain: StepGroup): RecipeStepGroupDb {
        return RecipeStepGroupDb(
            domain.title,
            domain.recipeSteps.map {
                toRecipeStepDb(it)
            }.toRealmList()
        )
    }

    /**
     * Only the title and formattedText of each step are carried over.
     */
    private fun toRecipeStepDb(domain: IngredientDto2): RecipeStepDb {
        return RecipeStepDb(
            domain.title,
            domain.formattedText
        )
    }

    /**
     * Only the hint's content is stored.
     */
    private fun toRecipeHintDb(domain: RecipeHint): RecipeHintDb {
        return RecipeHintDb(
            domain.content
        )
    }

    /**
     * Tags keep both id and name, so they can be shown without a further lookup.
     */
    private fun toRecipeTagDb(domain: Tag): RecipeTagDb {
        return RecipeTagDb(
            domain.id,
            domain.name
        )
    }

    /**
     * Both the localised and the default title and subtitle are copied, along with colorCode.
     */
    private fun toCategoryDb(domain: Category): CategoryDb {
        return CategoryDb(
            domain.id,
            domain.title,
            domain.subtitle,
            domain.colorCode,
            domain.defaultTitle,
            domain.defaultSubTitle
        )
    }

    /**
     * recipesCount is copied as given, not counted from stored recipes.
     */
    private fun toInCollectionsDb(domain: InCollection): InCollectionsDb {
        return InCollectionsDb(
            domain.id,
            domain.title,
            domain.market,
            domain.recipesCount,
            domain.imageUrl
        )
    }

    /**
     * The optional flag is stored alongside the display fields of each device or accessory.
     */
    private fun toDevicesAndAccessoriesDb(domain: DeviceAccessory): DevicesAndAccessoriesDb {
        return DevicesAndAccessoriesDb(
            domain.id,
            domain.name,
            domain.iconUrl,
            domain.notation,
            domain.optional
        )
    }
}
