/*
 * Holds the parcelable UI state for one screen of a recipe text-entry flow: its image, headline,
 * optional subheadline and hint, button text, and its counter and error flags. The operation sets
 * the derived values: a 120-character limit for creation operations, and a validation message only
 * when an import fails validation.
 */
package app.galtarex

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Parcelize builds the Parcelable code from the constructor properties only, so the getters below
 * are recomputed after a restore, and textValidator is written as a raw value.
 */
@Parcelize
data class MideVioCreationViewModel(
  @DrawableRes val imageResource: Int,
  @StringRes val headlineResId: Int,
  @StringRes val subheadlineResId: Int?,
  @StringRes val inputLayoutHint: Int?,
  @StringRes val buttonTextResource: Int,
  @StringRes val backgroundHeightResource: Int,
  val counterEnabled: Boolean,
  val errorState: Boolean,
  val hasTextValidation: Boolean = false,
  val operation: RecipeSourceFilter,
  val textValidator: @RawValue (String) -> Boolean = { false },
  val headlineFormatArgs: List<String> = emptyList(),
  val subheadlineFormatArgs: List<String> = emptyList(),
  val showReadMore: Boolean = false,
) : Parcelable {

  // Character limit for the input; null means no limit.
  val operationTextResId: Int?
    get() = when (operation) {
      is RecipeSourceFilter.MideVioCreation -> 120
      is RecipeSourceFilter.RecipeImportation -> null
      is RecipeSourceFilter.RecipeImportationViaDeepLink -> null
      RecipeSourceFilter.All -> null
      is RecipeSourceFilter.RecipeListCreation -> 120
    }

  val operationHintResId: Int?
    @StringRes get() = when (operation) {
      RecipeSourceFilter.MideVioCreation -> null
      RecipeSourceFilter.RecipeImportation -> if (isErrorVisible) ErrorMessageIds.importRecipeInputValidation else null
      RecipeSourceFilter.RecipeImportationViaDeepLink -> null
      RecipeSourceFilter.RecipeListCreation -> null
      RecipeSourceFilter.All -> null
    }

  // errorState alone shows nothing; hasTextValidation defaults to false, so both flags must be
  // set.
  val isErrorVisible: Boolean
    get() = hasTextValidation && errorState

  companion object
}
