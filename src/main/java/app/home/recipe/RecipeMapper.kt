/*
 * Converts a fetched recipe transfer object into the RecipeDetails model. The public toRecipe
 * function is the entry point, and map delegates to it. It reads each field of the transfer object
 * and passes it to private extension helpers for times, nutrition, ingredients, steps, tags,
 * collections, categories and devices. Ingredient groups need a lookup built first by
 * buildShoppingCategoryMap from the flat ingredients list. Most helpers drop entries whose id is
 * null or empty and turn null lists into empty ones, but the time lookup throws when a required
 * time type is absent.
 */
package app.home.recipe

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
import app.realm.Mapper

import com.evromex.android.recipe.data.AdditionalInformationDto
import com.evromex.android.recipe.data.CategoryDto
import com.evromex.android.recipe.data.DescriptiveAssetsDto
import com.evromex.android.recipe.data.DevicesAndAccessoriesDto
import com.evromex.android.recipe.data.InCollectionsDto
import com.evromex.android.recipe.data.IngredientDto
import com.evromex.android.recipe.data.NutritionDto
import com.evromex.android.recipe.data.NutritionGroupDto
import com.evromex.android.recipe.data.QuantityDto
import com.evromex.android.recipe.data.RecipeDto
import com.evromex.android.recipe.data.RecipeIngredientDto
import com.evromex.android.recipe.data.RecipeIngredientGroupDto
import com.evromex.android.recipe.data.RecipeNutritionDto
import com.evromex.android.recipe.data.RecipeStepDto
import com.evromex.android.recipe.data.RecipeStepGroupDto
import com.evromex.android.recipe.data.ServingSizeDto
import com.evromex.android.recipe.data.TagDto
import com.evromex.android.recipe.data.TimeDto

internal class RecipeMapper : Mapper<RecipeDto, RecipeDetails> {
  override fun map(input: RecipeDto) = toRecipe(input)

  /**
   * Throws through findByType when the times list has no entry of type "totalTime".
   */
  private fun RecipeDto.findTotalTime() = times.findByType(TOTAL_TIME)

  private fun RecipeDto.findActiveTime() = times.findByType(ACTIVE_TIME)

  /**
   * Both the active and the total time must be present in times, otherwise first() throws and the
   * whole recipe mapping fails.
   */
  fun mapTimesAndServing(dataModel: RecipeDto): RecipeStats =
    with(dataModel) {
      RecipeStats(
        activeTime = findActiveTime().mapTime(),
        totalTime = findTotalTime().mapTime(),
        servingSize = servingSize.mapServingSize(),
        difficulty = difficulty,
      )
    }

  /**
   * A null list gives an empty map, and null ids or refs become "". With duplicate ids the later
   * entry overwrites the earlier one, so ids "a","a" with refs "x","y" map "a" to "y".
   */
  fun buildShoppingCategoryMap(list: List<IngredientDto>?): Map<String, String> =
    list?.associateTo(HashMap()) {
      it.id.orEmpty() to it.shoppingCategoryRef.orEmpty()
    } ?: emptyMap()

  /**
   * Each recipe ingredient looks up its category by localId. An ingredient with no match gets ""
   * rather than null, and group and ingredient order are kept.
   */
  fun mapIngredientGroups(
    input: List<RecipeIngredientGroupDto>,
    shoppingListCategoryMap: Map<String, String>,
  ): List<IngredientGroup> =
    input.map { group ->
      val recipeIngredients =
        group.recipeIngredients.map { ingredient ->
          val shoppingCategory =
            ingredient.localId.let { shoppingListCategoryMap[it] }
              ?: ""
          // The same shopping category is passed down to any alternative ingredient through the
          // recursion in mapIngredient.
          ingredient.mapIngredient(shoppingCategory)
        }
      group.mapIngredientGroup(recipeIngredients)
    }

  private fun RecipeDto.mapStepGroups() =
    recipeStepGroups.map { group ->
      val steps =
        group.recipeSteps.map { step ->
          step.mapToRecipeStep()
        }
      group.mapToStepGroup(steps)
    }

  /**
   * Returns the first match, so duplicates after it are ignored. It throws NoSuchElementException
   * when no time has the requested type.
   */
  private fun List<TimeDto>.findByType(type: String) = first { it.type == type }

  private fun RecipeNutritionDto.mapNutrition(): RecipeNutrition {
    // Nutrients are keyed by type, and with duplicate types the last entry wins.
    val nutrients = nutritions.associate { it.type to it.toNutritionValue() }

    return RecipeNutrition(
      quantity = quantity,
      unitNotation = unitNotation,
      nutrients = nutrients,
    )
  }

  private fun NutritionDto.toNutritionValue() =
    NutrientDto(
      number = number,
      type = type,
      unitType = unitType,
    )

  /**
   * Only the first nutrition group is read and any later groups are ignored. For example, groups
   * [A, B] map only A's recipeNutritions.
   */
  private fun List<NutritionGroupDto>.mapNutritionGroups(): List<RecipeNutrition> =
    when {
      isEmpty() -> emptyList()
      else -> {
        val firstGroup = this[0]
        val nutritions = firstGroup.recipeNutritions

        if (nutritions.isNotEmpty()) {
          mapNutritions(nutritions)
        } else {
          emptyList()
        }
      }
    }

  /**
   * Drops each entry whose nutritions list is empty, so an input of three entries with one empty
   * yields two RecipeNutrition values.
   */
  fun mapNutritions(input: List<RecipeNutritionDto>): List<RecipeNutrition> =
    input.filter { it.nutritions.isNotEmpty() }.map { it.mapNutrition() }

  /**
   * A null list stays null, and entries with a null landscape URL stay in the result as null.
   */
  private fun List<DescriptiveAssetsDto>?.extractLandscapeUrls(): List<String?>? =
    this?.map { it.landscape }

  /**
   * Keeps only tags whose id and name are both non-empty, which is why the non-null assertions
   * after the filter hold.
   */
  private fun List<TagDto>.mapTags(): List<Tag> =
    filter { tagDto ->
      !tagDto.id.isNullOrEmpty() && !tagDto.name.isNullOrEmpty()
    }.map { tagDto ->
      Tag(id = tagDto.id!!, name = tagDto.name!!)
    }

  /**
   * A null list stays null. A missing recipesCount becomes 0, and the image is the square URL of
   * the first descriptive asset, or null when there is none.
   */
  private fun List<InCollectionsDto>?.mapInCollections(): List<InCollection>? =
    this?.filter { inCollectionDto ->
      !inCollectionDto.id.isNullOrEmpty()
    }?.map { inCollectionDto ->
      InCollection(
        id = inCollectionDto.id!!,
        title = inCollectionDto.title.orEmpty(),
        recipesCount = inCollectionDto.recipesCount?.value ?: 0,
        market = inCollectionDto.market.orEmpty(),
        imageUrl = inCollectionDto.descriptiveAssets?.firstOrNull()?.square,
      )
    }

  private fun List<CategoryDto>?.mapCategories(): List<Category>? =
    this?.filter { categoryDto ->
      !categoryDto.id.isNullOrEmpty()
    }?.map { categoryDto ->
      Category(
        id = categoryDto.id!!,
        title = categoryDto.title.orEmpty(),
        subtitle = categoryDto.subtitle.orEmpty(),
        colorCode = categoryDto.colorCode.orEmpty(),
        defaultTitle = categoryDto.defaultTitle.orEmpty(),
        defaultSubTitle = categoryDto.defaultSubTitle.orEmpty(),
      )
    }

  /**
   * Unlike the category and collection helpers, a null input here returns an empty list directly.
   */
  private fun List<DevicesAndAccessoriesDto>?.mapDevicesAndAccessories(): List<DeviceAccessory> =
    this
      ?.filter { !it.id.isNullOrEmpty() }
      ?.map { dto ->
        DeviceAccessory(
          id = dto.id!!,
          name = dto.name.orEmpty(),
          iconUrl = dto.iconUrl.orEmpty(),
          notation = dto.notation.orEmpty(),
          optional = dto.optional,
        )
      }.orEmpty()

  /**
   * Skips content that is null or empty. Each remaining string is converted with htmlListToText,
   * keeping the input order.
   */
  private fun List<AdditionalInformationDto>.mapAdditionalInformation(): List<RecipeHint> =
    asSequence()
      .map { it.content }
      .filter { !it.isNullOrEmpty() }
      .map { it!!.toRecipeHint() }
      .toList()

  private fun String.toRecipeHint() = RecipeHint(this.htmlListToText())

  private fun RecipeIngredientGroupDto.mapIngredientGroup(recipeIngredients: List<RecipeIngredient>) =
    IngredientGroup(
      title = title,
      recipeIngredients = recipeIngredients,
    )

  /**
   * Recursive: an alternative ingredient is mapped by the same function and may carry its own
   * alternative.
   */
  private fun RecipeIngredientDto.mapIngredient(shoppingCategory: String): RecipeIngredient =
    RecipeIngredient(
      ingredientNotation = ingredientNotation,
      ingredientRef = ingredientRef,
      preparation = preparation,
      quantity = quantity.mapQuantity(),
      unitNotation = unitNotation,
      optional = optional,
      localId = localId,
      alternativeIngredient = recipeAlternativeIngredient?.mapIngredient(shoppingCategory),
      ingredientIcon = ingredientIcon,
      shoppingCategory = shoppingCategory,
    )

  private fun ServingSizeDto.mapServingSize(): ServingSize =
    ServingSize(
      quantity = quantity.mapQuantity(),
      unitNotation = unitNotation,
      comment = comment,
    )

  /**
   * The range is tried before the single value, so the range wins when both report enabled. The
   * result is null when neither is enabled.
   */
  private fun QuantityDto.mapQuantity(): FeatureCheck? =
    listOf(
      QuantityRange(from = from, to = to),
      QuantityValue(value = value),
    )
      .firstOrNull { it.isEnabled() }

  private fun TimeDto.mapTime(): Time =
    Time(
      type = type,
      quantity = quantity.mapQuantity(),
      comment = comment,
    )

  private fun RecipeStepDto.mapToRecipeStep(): IngredientDto2 =
    IngredientDto2(
      title = title,
      formattedText = formattedText.protectNobrSpaces(),
    )

  private fun RecipeStepGroupDto.mapToStepGroup(recipeSteps: List<IngredientDto2>): StepGroup =
    StepGroup(
      title = title,
      recipeSteps = recipeSteps,
    )

  /**
   * The shopping-category map is built from ingredients before the ingredient groups are mapped.
   * Banners use the utensil refs together with additionalDevices.
   */
  fun toRecipe(dataModel: RecipeDto): RecipeDetails =
    with(dataModel) {
      RecipeDetails(
        id = id,
        title = title,
        headerImageUrl = descriptiveAssets.firstOrNull()?.landscape,
        carouselAssets = carouselAssets.extractLandscapeUrls(),
        stats = mapTimesAndServing(dataModel),
        thermomixVersions = thermomixVersions,
        variantClusters =
          variantCluster?.map {
            // A null variantCluster list yields an empty list instead of null.
            VariantCluster(
              uid = it.uid,
              clusterType = it.clusterType,
              clusterDefaultId = it.clusterDefaultId,
            )
          }.orEmpty(),
        utensils =
          recipeUtensils.map {
            // Utensils map one-to-one in order with no filtering of null refs.
            Utensil(
              ref = it.utensilRef,
              notation = it.utensilNotation,
            )
          },
        nutrition = nutritionGroups.mapNutritionGroups(),
        ingredientGroups = mapIngredientGroups(recipeIngredientGroups, buildShoppingCategoryMap(ingredients)),
        stepGroups = mapStepGroups(),
        hints = additionalInformation.orEmpty().mapAdditionalInformation(),
        tags = tags.mapTags(),
        language = language.orEmpty(),
        locale = locale.orEmpty(),
        categories = categories.mapCategories().orEmpty(),
        inCollections = inCollections.mapInCollections().orEmpty(),
        additionalDevices = additionalDevices.orEmpty(),
        optionalDevices =
          optionalDevices
            ?.mapNotNull { AllergenDto.fromValue(it) }
            .orEmpty(),
        markets = markets.orEmpty(),
        targetCountries = targetCountries.orEmpty(),
        banners = RecipeBannerBuilder.buildBanners(recipeUtensils.map { it.utensilRef }, additionalDevices),
        devicesAndAccessories = devicesAndAccessories.mapDevicesAndAccessories(),
      )
    }

  companion object {
    /**
     * These strings must equal TimeDto.type values exactly, because findByType compares them with
     * ==.
     */
    private const val TOTAL_TIME = "totalTime"
    private const val ACTIVE_TIME = "activeTime"
  }
}
