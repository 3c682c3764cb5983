/*
 * Converts a stored recipe record and all its nested records into the RecipeDetails model. The
 * public map builds the top-level object field by field and hands each nested record to a private
 * extension function. Those functions call smaller converters, so stats reach times and serving
 * sizes, and these, along with ingredients, share one quantity converter. Nullable text is mostly
 * turned into empty strings and a missing count into zero, while other nullable fields pass
 * through unchanged. The mapper has no fields, so one instance can convert any number of records.
 */
package app.recipe.datasource

import app.features.AllergenDto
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
import app.home.recipe.RecipeBannerBuilder
import app.realm.Mapper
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
import com.evromex.android.recipe.data.datasource.RecipeStepGroupDb
import com.evromex.android.recipe.data.datasource.RecipeTagDb
import com.evromex.android.recipe.data.datasource.RecipeUtensilsDb
import com.evromex.android.recipe.data.datasource.ServingSizeDb
import com.evromex.android.recipe.data.datasource.StatsDb
import com.evromex.android.recipe.data.datasource.TimeDb
import com.evromex.android.recipe.data.datasource.VariantClusterDb

class RecipeDetailsMapper : Mapper<RecipeDetailsDb, RecipeDetails> {
    override fun map(dataModel: RecipeDetailsDb): RecipeDetails {
        // Banners come from the utensil refs with null refs dropped, plus the additional devices
        // as stored. A utensil with a null ref therefore still appears in utensils, with an empty
        // ref, but adds nothing to the banner input. Optional devices keep only the values for
        // which AllergenDto.fromValue returns non-null, and the rest are skipped.
        return RecipeDetails(
            id = dataModel.id,
            title = dataModel.title,
            headerImageUrl = dataModel.headerImageUrl,
            carouselAssets = dataModel.carouselAssets?.toList(),
            stats = dataModel.stats.toStats(),
            thermomixVersions = dataModel.thermomixVersions.toList(),
            variantClusters = dataModel.variantCluster.map { it.toVariantCluster() },
            utensils = dataModel.recipeUtensils.map { it.toUtensil() },
            nutrition = dataModel.recipeNutrition.map { it.toRecipeNutrition() },
            ingredientGroups = dataModel.recipeIngredientGroups.map { it.toIngredientGroup() },
            stepGroups = dataModel.recipeStepGroups.map { it.toStepGroup() },
            hints = dataModel.recipeHints.map { it.toRecipeHint() },
            tags = dataModel.tags.map { it.toTag() },
            language = dataModel.language ?: "",
            locale = dataModel.locale ?: "",
            categories = dataModel.categories.map { it.toCategory() },
            inCollections = dataModel.inCollections.map { it.toInCollection() },
            additionalDevices = dataModel.additionalDevices.toList(),
            markets = dataModel.markets.toList(),
            targetCountries = dataModel.targetCountries.toList(),
            optionalDevices = dataModel.optionalDevices.mapNotNull { AllergenDto.fromValue(it) }.toList(),
            banners = RecipeBannerBuilder.buildBanners(dataModel.recipeUtensils.mapNotNull { it.utensilRef }, dataModel.additionalDevices),
            devicesAndAccessories = dataModel.devicesAndAccessories.map { it.toDeviceAccessory() }
        )
    }

    /**
     * Each nullable text field falls back to an empty string, so Category never carries null text.
     */
    private fun CategoryDb.toCategory() = Category(
        id = this.id,
        title = this.title ?: "",
        subtitle = this.subtitle ?: "",
        colorCode = this.colorCode ?: "",
        defaultTitle = this.defaultTitle ?: "",
        defaultSubTitle = this.defaultSubTitle ?: "",
    )

    private fun DevicesAndAccessoriesDb.toDeviceAccessory() = DeviceAccessory(
        id = this.id,
        name = this.name ?: "",
        iconUrl = this.iconUrl ?: "",
        notation = this.notation ?: "",
        optional = this.optional,
    )

    /**
     * A missing recipesCount becomes 0, but imageUrl stays nullable.
     */
    private fun InCollectionsDb.toInCollection() = InCollection(
        id = this.id,
        title = this.title ?: "",
        recipesCount = this.recipesCount ?: 0,
        market = this.market ?: "",
        imageUrl = this.imageUrl,
    )

    private fun NutritionDb.toNutrition(): NutrientDto = NutrientDto(
        number = this.number,
        type = this.type,
        unitType = this.unitType,
    )

    /**
     * Chooses the shape by whether a single value is present. For example, value 200 gives
     * QuantityValue(200), and value null with from 1 and to 2 gives QuantityRange(1, 2). A range
     * is built even when from and to are both null.
     */
    private fun QuantityDb.toQuantity(): FeatureCheck = if (this.value != null) QuantityValue(this.value) else QuantityRange(
        this.from,
        this.to
    )

    private fun RecipeHintDb.toRecipeHint() = RecipeHint(
        content = this.content
    )

    private fun RecipeIngredientGroupDb.toIngredientGroup() = IngredientGroup(
        title = this.title,
        recipeIngredients = this.recipeIngredients.map { it.toIngredient() },
    )

    private fun RecipeNutritionDb.toRecipeNutrition() = RecipeNutrition(
        quantity = this.quantity,
        unitNotation = this.unitNotation,
        nutrients = this.nutrition.map {
            // Each stored entry becomes a key-to-NutrientDto pair, and toMap keeps the last pair
            // if a key repeats.
            it.key to it.value.toNutrition()
        }.toMap(),
    )

    /**
     * Each stored step is reduced to its title and formatted text, kept in stored order.
     */
    private fun RecipeStepGroupDb.toStepGroup() = StepGroup(
        title = this.title,
        recipeSteps = this.recipeSteps.map { IngredientDto2(title = it.title, formattedText = it.formattedText) },
    )

    /**
     * A missing ref becomes an empty string, while notation passes through as stored.
     */
    private fun RecipeUtensilsDb.toUtensil() = Utensil(
        ref = this.utensilRef.orEmpty(),
        notation = this.utensilNotation,
    )

    /**
     * A missing stored quantity stays null rather than becoming an empty range.
     */
    private fun ServingSizeDb.toServingSize() = ServingSize(
        quantity = this.quantity?.toQuantity(),
        unitNotation = this.unitNotation,
        comment = this.comment,
    )

    /**
     * Preparation time fills activeTime and cooking time fills totalTime, both through toTime.
     */
    private fun StatsDb.toStats() = RecipeStats(
        activeTime = this.preparationTime.toTime(),
        totalTime = this.cookingTime.toTime(),
        servingSize = this.servingSize.toServingSize(),
        difficulty = this.difficulty,
    )

    private fun RecipeTagDb.toTag() = Tag(
        id = this.id,
        name = this.name
    )

    private fun TimeDb.toTime() = Time(
        type = this.type,
        quantity = this.quantity?.toQuantity(),
        comment = this.comment,
    )

    private fun VariantClusterDb.toVariantCluster() = VariantCluster(
        uid = this.uid,
        clusterType = this.clusterType,
        clusterDefaultId = this.clusterDefaultId,
    )

    /**
     * Calls itself for the alternative ingredient, so a chain of alternatives is converted to its
     * full depth and ends at an ingredient with no alternative. The icon is always left null here.
     */
    private fun RecipeIngredientDb.toIngredient(): RecipeIngredient = RecipeIngredient(
        ingredientNotation = this.ingredientNotation,
        ingredientRef = this.ingredientRef,
        preparation = this.preparation,
        quantity = this.quantity?.toQuantity(),
        unitNotation = this.unitNotation,
        optional = this.optional,
        localId = this.localId,
        alternativeIngredient = this.recipeAlternativeIngredient?.toIngredient(),
        ingredientIcon = null,
        shoppingCategory = this.shoppingCategoryRef,
    )
}
