/*
 * String extensions that read query parameters from a link and match it against regex patterns
 * taken from string resources. Each pattern is compiled from its resource on every call.
 */
package app.galtarex

import android.content.Context
import android.net.Uri
import app.extensions.parseQuery
import app.rx.findGroupValues

/**
 * Returns null when the link has no query or the name is absent.
 */
private fun String.getQueryParam(name: String) = Uri.parse(this).encodedQuery?.let {
    it.parseQuery()?.get(name)
}

internal fun String.getRecipeUrl() = getQueryParam("recipeUrl")

/**
 * The list holds a single pattern, so this is true when recipeUrlPattern matches anywhere in the
 * string.
 */
internal fun String.matchesAnyRecipePattern(context: Context) =
    listOf(ErrorMessageIds.recipeUrlPattern).any {
        Regex(context.getString(it)).find(this) != null
    }

// Returns the first captured group of the first pattern that matches.
internal fun String.getRecipeNameFromPattern(context: Context): String? =
    listOf(ErrorMessageIds.recipeNamePattern).firstNotNullOfOrNull { resId ->
        Regex(context.getString(resId)).findGroupValues(this).getOrNull(0)
    }

/**
 * This works like the name lookup but uses recipeTitlePattern, returning its first captured group
 * or null.
 */
internal fun String.getRecipeTitleFromPattern(context: Context): String? =
    listOf(ErrorMessageIds.recipeTitlePattern).firstNotNullOfOrNull { resId ->
        Regex(context.getString(resId)).findGroupValues(this).getOrNull(0)
    }

internal fun String.getHostName() = getRecipeUrl()?.let { Uri.parse(it).host?.removePrefix("www.") }

/**
 * Returns the partnerId query parameter, or null when it is absent.
 */
internal fun String.getPartnerId() = getQueryParam("partnerId")
