package app.share2

import android.net.Uri
import app.presenter.base.MvpView
import com.garrorio.uicomponents.android.LoadingView

/** A screen that shares a recipe's link, with its picture when there is one, as ShareRecipePresenter drives it. */
interface ShareRecipeView : MvpView {

    fun shareRecipeWithImage(loadingView: LoadingView, recipeUrl: String, recipeImageUrl: String)

    fun shareRecipeLink(recipeTitle: String, recipeUrl: String, sharePreviewThumbnailUri: Uri?)
}
