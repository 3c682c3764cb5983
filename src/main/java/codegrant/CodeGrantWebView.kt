package codegrant

import io.reactivex.rxjava3.core.Completable
import webviewcontract.WebViewView

/** The code-grant web view: the sign-in pages of the sign-in service, whose redirect ends the login. */
interface CodeGrantWebView : WebViewView {

    /** Loads the sign-in page again. */
    fun startLogin(): Completable
}
