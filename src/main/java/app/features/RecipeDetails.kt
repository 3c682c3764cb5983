package app.features

/** A recipe with everything its detail screen shows. */
data class RecipeDetails(
    val id: String,
    val title: String,
    val headerImageUrl: String?,
    val carouselAssets: List<String?>?,
    val stats: RecipeStats,
    val thermomixVersions: List<String>,
    val variantClusters: List<VariantCluster>,
    val utensils: List<Utensil>,
    val nutrition: List<RecipeNutrition>,
    val ingredientGroups: List<IngredientGroup>,
    val stepGroups: List<StepGroup>,
    val hints: List<RecipeHint>,
    val tags: List<Tag>,
    val language: String,
    val locale: String,
    val categories: List<Category>,
    val inCollections: List<InCollection>,
    val additionalDevices: List<String>,
    val optionalDevices: List<AllergenDto>,
    val markets: List<String>,
    val targetCountries: List<String>,
    val banners: List<FeatureToggle>,
    val devicesAndAccessories: List<DeviceAccessory>,
)

data class RecipeStats(
    val activeTime: Time,
    val totalTime: Time,
    val servingSize: ServingSize,
    val difficulty: String?,
)

/** A time of the recipe; its quantity is a [QuantityRange] or a [QuantityValue]. */
data class Time(
    val type: String,
    val quantity: FeatureCheck?,
    val comment: String?,
)

data class ServingSize(
    val quantity: FeatureCheck?,
    val unitNotation: String?,
    val comment: String?,
)

/** An amount given as a range; usable only when both ends are known. */
data class QuantityRange(val from: Double?, val to: Double?) : FeatureCheck() {
    override fun isEnabled(): Boolean = from != null && to != null
}

/** An amount given as one value; usable only when the value is known. */
data class QuantityValue(val value: Double?) : FeatureCheck() {
    override fun isEnabled(): Boolean = value != null
}

data class VariantCluster(
    val uid: String,
    val clusterType: String?,
    val clusterDefaultId: String?,
)

data class Utensil(
    val ref: String,
    val notation: String?,
)

/** Nutrition facts for [quantity] [unitNotation] of the recipe, keyed by nutrient type. */
data class RecipeNutrition(
    val quantity: Double?,
    val unitNotation: String?,
    val nutrients: Map<String, NutrientDto>,
)

data class NutrientDto(
    val number: Double?,
    val type: String,
    val unitType: String?,
)

data class IngredientGroup(
    val title: String?,
    val recipeIngredients: List<RecipeIngredient>,
)

data class RecipeIngredient(
    val ingredientNotation: String,
    val ingredientRef: String?,
    val preparation: String?,
    val quantity: FeatureCheck?,
    val unitNotation: String?,
    val optional: Boolean,
    val localId: String?,
    val alternativeIngredient: RecipeIngredient?,
    val ingredientIcon: String?,
    val shoppingCategory: String,
)

/** One step of a recipe. */
data class IngredientDto2(
    val title: String?,
    val formattedText: String,
)

data class StepGroup(
    val title: String?,
    val recipeSteps: List<IngredientDto2>,
)

data class RecipeHint(val content: String)

data class Tag(val id: String, val name: String)

data class Category(
    val id: String,
    val title: String,
    val subtitle: String,
    val colorCode: String,
    val defaultTitle: String,
    val defaultSubTitle: String,
)

data class InCollection(
    val id: String,
    val title: String,
    val recipesCount: Int,
    val market: String,
    val imageUrl: String?,
)

data class DeviceAccessory(
    val id: String,
    val name: String,
    val iconUrl: String,
    val notation: String,
    val optional: Boolean,
)

/** Optional devices a recipe can use, by the name the backend sends. */
enum class AllergenDto {
    THERMOMIX_SENSOR;

    companion object {
        fun fromValue(value: String): AllergenDto? = entries.firstOrNull { it.name == value }
    }
}

/** Another version of a recipe in its variant cluster, such as another serving size. */
data class RecipeVariant(
    val recipeId: String,
    val servingSize: Double,
    val notation: String?,
)

/** The user's note on a recipe. */
data class RecipeNote(
    val noteId: String,
    val userId: String?,
    val recipeId: String,
    val text: String,
    val modifiedAt: String?,
    val createdAt: String?,
)
