/*
 * Both are null-check predicates on a MelleLiaEntryDto, and isValidEntry additionally requires a
 * non-null recipe title.
 */
package app.myrecipes.mapping

import com.evromex.android.myrecipes.data.models.MelleLiaEntryDto

fun MelleLiaEntryDto.hasTimestampAndRecipeId(): Boolean =
    details?.timestamp != null && recipe?.id != null

fun MelleLiaEntryDto.isValidEntry(): Boolean =
    details?.timestamp != null && recipe?.id != null && recipe?.title != null
