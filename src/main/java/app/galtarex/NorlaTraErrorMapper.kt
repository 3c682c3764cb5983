/*
 * Turns an import error code and optional recipe limits into a MideVioCreationViewModel for an
 * error screen. The nested enum is a lookup table that pairs each ImportErrorType with a title and
 * a message resource. findErrorType picks the matching row, and toUiModel copies that row's
 * resources into a model whose other fields are fixed for the error state: no input hint, counter
 * off, errorState true and operation All.
 */
package app.galtarex

import app.norlatra.ImportErrorType
import com.evromex.android.R

class NorlaTraErrorMapper {

    /**
     * A null recipeLimits becomes an empty list for subheadlineFormatArgs, so callers may pass
     * null. For example, ["10"] passes through unchanged, while null yields [].
     */
    fun toUiModel(norlaTraError: ImportErrorType, recipeLimits: List<String>?): MideVioCreationViewModel {
        val norlaTraErrorType = findErrorType(norlaTraError)
        // Only the title and message vary with the error. showReadMore is tested against the raw
        // norlaTraError rather than the looked-up row, and it is true just for
        // RECIPE_SOURCE_NOT_ALLOWED.
        return MideVioCreationViewModel(
            imageResource = DrawableIds.norlaTraErrorImage,
            headlineResId = norlaTraErrorType.titleRes,
            subheadlineResId = norlaTraErrorType.messageRes,
            inputLayoutHint = null,
            buttonTextResource = ErrorMessageIds.errorPrimaryButton,
            backgroundHeightResource = R.dimen.created_recipe_background_height,
            counterEnabled = false,
            errorState = true,
            operation = RecipeSourceFilter.All,
            subheadlineFormatArgs = recipeLimits ?: listOf(),
            showReadMore = norlaTraError == ImportErrorType.RECIPE_SOURCE_NOT_ALLOWED,
        )
    }

    /**
     * Scans the entries in declaration order. Each row has a distinct errorCode, so at most one
     * matches. Any code without a row falls back to OTHER, which also has its own row mapping
     * ImportErrorType.OTHER.
     */
    private fun findErrorType(norlaTraError: ImportErrorType): NorlaTraErrorType =
        NorlaTraErrorType.entries.firstOrNull { norlaTraError == it.errorCode } ?: NorlaTraErrorType.OTHER

    /**
     * Each row's errorCode must stay unique, otherwise firstOrNull silently returns the earlier
     * row.
     */
    enum class NorlaTraErrorType(
        val errorCode: ImportErrorType,
        val titleRes: Int,
        val messageRes: Int,
    ) {
        RECIPE_SOURCE_NOT_ALLOWED(
            errorCode = ImportErrorType.RECIPE_SOURCE_NOT_ALLOWED,
            titleRes = ErrorMessageIds.recipeSourceNotAllowedTitle,
            messageRes = ErrorMessageIds.recipeSourceNotAllowedMessage,
        ),

        /**
         * This row and the subscribed row below use separate title and message resources.
         */
        RECIPE_LIMIT_REACHED_FOR_UNSUBSCRIBED(
            errorCode = ImportErrorType.RECIPE_LIMIT_REACHED_FOR_UNSUBSCRIBED,
            titleRes = ErrorMessageIds.recipeLimitReachedForUnsubscribedTitle,
            messageRes = ErrorMessageIds.recipeLimitReachedForUnsubscribedMessage,
        ),

        RECIPE_LIMIT_REACHED_FOR_SUBSCRIBED(
            errorCode = ImportErrorType.RECIPE_LIMIT_REACHED_FOR_SUBSCRIBED,
            titleRes = ErrorMessageIds.recipeLimitReachedForSubscribedTitle,
            messageRes = ErrorMessageIds.recipeLimitReachedForSubscribedMessage,
        ),

        CANT_IMPORT_OTHER_CUSTOMERS_RECIPE(
            errorCode = ImportErrorType.CANT_IMPORT_OTHER_CUSTOMERS_RECIPE,
            titleRes = ErrorMessageIds.otherCustomersRecipeTitle,
            messageRes = ErrorMessageIds.otherCustomersRecipeMessage,
        ),

        /**
         * This row and the unpublished one below share the same unavailable title and message, so
         * the screen shows the same text for both codes.
         */
        CANT_IMPORT_CUSTOMERS_DELETED_PUBLISHED_RECIPE(
            errorCode = ImportErrorType.CANT_IMPORT_CUSTOMERS_DELETED_PUBLISHED_RECIPE,
            titleRes = ErrorMessageIds.unavailableCustomersRecipeTitle,
            messageRes = ErrorMessageIds.unavailableCustomersRecipeMessage,
        ),

        CANT_IMPORT_CUSTOMERS_UNPUBLISHED_RECIPE(
            errorCode = ImportErrorType.CANT_IMPORT_CUSTOMERS_UNPUBLISHED_RECIPE,
            titleRes = ErrorMessageIds.unavailableCustomersRecipeTitle,
            messageRes = ErrorMessageIds.unavailableCustomersRecipeMessage,
        ),

        CANT_IMPORT_CUSTOMERS_OWN_PUBLIC_RECIPE(
            errorCode = ImportErrorType.CANT_IMPORT_CUSTOMERS_OWN_PUBLIC_RECIPE,
            titleRes = ErrorMessageIds.customersOwnPublicRecipeTitle,
            messageRes = ErrorMessageIds.customersOwnPublicRecipeMessage,
        ),

        OTHER(
            errorCode = ImportErrorType.OTHER,
            titleRes = ErrorMessageIds.otherErrorTitle,
            messageRes = ErrorMessageIds.otherErrorMessage,
        ),
    }
}
