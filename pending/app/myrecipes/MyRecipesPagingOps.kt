package app.myrecipes

import app.realm.Mapper
import app.recipes.RecipeCollection
import com.evromex.android.myrecipes.data.models.MyRecipeResponseDto
import gf.w_2

fun w_2<List<MyRecipeResponseDto>>.mapToCollection(
    selectMap: (MyRecipeResponseDto) -> Iterable<Any>,
    toCollectionMapper: Mapper<Any, RecipeCollection>,
): w_2<List<RecipeCollection>> = d { pagingSingle ->
    pagingSingle.z { pagingResponseList ->
        pagingResponseList.flatMap {
            // One response can yield several items, and flatMap merges all responses into one
            // collection list.
            selectMap(it).map(toCollectionMapper::map)
        }
    }
}
