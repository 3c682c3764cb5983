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

/**
 * Converts a recipe to its Realm form. Arguments to RecipeDetailsDb are positional, so their order
 * must match its constructor.
 */
class RecipeDetailsDbMapper : RecipeDetailsDbMapperContract {
    override fun toRecipeDetailsDb(domain: RecipeDetails): RecipeDetailsDb {
        return RecipeDetailsDb(
            domain.id,
            domain.name,
            domain.slug,
            domain.relatedIds?.toRealmList(),
            domain.stats.let {
                toRecipeStatsDb(it)
            },
            domain.imageUrls.toRealmList(),
            domain.variantClusters.map {
                toVariantClusterDb(it)
            }.toRealmList(),
            domain.utensils.map { toRecipeUtensilsDb(it) }.toRealmList(),
            domain.nutritions.map { toRecipeNutritionDb(it) }.toRealmList(),
            domain.ingredientGroups.map { toRecipeIngredientGroupDb(it) }.toRealmList(),
            domain.stepGroups.map { toRecipeStepGroupDb(it) }.toRealmList(),
            domain.hints.map { toRecipeHintDb(it) }.toRealmList(),
            domain.tags.map { toRecipeTagDb(it) }.toRealmList(),
            domain.description,
            domain.summary,
            domain.categories.map { toCategoryDb(it) }.toRealmList(),
            domain.inCollections.map { toInCollectionsDb(it) }.toRealmList(),
            domain.languages.toRealmList(),
            domain.allergens.map { it.name }.toRealmList(),
            domain.additionalValues.toRealmList(),
            domain.compatibleVersions.toRealmList(),
            domain.devices.map { toDevicesAndAccessoriesDb(it) }.toRealmList()
        )
    }

    /**
     * The variants are passed through unchanged, not converted.
     */
    private fun toVariantClusterDb(domain: VariantCluster): VariantClusterDb {
        return VariantClusterDb(
            domain.id,
            domain.name,
            domain.variants
        )
    }

    private fun toRecipeStatsDb(domain: RecipeStats): StatsDb {
        return StatsDb(
            prep = toTimeDb(domain.prepTime),
            cook = toTimeDb(domain.cookTime),
            serving = toServingSizeDb(domain.servingSize),
            ratings = domain.ratings
        )
    }

    private fun toServingSizeDb(domain: ServingSize): ServingSizeDb {
        return ServingSizeDb(
            domain.serving?.let { toQuantityDb(it) },
            domain.label,
            domain.unit
        )
    }

    /**
     * A single value fills only the third field and a range fills only the first two, so exactly
     * one form is set. Any other FeatureCheck maps to null, and the quantity is then stored as
     * absent.
     */
    private fun toQuantityDb(domain: FeatureCheck): QuantityDb? {
        return when (domain) {
            is QuantityValue -> QuantityDb(
                null,
                null,
                domain.value
            )
            is QuantityRange -> QuantityDb(
                domain.min,
                domain.max,
                null
            )
            else -> null
        }
    }

    private fun toTimeDb(domain: Time): TimeDb {
        return TimeDb(
            domain.id,
            domain.value?.let { toQuantityDb(it) },
            domain.unit,
        )
    }

    private fun toRecipeUtensilsDb(domain: Utensil): RecipeUtensilsDb {
        return RecipeUtensilsDb(
            domain.name,
            domain.multiple
        )
    }

    private fun toRecipeNutritionDb(domain: RecipeNutrition): RecipeNutritionDb {
        return RecipeNutritionDb(
            domain.type,
            domain.value,
            toRecipeNutritionMap(domain.categories)
        )
    }

    /**
     * Each map entry becomes one RecipeNutritionMap row, keyed by the map key. Row order follows
     * the map's iteration order. An empty map gives an empty list.
     */
    private fun toRecipeNutritionMap(map: Map<String, NutrientDto>): RealmList<RecipeNutritionMap> {
        return map.map {
            RecipeNutritionMap(it.key, toNutritionDb(it.value))
        }.toRealmList()
    }

    private fun toNutritionDb(domain: NutrientDto): NutritionDb {
        return NutritionDb(
            domain.type,
            domain.value,
            domain.unit
        )
    }

    private fun toRecipeIngredientGroupDb(domain: IngredientGroup): RecipeIngredientGroupDb {
        return RecipeIngredientGroupDb(
            domain.title,
            domain.ingredients.map { toRecipeIngredientDb(it) }.toRealmList()
        )
    }

    /**
     * The parent is mapped by this same function, so the whole parent chain is copied. A null
     * parent ends the recursion.
     */
    private fun toRecipeIngredientDb(domain: RecipeIngredient): RecipeIngredientDb {
        return RecipeIngredientDb(
            id = domain.id,
            title = domain.title,
            freeText = domain.freeText,
            quantity = domain.quantity?.let { toQuantityDb(it) },
            description = domain.description,
            imageUrl = domain.imageUrl,
            unit = domain.unit,
            parent = domain.parent?.let { toRecipeIngredientDb(it) },
            optional = domain.optional
        )
    }

    private fun toRecipeStepGroupDb(domain: StepGroup): RecipeStepGroupDb {
        return RecipeStepGroupDb(
            domain.title,
            domain.steps.map {
                toRecipeStepDb(it)
            }.toRealmList()
        )
    }

    private fun toRecipeStepDb(domain: IngredientDto2): RecipeStepDb {
        return RecipeStepDb(
            domain.text,
            domain.imageUrl
        )
    }

    private fun toRecipeHintDb(domain: RecipeHint): RecipeHintDb {
        return RecipeHintDb(
            domain.text
        )
    }

    private fun toRecipeTagDb(domain: Tag): RecipeTagDb {
        return RecipeTagDb(
            domain.id,
            domain.title
        )
    }

    private fun toCategoryDb(domain: Category): CategoryDb {
        return CategoryDb(
            domain.id,
            domain.title,
            domain.slug,
            domain.name,
            domain.description,
            domain.tier
        )
    }

    private fun toInCollectionsDb(domain: InCollection): InCollectionsDb {
        return InCollectionsDb(
            domain.id,
            domain.title,
            domain.tier,
            domain.dsNumber,
            domain.description
        )
    }

    private fun toDevicesAndAccessoriesDb(domain: DeviceAccessory): DevicesAndAccessoriesDb {
        return DevicesAndAccessoriesDb(
            domain.id,
            domain.title,
            domain.dsNumber,
            domain.tier,
            domain.description
        )
    }
}
