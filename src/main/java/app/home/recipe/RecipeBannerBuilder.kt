package app.home.recipe

import app.features.FeatureToggle

abstract class RecipeBannerBuilder {
    companion object {
        @JvmStatic
        fun buildBanners(
            recipeUtensils: List<String>,
            cookingStations: List<String>?,
        ): List<FeatureToggle> {
            val result = mutableListOf<FeatureToggle>()

            // blade cover banner for recipes that use this utensil
            if (recipeUtensils.contains("218594-utensil-rdpf3")) {
                result += FeatureToggle.BLADE_COVER_BANNER
            }

            // thermomix friend banner when a cooking station is listed
            if (cookingStations != null && cookingStations.contains("cooking_station")) {
                result += FeatureToggle.THERMOMIX_FRIEND_BANNER
            }

            // May be empty. When both apply, the blade cover banner comes first.
            return result
        }
    }
}
