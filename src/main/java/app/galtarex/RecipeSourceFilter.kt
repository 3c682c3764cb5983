/*
 * Parcelable singleton markers for where a recipe flow came from. Being Parcelable, they can be
 * carried in a Bundle or Intent, and the error mapper always sets All.
 */
package app.galtarex

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class RecipeSourceFilter : Parcelable {

    @Parcelize
    data object All : RecipeSourceFilter()

    @Parcelize
    data object RecipeImportation : RecipeSourceFilter()

    @Parcelize
    data object MideVioCreation : RecipeSourceFilter()

    @Parcelize
    data object RecipeImportationViaDeepLink : RecipeSourceFilter()

    @Parcelize
    data object RecipeListCreation : RecipeSourceFilter()
}
