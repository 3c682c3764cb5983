/*
 * Login version of the code-grant web fragment. It hands the matched redirect and environment to
 * CodeGrantWebViewPresenter together with this fragment. It tracks page views when the error state
 * changes, but only while the fragment is resumed. It also switches the web client's not-allowed
 * error ignoring on at resume and off at pause. newInstance puts the launching intent into the
 * arguments, which is where the base class reads its detail info.
 */
package com.evromex.android.accountweb.presentation.login.codegrant

import android.content.Intent
import app.api.ApiException
import codegrant.CodeGrantWebView
import signin.codegrant.CodeGrantWebViewPresenter
import com.evromex.android.foundation.presentation.EvromexWebViewClient
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.rx.IntentBundleUtils
import app.rx.requireContextOrThrow

class LoginCodeGrantWebFragment : CodeGrantWebFragment(), CodeGrantWebView {
    /**
     * Replaces the base presenter with a CodeGrantWebViewPresenter that is injected with the same
     * parameters.
     */
    override val presenter: CodeGrantWebViewPresenter by inject { parametersOf(this, requireContextOrThrow()) }
    private var isResumed = false

    override fun showErrorState(show: Boolean, errorType: ApiException.ErrorType) {
        super.showErrorState(show, errorType)
        // Error changes while paused are still shown, but they are not tracked.
        if (!isResumed) return

        if (show) {
            presenter.trackPageView(error = "login_code_grant_error")
        } else {
            presenter.trackPageView()
        }
    }

    override fun openCodeGrant(url: String, environment: String) {
        presenter.handleCodeGrantRedirect(url, environment, this)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        (webView?.webViewClient as? EvromexWebViewClient)?.setIgnoreNotAllowedErrors(false)
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        (webView?.webViewClient as? EvromexWebViewClient)?.setIgnoreNotAllowedErrors(true)
    }

    companion object {

        fun newInstance(intent: Intent) = LoginCodeGrantWebFragment().also {
            it.arguments = IntentBundleUtils.wrapIntentInBundle(intent)
        }

    }
}
