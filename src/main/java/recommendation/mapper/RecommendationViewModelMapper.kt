package recommendation.mapper

import android.content.Context
import app.di2.formatIngredientList
import app.planner.RecommendationViewModel
import ingredients.list.IngredientsViewModel
import recommender.Recommendation

/** Maps a recommendation to its sheet item, with its first image. */
class RecommendationViewModelMapper {

    fun map(recommendation: Recommendation): RecommendationViewModel =
        RecommendationViewModel(recommendation.id, recommendation.title, recommendation.imageModels.firstOrNull()?.url)

    companion object {
        /** The ingredients as plain text to share: one line each, a group's title on its own line before its items. */
        fun <T : Any> mapToSummary(items: List<T>, context: Context): String =
            items.joinToString("\n") { item ->
                if (item !is IngredientsViewModel) item.toString()
                else if (item.getItemType() == IngredientsViewModel.ItemType.CATEGORY) "\n" + item.getName()
                else "- " + formatIngredientList(item, ",")
            }.trim()
    }
}
