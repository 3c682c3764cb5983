/*
 * Turns a loaded recipe result into the RecipeViewModel that the details screen binds, reading the
 * recipe details and the additional-data flags from one LoadDataResult. mapDomainModel does the
 * work, and map only casts its argument and forwards it. Each view-model field is filled by a
 * private extension or builder applied to the matching part of the recipe. Those helpers share no
 * state besides the constructor's imageSize and resources. Image URLs go through
 * replaceTransformationTokens with either imageSize or a fixed token, and several helpers turn
 * string keys into enum constants or resource ids.
 */
package app.di2

import android.content.Context
import android.content.res.Resources
import android.text.SpannableStringBuilder
import app.attrs2.R
import app.collections.CollectionItem
import app.di2.RecipeDetailsPresenter.LoadAdditionalRecipeDataResult
import app.di2.RecipeDetailsPresenter.LoadDataResult
import app.features.AllergenDto as AllergenType
import app.features.DeviceAccessory as DeviceAccessoryDto
import app.features.FeatureToggle
import app.features.FeatureCheck
import app.features.InCollection
import app.features.IngredientGroup
import app.features.NutrientDto
import app.features.QuantityRange
import app.features.QuantityValue
import app.features.RecipeDetails
import app.features.RecipeHint
import app.features.RecipeIngredient
import app.features.RecipeNutrition
import app.features.RecipeVariant
import app.features.Utensil as ServingUtensil
import app.features.StepGroup
import app.features.VariantCluster
import app.nutrition.NutritionItemViewModel
import app.realm.Mapper
import app.quantity.QuantityFormat
import app.quantity.QuantityRangeViewModel
import app.quantity.QuantityValueViewModel
import app.rx.countryLabelRes
import app.rx.fromHtmlWithHandler
import app.rx.languageLabelRes
import app.rx.replaceTransformationTokens
import app.stats.PortionInfoViewModel
import app.stats.StatsViewModel
import devices.DeviceAccessory
import ingredients.list.IngredientsViewModel
import java.util.Locale
import recipe.presentation.hints.HintsViewModel as HintItem

/**
 * imageSize is the token argument for the header, carousel and collection images. Ingredient icons
 * use a fixed size instead, and video entries and device icons use the thumbnail token.
 */
class RecipeDetailMapper(
    private val imageSize: String,
    private val resources: Resources,
    private val context: Context
) : Mapper<Any, RecipeViewModel> {

    /**
     * The cast throws ClassCastException for anything other than a LoadDataResult, so callers must
     * pass that type.
     */
    override fun map(o: Any): RecipeViewModel = mapDomainModel(o as LoadDataResult)

    fun mapDomainModel(
        domainModel: LoadDataResult
    ): RecipeViewModel {
        val recipeDetails = domainModel.recipeDetails
        val loadAdditionalRecipeDataResult = domainModel.loadAdditionalRecipeDataResult

        // The header image comes first, then the carousel assets, with nulls dropped. For header h
        // and carousel [a, h] this yields [h, a, h], which toSet below reduces to [h, a], keeping
        // first-seen order.
        val photos = (listOf(recipeDetails.headerImageUrl) + recipeDetails.carouselAssets.orEmpty()).filterNotNull()

        return with(recipeDetails) {
            // Each field comes from one helper below. Utensils are mapped twice: once joined with
            // the optional device labels into a single comma-separated utensilsText, and once
            // alone as usefulItems. Category ids are joined with commas, so ids 3 and 7 give
            // "3,7". The header URL is mapped on its own and also leads the carousel list when
            // present.
            RecipeViewModel(
                title = title,
                isPreview = loadAdditionalRecipeDataResult.isRecipePreview,
                id = id,
                headerImageUrl = headerImageUrl?.replaceTransformationTokens(imageSize),
                carouselAssets = photos.toSet().mapImageUrls(),
                statsViewModel = buildNutritionInfo(
                    isRecipeVariantsEnabled = loadAdditionalRecipeDataResult.isRecipeVariantsEnabled,
                    isScalingAvailable = loadAdditionalRecipeDataResult.isZalreVikAvailable,
                    isDesignChangesEnabled = loadAdditionalRecipeDataResult.designChangesEnabled
                ),
                thermomixVersions = combineCookingStations(
                    cookingStations = thermomixVersions,
                    cookingStationAliases = additionalDevices,
                    nextCookerNames = devicesAndAccessories.map { it.name }
                ),
                nutritionViewModel = nutrition.mapNutritionFacts(),
                ingredientsViewModels = ingredientGroups.mapCategories(),
                stepGroupViewModel = stepGroups.mapIngredientSections(),
                utensilsText = (utensils.mapServingUtensils() + optionalDevices.mapAllergens()).joinToString(),
                usefulItems = utensils.mapServingUtensils(),
                tags = tags.map { it.name },
                inCollections = inCollections.mapSteps(),
                isBookmarked = loadAdditionalRecipeDataResult.isBookmarked,
                language = language,
                locale = locale,
                categoryIds = categories.map { it.id }.joinToString(separator = ","),
                targetCountries = targetCountries,
                markets = markets,
                showCommunityComments = loadAdditionalRecipeDataResult.communityComments.enabled,
                communityCommentsCount = loadAdditionalRecipeDataResult.communityComments.count,
                recipeBanners = domainModel.visibleRecipeBanners.mapTags(),
                isFeatureToggleDesignChangesEnabled = loadAdditionalRecipeDataResult.designChangesEnabled,
                isFeatureToggleTorveTorEnabled = loadAdditionalRecipeDataResult.isTorveTorEnabled,
                originCountry = buildDifficultyBadge(
                    isDesignChangesEnabled = loadAdditionalRecipeDataResult.designChangesEnabled
                ),
                tipsAndNotesViewModel = buildTipsViewModel(
                    hints = hints,
                    loadAdditionalResult = loadAdditionalRecipeDataResult
                ),
                devicesAccessoriesViewModel = devicesAndAccessories.mapPhotos()
            )
        }
    }

    /**
     * Only the first nutrition entry is used, and an empty list gives null. A missing quantity
     * becomes 0f, so quantity is never null, while a nutrient absent from the map leaves its field
     * null. Lookups use the case-sensitive KEY_ constants, for example "kJ" but "kcal".
     */
    private fun List<RecipeNutrition>.mapNutritionFacts(): NutritionItemViewModel? {
        val firstNutritionFacts = firstOrNull() ?: return null
        return NutritionItemViewModel(
            quantity = (firstNutritionFacts.quantity ?: 0.0).toFloat() to firstNutritionFacts.unitNotation.orEmpty(),
            kj = firstNutritionFacts.nutrients[KEY_KJ]?.mapNutrient(),
            kcal = firstNutritionFacts.nutrients[KEY_KCAL]?.mapNutrient(),
            protein = firstNutritionFacts.nutrients[KEY_PROTEIN]?.mapNutrient(),
            fibre = firstNutritionFacts.nutrients[KEY_CARB]?.mapNutrient(),
            fat = firstNutritionFacts.nutrients[KEY_FAT]?.mapNutrient(),
            cholesterol = firstNutritionFacts.nutrients[KEY_CHOLESTEROL]?.mapNutrient(),
            saturatedFat = firstNutritionFacts.nutrients[KEY_SATURATED_FAT]?.mapNutrient(),
            dietaryFibre = firstNutritionFacts.nutrients[KEY_DIETARY_FIBRE]?.mapNutrient(),
            sodium = firstNutritionFacts.nutrients[KEY_SODIUM]?.mapNutrient()
        )
    }

    /**
     * A nutrient without a number reads as 0f and one without a unit as an empty string. For
     * example, number 12.5 with unit "g" gives (12.5f, "g").
     */
    private fun NutrientDto.mapNutrient(): Pair<Float, String> {
        return (number ?: 0.0).toFloat() to unitType.orEmpty()
    }

    /**
     * Null input stays null rather than becoming an empty list. Any URL containing "video"
     * anywhere gets the thumbnail token and every other URL gets imageSize; the check is
     * case-sensitive.
     */
    private fun Set<String>?.mapImageUrls(): List<String>? {
        return this?.map {
            if (it.contains(VIDEO_FILENAME_KEY)) {
                it.replaceTransformationTokens(THUMBNAIL_EXTENSION)
            } else {
                it.replaceTransformationTokens(imageSize)
            }
        }
    }

    /**
     * A null list gives an empty list. Device icons always use the thumbnail token whatever
     * imageSize is, and the notation and optional flag are copied through unchanged.
     */
    private fun List<DeviceAccessoryDto>?.mapPhotos(): List<DeviceAccessory> {
        return this
            ?.map {
                DeviceAccessory(
                    id = it.id,
                    name = it.name,
                    imageUrl = it.iconUrl.replaceTransformationTokens(THUMBNAIL_EXTENSION),
                    notationType = it.notation,
                    optional = it.optional
                )
            }
            ?: emptyList()
    }

    /**
     * Flattens every group into one list, in which each group's optional title row comes before
     * its ingredients.
     */
    private fun List<IngredientGroup>.mapCategories(): List<IngredientsViewModel> {
        return flatMap {
            it.mapCategorySection()
        }
    }

    /**
     * The country code is the region of the recipe's locale tag, upper-cased before
     * countryLabelRes looks it up; "de-AT" gives "AT", and a tag with no region gives an empty
     * string. A null country label becomes 0 in the view model. The third argument is true only
     * when the design flag is on and a country label was found.
     */
    private fun RecipeDetails.buildDifficultyBadge(
        isDesignChangesEnabled: Boolean
    ): OriginCountryViewModel {
        val countryId = Locale.forLanguageTag(this.locale)
            .country
            .uppercase(Locale.ROOT)
            .countryLabelRes()
        val languageId = this
            .language
            .languageLabelRes()

        return OriginCountryViewModel(
            countryId ?: 0,
            languageId,
            isDesignChangesEnabled && countryId != null
        )
    }

    /**
     * A range without both ends, a value without its value, and any other type, including null,
     * map to null.
     */
    private fun FeatureCheck?.mapAmount(): QuantityFormat? {
        return when (this) {
            is QuantityRange -> from?.let { from ->
                to?.let { to ->
                    QuantityRangeViewModel(
                        from = from,
                        to = to
                    )
                }
            }

            is QuantityValue -> value?.let {
                QuantityValueViewModel(
                    value = it
                )
            }

            else -> null
        }
    }

    /**
     * valueOf needs each toggle's name to match a RecipeBannerType constant exactly, case
     * included. Otherwise it throws IllegalArgumentException, which aborts the whole mapping.
     * learnMoreVisible is always true.
     */
    private fun List<FeatureToggle>.mapTags(): List<RecipeBannerViewModel> {
        return map {
            RecipeBannerViewModel(
                keyValueKey = it.featureKey,
                learnMoreVisible = true,
                recipeBannerType = RecipeBannerType.valueOf(value = it.name)
            )
        }
    }

    /**
     * Only each hint's content is carried over.
     */
    private fun List<RecipeHint>.mapHints(): List<HintItem> {
        return map {
            HintItem(
                content = it.content
            )
        }
    }

    /**
     * Collection images use imageSize, and a null image URL stays null.
     */
    private fun List<InCollection>.mapSteps(): List<CollectionItem> {
        return map {
            CollectionItem(
                id = it.id,
                title = it.title,
                recipesCount = it.recipesCount,
                market = it.market,
                imageUrl = it.imageUrl?.replaceTransformationTokens(imageSize)
            )
        }
    }

    /**
     * An alternative ingredient is mapped by this same function, so a chain of alternatives is
     * converted to its full depth. Icons use the fixed item size. A missing unit or preparation
     * becomes an empty string, and a missing or unrecognised quantity becomes null.
     */
    private fun RecipeIngredient.mapRecipeItem(): IngredientsViewModel {
        return IngredientsViewModel(
            ingredientIconUrl = ingredientIcon?.replaceTransformationTokens(RECIPE_ITEM_DEFAULT_IMAGE_SIZE),
            name = ingredientNotation,
            quantity = quantity.mapAmount(),
            unit = this.unitNotation.orEmpty(),
            preparation = preparation.orEmpty(),
            alternativeIngredient = alternativeIngredient?.mapRecipeItem(),
            itemType = IngredientsViewModel.ItemType.ITEM,
            optional = optional
        )
    }

    /**
     * A group with a non-empty title yields a CATEGORY row ahead of its ITEM rows; title "Dough"
     * with two ingredients gives three rows. A null or empty title gives only the ingredient rows,
     * so an untitled group with no ingredients contributes nothing.
     */
    private fun IngredientGroup.mapCategorySection(): List<IngredientsViewModel> {
        val items = mutableListOf<IngredientsViewModel>()

        if (!this.title.isNullOrEmpty()) {
            items.add(
                IngredientsViewModel(
                    name = this.title!!,
                    itemType = IngredientsViewModel.ItemType.CATEGORY,
                    optional = false
                )
            )
        }

        items += recipeIngredients.map { item -> item.mapRecipeItem() }

        return items
    }

    /**
     * Each step group keeps its title, and each step becomes a ShoppingListItem whose id is the
     * step's title.
     */
    private fun List<StepGroup>.mapIngredientSections(): List<StepGroupViewModel> {
        return map { ingredientSection ->
            StepGroupViewModel(
                title = ingredientSection.title,
                items = ingredientSection.recipeSteps.map {
                    // Each item's text is parsed as HTML and
                    // wrapped in a SpannableStringBuilder.
                    ShoppingListItem(
                        id = it.title,
                        amountText = SpannableStringBuilder(
                            it.formattedText.fromHtmlWithHandler(null)
                        )
                    )
                }
            )
        }
    }

    /**
     * The serving amount and unit come from stats.servingSize. The portion text is filled only
     * when recipe variants are enabled.
     */
    private fun RecipeDetails.buildPortionInfo(
        isRecipeVariantsEnabled: Boolean,
        isScalingAvailable: Boolean,
        isDesignChangesEnabled: Boolean,
    ): PortionInfoViewModel {
        return PortionInfoViewModel(
            amount = stats.servingSize.quantity.mapAmount(),
            units = stats.servingSize.unitNotation.orEmpty(),
            portionsText = variantClusters.getPortion(
                isRecipeVariantsEnabled = isRecipeVariantsEnabled
            ),
            isScalingAvailable = isScalingAvailable,
            isDesignChangesEnabled = isDesignChangesEnabled
        )
    }

    /**
     * Returns the default id of the first cluster whose type equals "portion" exactly. With the
     * flag off, or with no such cluster, the result is null.
     */
    private fun List<VariantCluster>.getPortion(isRecipeVariantsEnabled: Boolean): String? {
        return if (isRecipeVariantsEnabled) {
            find { it.clusterType == PORTION_KEY }?.clusterDefaultId
        } else {
            null
        }
    }

    /**
     * Difficulty is looked up in difficultyLevels, so any value other than "easy", "medium" or
     * "advanced" leaves difficultyLevel null. Active time feeds preparationTime and total time
     * feeds cookingTime.
     */
    private fun RecipeDetails.buildNutritionInfo(
        isRecipeVariantsEnabled: Boolean,
        isScalingAvailable: Boolean,
        isDesignChangesEnabled: Boolean
    ): StatsViewModel {
        return StatsViewModel(
            difficultyLevel = difficultyLevels[stats.difficulty],
            preparationTime = stats.activeTime.quantity.mapAmount(),
            cookingTime = stats.totalTime.quantity.mapAmount(),
            portionInfoViewModel = buildPortionInfo(
                isRecipeVariantsEnabled = isRecipeVariantsEnabled,
                isScalingAvailable = isScalingAvailable,
                isDesignChangesEnabled = isDesignChangesEnabled
            )
        )
    }

    /**
     * Keys are gathered as stations, then device and accessory names, then aliases, and
     * filterKnownStations keeps those matching a ThermomixVersion key regardless of case.
     * Duplicates are kept: a station "TM6" plus an alias "tm6" gives [TM6, TM6].
     */
    private fun combineCookingStations(
        cookingStations: List<String>,
        cookingStationAliases: List<String>,
        nextCookerNames: List<String>,
    ): List<ThermomixVersion> {
        val allRawKeys = buildList {
            addAll(cookingStations)
            addAll(nextCookerNames)
            addAll(cookingStationAliases)
        }
        return allRawKeys.filterKnownStations()
    }

    /**
     * Utensils with a null notation are dropped.
     */
    private fun List<ServingUtensil>.mapServingUtensils(): List<String> {
        return mapNotNull { it.notation }
    }

    /**
     * Duplicates are removed first, so each distinct entry yields one string. Each name must match
     * a ThermomixSensorType constant exactly, or valueOf throws IllegalArgumentException. The
     * matching constant's code is read as a string resource id.
     */
    private fun List<AllergenType>.mapAllergens(): List<String> {
        return distinct()
            .map { allergen ->
                resources.getString(
                    ThermomixSensorType
                        .valueOf(allergen.name)
                        .code
                )
            }
    }

    /**
     * Notes start unset and not loaded; only the hints and the two flags come from the loaded
     * data.
     */
    private fun buildTipsViewModel(
        hints: List<RecipeHint>,
        loadAdditionalResult: LoadAdditionalRecipeDataResult
    ): TipsAndNotesViewModel {
        return TipsAndNotesViewModel(
            hintsViewModel = hints.mapHints(),
            isFullSubscription = loadAdditionalResult.isFullSubscription,
            isRecipeNotesEnabled = loadAdditionalResult.isRecipeNotesEnabled
        )
    }

    /**
     * The size and token strings are arguments to replaceTransformationTokens, and PORTION_KEY
     * matches variant cluster types. The KEY_ constants are exact, case-sensitive keys into a
     * nutrition entry's nutrients map.
     */
    companion object {
        private const val RECIPE_DEFAULT_SOURCE_IMAGE_SIZE = "400x333"
        private const val RECIPE_ITEM_DEFAULT_IMAGE_SIZE = "80x80"
        private const val RECIPE_COLLECTION_DEFAULT_IMAGE_SIZE = "80x80"
        private const val VIDEO_FILENAME_KEY = "video"
        private const val THUMBNAIL_EXTENSION = "_auto_g"
        private const val PORTION_KEY = "portion"

        private const val KEY_KCAL = "kcal"
        private const val KEY_KJ = "kJ"
        private const val KEY_PROTEIN = "protein"
        private const val KEY_CARB = "carb2"
        private const val KEY_FAT = "fat"
        private const val KEY_CHOLESTEROL = "cholesterol"
        private const val KEY_SATURATED_FAT = "saturatedFat"
        private const val KEY_DIETARY_FIBRE = "dietaryFibre"
        private const val KEY_SODIUM = "sodium"

        /**
         * Maps a recipe's difficulty string to its label resource, and lookups are case-sensitive.
         */
        private val difficultyLevels = hashMapOf(
            "easy" to R.string.difficulty_easy,
            "medium" to R.string.difficulty_medium,
            "advanced" to R.string.difficulty_advanced
        )
    }
}
