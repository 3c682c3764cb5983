/*
 * Maps each string key received for a cooking activity to the image resource shown for it. Lookups
 * go through findByKey, which matches a key against the entries' key strings whatever its case, so
 * one entry serves differently cased input. WelnoNorUiState keeps the result as a nullable icon,
 * so a key with no entry simply leaves the row without one.
 */
package app.notificationcenter.welnonor

import app.attrs.ImageResources

/**
 * key is the string matched by findByKey; iconResId is the image resource shown for that entry.
 */
enum class WelnoNorIcon(
    val key: String,
    val iconResId: Int
) {
    BLEND(
        "blend", ImageResources.blend,
    ),
    BOILED_EGG_MODE(
        "boiled-egg-mode", ImageResources.boiledEggMode,
    ),
    BOILED_RICE(
        "boiled-rice", ImageResources.boiledRice,
    ),
    CLEANING(
        "cleaning", ImageResources.cleaning,
    ),
    COOKING(
        "cooking", ImageResources.cooking,
    ),
    CREATED_RECIPES(
        "created-recipes", ImageResources.createdRecipes,
    ),
    DOUGH(
        "dough", ImageResources.dough,
    ),
    FERMENT_MODE(
        "ferment-mode", ImageResources.fermentMode,
    ),
    GATHER_INGREDIENTS(
        "gather-ingredients", ImageResources.gatherIngredients,
    ),
    GRATE(
        "grate", ImageResources.grate,
    ),
    KETTLE(
        "kettle", ImageResources.kettle,
    ),
    MANUAL_VALUES(
        "manual-values", ImageResources.manualValues,
    ),
    OPEN_COOKING(
        "open-cooking", ImageResources.openCooking,
    ),
    PEELING(
        "peeling", ImageResources.peeling,
    ),
    REVERSE(
        "reverse", ImageResources.reverse,
    ),
    SCALE(
        "scale", ImageResources.scale,
    ),
    SENSOR(
        "sensor", ImageResources.sensor,
    ),
    SLICE(
        "slice", ImageResources.slice,
    ),
    SLOW_COOKING(
        "slow-cooking", ImageResources.slowCooking,
    ),
    SOUS_VIDE(
        "sous-vide", ImageResources.sousVide,
    ),
    SPIRALISING(
        "spiralising", ImageResources.spiralising,
    ),
    STIRRING_SOFT(
        "stirring-soft", ImageResources.stirringSoft,
    ),
    SUGAR_STAGES(
        "sugar-stages", ImageResources.sugarStages,
    ),
    TEMPERATURE_HIGH(
        "temperature-high", ImageResources.temperatureHigh,
    ),
    THICKENING_MODE(
        "thickening-mode", ImageResources.thickeningMode,
    ),
    TURBO(
        "turbo", ImageResources.turbo,
    ),
    VAROMA(
        "varoma", ImageResources.varoma,
    ),
    WARM_UP(
        "warm-up", ImageResources.warmUp,
    );

    companion object {
        /**
         * Scans entries in declaration order with equals(ignoreCase = true), so "Sous-Vide" yields
         * SOUS_VIDE. A null or unknown key matches nothing and returns null. All keys are
         * distinct, so at most one entry can match.
         */
        fun findByKey(key: String?): WelnoNorIcon? {
            return WelnoNorIcon.entries.find { it.key.equals(key, ignoreCase = true) }
        }
    }
}
