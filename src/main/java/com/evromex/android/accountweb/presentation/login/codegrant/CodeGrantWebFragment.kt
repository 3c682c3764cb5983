/*
 * Shows a code-grant sign-in page in a web view and passes the redirect on to a subclass when the
 * page reaches a URL that matches a pattern built from string resources. A detail object is read
 * from the intent that is wrapped in the fragment arguments. Its URL is the start page, and its
 * environment travels with the redirect. startLogin only loads the page once its Completable is
 * subscribed.
 */
package com.evromex.android.accountweb.presentation.login.codegrant

import accountweb.R
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import signin.codegrant.CodeGrantWebDetailInfo
import codegrant.CodeGrantWebView
import com.evromex.android.foundation.presentation.webview.WebViewFragment
import io.reactivex.rxjava3.core.Completable
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.rx.IntentBundleUtils
import app.rx.requireContextOrThrow
import webview.WebViewPresenter

abstract class CodeGrantWebFragment : WebViewFragment(), CodeGrantWebView {

    override val presenter: WebViewPresenter by inject { parametersOf(this, requireContextOrThrow()) }

    /**
     * This is read again on each access. It is null when the arguments hold no intent or the
     * "action data" extra is not a CodeGrantWebDetailInfo, and then neither the start page nor the
     * URL handler is set up.
     */
    private val codeGrantInfo
        get() = IntentBundleUtils.getIntentArgument(this)
            ?.getParcelableExtra<Parcelable>("action data") as? CodeGrantWebDetailInfo

    override fun isAtWebRoot(): Boolean {
        // The page counts as at the root while the presenter holds at most one disposable.
        return presenter.disposables.size() <= 1
    }

    abstract fun openCodeGrant(url: String, environment: String)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyNavigationIcon()
        webView?.let { evromexWebView ->
            evromexWebView.useSubWebViewsForNavigation = false
            codeGrantInfo?.let { codeInfo ->
                val regexPattern = String.format(
                    requireContextOrThrow().getString(R.string.code_grant_complete_regex),
                    requireContextOrThrow().getString(R.string.code_grant_param),
                )
                evromexWebView.registerUrlHandler(Regex(regexPattern)) { url, groups ->
                    groups.firstOrNull()?.let { openCodeGrant(url, codeInfo.environment) }
                }
            }
        }
    }

    override fun loadStartPage() {
        codeGrantInfo?.codeGrantWebUrl?.let {
            presenter.loadUrl(it)
        }
    }

    override fun startLogin(): Completable {
        // fromAction waits until subscription before loading, so an unsubscribed Completable never
        // loads anything.
        return Completable
            .fromAction {
                loadStartPage()
            }
    }
}
