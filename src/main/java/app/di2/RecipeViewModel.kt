/*
 * Holds the data for one recipe and writes its Parcel encoding by hand. writeToParcel emits every
 * constructor property in declaration order, and CREATOR.createFromParcel reads them back
 * positionally in that same order, so both sides must change together. Nullable values get a 0/1
 * presence flag and lists get a size prefix, which the reader consumes before the payload. Several
 * var fields start at defaults and are paired with isXLoaded flags that record whether that data
 * has arrived, and those flags travel through the parcel with everything else.
 */
package app.di2

import privovel.PrivoVelViewModel as PrivoVel
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import app.collections.CollectionItem
import app.nutrition.NutritionItemViewModel
import app.rating2.AggregatedRecipeRatingViewModel
import app.stats.StatsViewModel
import devices.DeviceAccessory
import ingredients.list.IngredientsViewModel
import servingsize.ServingSizeVariantViewModel

/**
 * Properties are declared with defaults between required ones, so callers must pass the later
 * required arguments by name; the reader avoids this by supplying every argument positionally.
 */
data class RecipeViewModel(
    val id: String,
    val isPreview: Boolean,
    val title: String,
    val headerImageUrl: String?,
    val carouselAssets: List<String>?,
    val statsViewModel: StatsViewModel,
    val thermomixVersions: List<ThermomixVersion>,
    val nutritionViewModel: NutritionItemViewModel?,
    val ingredientsViewModels: List<IngredientsViewModel>,
    val stepGroupViewModel: List<StepGroupViewModel>,
    val utensilsText: String,
    val usefulItems: List<String>,
    val tags: List<String>,
    val inCollections: List<CollectionItem>,
    var isBookmarked: Boolean,
    val language: String,
    val locale: String,
    val categoryIds: String,
    var userRating: Int = 0,
    var isUserRatingLoaded: Boolean = false,
    var aggregatedRecipeRating: AggregatedRecipeRatingViewModel? = null,
    var alternativeRecipes: List<PrivoVel>? = null,
    var isAlternativeRecipesLoaded: Boolean = false,
    val markets: List<String>,
    val targetCountries: List<String>,
    val showCommunityComments: Boolean,
    val communityCommentsCount: Int?,
    var recipeBanners: List<RecipeBannerViewModel>,
    var variantList: List<ServingSizeVariantViewModel>? = null,
    var isServingSizeLoaded: Boolean = false,
    val isFeatureToggleDesignChangesEnabled: Boolean,
    var recipeLimitReached: Boolean = false,
    val isFeatureToggleTorveTorEnabled: Boolean,
    val originCountry: OriginCountryViewModel,
    val tipsAndNotesViewModel: TipsAndNotesViewModel,
    val devicesAccessoriesViewModel: List<DeviceAccessory>
) : Parcelable {

    // The sequence of writes here is the wire format: inserting, removing or reordering a write
    // without mirroring it in createFromParcel shifts every later read onto the wrong bytes.
    // Booleans are written as the ints 1 or 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (isPreview) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(headerImageUrl)
        // A null list is written by Parcel as length -1, so createStringArrayList gives null back.
        // That is why only this list is read without a non-null assertion.
        parcel.writeStringList(carouselAssets)
        statsViewModel.writeToParcel(parcel, flags)
        // Enum values are written by name after a count, so for two versions the parcel holds 2
        // and then both names. The reader's valueOf throws if a name matches no constant.
        parcel.writeInt(thermomixVersions.size)
        thermomixVersions.forEach { parcel.writeString(it.name) }
        // Nullable values are preceded by a presence flag: 0 for null, 1 otherwise
        if (nutritionViewModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nutritionViewModel.writeToParcel(parcel, flags)
        }
        parcel.writeInt(ingredientsViewModels.size)
        ingredientsViewModels.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(stepGroupViewModel.size)
        stepGroupViewModel.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(utensilsText)
        parcel.writeStringList(usefulItems)
        parcel.writeStringList(tags)
        parcel.writeInt(inCollections.size)
        inCollections.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (isBookmarked) 1 else 0)
        parcel.writeString(language)
        parcel.writeString(locale)
        parcel.writeString(categoryIds)
        parcel.writeInt(userRating)
        parcel.writeInt(if (isUserRatingLoaded) 1 else 0)
        // The var property is copied to a local so Kotlin can smart-cast it after the null check.
        val rating = aggregatedRecipeRating
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rating.writeToParcel(parcel, flags)
        }
        // Null writes only the flag 0. A list of two writes 1, then 2, then the two items, and the
        // reader takes the flag, then the size, in that order.
        val alternatives = alternativeRecipes
        if (alternatives == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(alternatives.size)
            alternatives.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(if (isAlternativeRecipesLoaded) 1 else 0)
        parcel.writeStringList(markets)
        parcel.writeStringList(targetCountries)
        parcel.writeInt(if (showCommunityComments) 1 else 0)
        // A count of 5 is written as 1 followed by 5, and null as a single 0. Smart cast works
        // here directly because the property is a val.
        if (communityCommentsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(communityCommentsCount)
        }
        parcel.writeInt(recipeBanners.size)
        recipeBanners.forEach { it.writeToParcel(parcel, flags) }
        // This uses the same flag-then-size layout as the alternatives, so the variants list is
        // read back the same way.
        val variants = variantList
        if (variants == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(variants.size)
            variants.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(if (isServingSizeLoaded) 1 else 0)
        parcel.writeInt(if (isFeatureToggleDesignChangesEnabled) 1 else 0)
        parcel.writeInt(if (recipeLimitReached) 1 else 0)
        parcel.writeInt(if (isFeatureToggleTorveTorEnabled) 1 else 0)
        // These two are non-null, so they are written with no presence flag and read
        // unconditionally.
        originCountry.writeToParcel(parcel, flags)
        tipsAndNotesViewModel.writeToParcel(parcel, flags)
        parcel.writeInt(devicesAccessoriesViewModel.size)
        devicesAccessoriesViewModel.forEach { it.writeToParcel(parcel, flags) }
    }

    // Returns 0 because none of the written fields are file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipeViewModel> =
            object : Parcelable.Creator<RecipeViewModel> {
                // Arguments are passed positionally in write order. Each readString()!! throws
                // NullPointerException if a null was written there. MutableList(n) runs its lambda
                // once per index in order, so list elements are read one after another.
                override fun createFromParcel(parcel: Parcel): RecipeViewModel {
                    return RecipeViewModel(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        parcelableCreator<StatsViewModel>().createFromParcel(parcel),
                        MutableList(parcel.readInt()) { ThermomixVersion.valueOf(parcel.readString()!!) },
                        if (parcel.readInt() == 0) null else parcelableCreator<NutritionItemViewModel>().createFromParcel(parcel),
                        MutableList(parcel.readInt()) { parcelableCreator<IngredientsViewModel>().createFromParcel(parcel) },
                        MutableList(parcel.readInt()) { parcelableCreator<StepGroupViewModel>().createFromParcel(parcel) },
                        parcel.readString()!!,
                        parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!,
                        MutableList(parcel.readInt()) { parcelableCreator<CollectionItem>().createFromParcel(parcel) },
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else AggregatedRecipeRatingViewModel.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { parcelableCreator<PrivoVel>().createFromParcel(parcel) },
                        parcel.readInt() != 0,
                        parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!,
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        MutableList(parcel.readInt()) { RecipeBannerViewModel.CREATOR.createFromParcel(parcel) },
                        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { ServingSizeVariantViewModel.CREATOR.createFromParcel(parcel) },
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        OriginCountryViewModel.CREATOR.createFromParcel(parcel),
                        TipsAndNotesViewModel.CREATOR.createFromParcel(parcel),
                        MutableList(parcel.readInt()) { parcelableCreator<DeviceAccessory>().createFromParcel(parcel) }
                    )
                }

                // Returns an array of nulls with the requested length, for framework code that
                // unparcels arrays.
                override fun newArray(size: Int): Array<RecipeViewModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
