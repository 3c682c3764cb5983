package app.galtarex

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class MideVioCreationViewModel(
  @DrawableRes val imageResource: Int,
  @StringRes val headlineResId: Int,
  @StringRes val subheadlineResId: Int,
  @StringRes val inputLayoutHint: Int?,
  @StringRes val buttonTextResource: Int,
  @StringRes val backgroundHeightResource: Int,
  val counterEnabled: Boolean,
  val errorState: Boolean,
  val hasTextValidation: Boolean = false,
  val operation: StringResources,
  val textValidator: (String) -> Boolean = { false },
  val headlineFormatArgs: List<String> = emptyList(),
  val subheadlineFormatArgs: List<String> = emptyList(),
  val showReadMore: Boolean = false,
) : Parcelable {

  // Character limit for the input; null means no limit.
  val operationTextResId: Int?
    get() = when (operation) {
      is StringResources.MideVioCreation -> 120
      is StringResources.RecipeImportation -> null
      is StringResources.RecipeImportationViaDeepLink -> null
      StringResources.All -> null
      is StringResources.RecipeListCreation -> 120
    }

  // Only recipe importation shows a hint, and only the validation error one while isErrorVisible
  // holds. The when has no else branch, so a new operation fails to compile until it is added
  // here.
  val operationHintResId: Int?
    @StringRes get() = when (operation) {
      StringResources.MideVioCreation -> null
      StringResources.RecipeImportation -> if (isErrorVisible) MiscImageIds.textValidationError else null
      StringResources.RecipeImportationViaDeepLink -> null
      StringResources.RecipeListCreation -> null
      StringResources.All -> null
    }

  // Both flags are needed: errorState alone shows nothing while hasTextValidation keeps its false
  // default.
  val isErrorVisible: Boolean
    get() = hasTextValidation && errorState

  companion object
}
