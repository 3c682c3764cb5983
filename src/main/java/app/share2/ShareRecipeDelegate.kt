package app.share2

import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Maybe
import java.io.File

/** Shares a recipe: its link once [shareRecipe]'s URL loads, with the recipe's image where there is one. */
interface ShareRecipeDelegate {
    fun shareRecipe(loadSharingUrlObservable: Maybe<String>, thumbnailUrl: String?, recipeTitle: String, loadingView: LoadingView)

    fun shareRecipeImage(loadingView: LoadingView, recipeTitle: String, recipeUrl: String, file: File?)
}
