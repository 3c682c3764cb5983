/*
 * Reuses the generic WebViewPresenter for registration, overriding only its trackingFormat value.
 */
package app.registration

import app.presenter.base.MvpPresenterParams
import webview.PresenterParams
import webview.WebViewPresenter

class RegistrationWebViewPresenter(
    params: PresenterParams,
    mvpPresenterParams: MvpPresenterParams
) : WebViewPresenter(params, mvpPresenterParams) {
    override val trackingFormat get() = "registration_webview"
}
