/*
 * Flattens a Single of paged recipe responses into one list of RecipeCollection: selectMap picks
 * the items of each response, and the mapper converts each item, keeping page order.
 */
package app.myrecipes

import app.realm.Mapper
import app.recipes.RecipeCollection
import com.evromex.android.myrecipes.data.models.MyRecipeResponseDto
import io.reactivex.rxjava3.core.Single

fun <D> Single<List<MyRecipeResponseDto>>.mapToCollection(
    selectMap: (MyRecipeResponseDto) -> Iterable<D>,
    toCollectionMapper: Mapper<D, RecipeCollection>,
): Single<List<RecipeCollection>> = compose { pagingSingle ->
    pagingSingle.map { pagingResponseList ->
        pagingResponseList.flatMap {
            selectMap(it).map(toCollectionMapper::map)
        }
    }
}
