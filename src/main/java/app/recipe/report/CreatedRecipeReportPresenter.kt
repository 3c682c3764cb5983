/*
 * Looks up the report URL for a created recipe and loads it into the inherited web view, or shows
 * an error screen if the lookup fails.
 */
package app.recipe.report

import app.api.ApiException
import app.api.ApiException.ErrorType
import app.presenter.base.MvpPresenterParams
import app.recipe.detail.RecipeLookup
import app.rx.ioMainSingle
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.logging.Logger
import webview.PresenterParams
import webview.WebViewPresenter

class CreatedRecipeReportPresenter(

    private val loadCreatedRecipeReportUrlUseCase: RecipeLookup,
    private val params: PresenterParams,
    private val mvpPresenterParams: MvpPresenterParams

) : WebViewPresenter(params, mvpPresenterParams) {

    /**
     * The subscription is kept in disposables, so clearing them stops a pending lookup. An error
     * that is not an ApiException falls back to ErrorType.default. On success, the emitted value
     * goes straight to the parent's loadUrl.
     */
    fun loadReportUrl(recipeId: String) {
        disposables.add(
            loadCreatedRecipeReportUrlUseCase.findRecipe(recipeId)
                .ioMainSingle()
                .subscribeBy(
                    onError = { throwable ->
                        Logger.d(throwable, "load created recipe report url failed")
                        showError((throwable as? ApiException)?.errorType ?: ErrorType.default)
                    },
                    onSuccess = { url ->
                        super.loadUrl(url)
                        Logger.log("load created recipe report url success")
                    }
                )
        )
    }

}
