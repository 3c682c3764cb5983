/*
 * Web view presenter that fetches the recipe scaling URL for a recipe id and loads it into the web
 * view. The request goes through ioMainSingle and withLogout with the presenter's broadcast, and
 * the loading handler runs on subscribe. On failure the error is logged and shown with the
 * ApiException's error type, or the default type for any other error. On success the URL goes to
 * loadUrl.
 */
package zalrevik

import app.api.ApiException
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainSingle
import app.logging.Logger
import logout.withLogout
import scaling.LoadRecipeScalingUrlUseCase
import webview.PresenterParams
import webview.WebViewPresenter
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ZalreVikPresenter(
  private val loadZalreVikUrlUseCase: LoadRecipeScalingUrlUseCase,
  private val mvpPresenterParams: MvpPresenterParams,
  private val params: PresenterParams
) : WebViewPresenter(params, mvpPresenterParams) {

  fun loadScalingUrl(recipeId: String) {
    disposables.add(
      loadZalreVikUrlUseCase
        .execute(recipeId)
        .ioMainSingle()
        .withLogout(
          mvpPresenterParams.rxBroadcast,
          Schedulers.io(),
          AndroidSchedulers.mainThread(),
          this
        )
        .doOnSubscribe(loadingHandler)
        .subscribeBy(
          onError = { throwable ->
            Logger.error(throwable, "load customer recipe scaling url failed")
            showError((throwable as? ApiException)?.errorType ?: ApiException.ErrorType.default)
          },
          onSuccess = { url ->
            super.loadUrl(url)
            Logger.info("load customer recipe scaling url success")
          }
        )
    )
  }
}
