/*
 * Shows a code-grant login web page by reusing CodeGrantWebFragment and getting its presenter from
 * the Koin scope, with this fragment and its context as parameters. Redirect URLs from the base
 * class go to that presenter. The Factory builds instances whose arguments wrap the launching
 * Intent.
 */
package com.evromex.android.accountweb.presentation.login.wechat

import android.content.Intent
import app.rx.requireContextOrThrow
import app.rx.showNavigationIcon
import app.rx.IntentBundleUtils.wrapIntentInBundle
import com.evromex.android.accountweb.presentation.login.codegrant.CodeGrantWebFragment
import app.presenter.base.MvpActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import signin.codegrant.CodeGrantWebViewPresenter as LoginPresenter

class WeChatLoginFragment : CodeGrantWebFragment() {

    // Resolved lazily from the DI scope, parameterized with this fragment.
    @OptIn(KoinInternalApi::class)
    override val presenter: LoginPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(LoginPresenter::class, null) {
            parametersOf(this, requireContextOrThrow())
        }
    }

    override fun applyNavigationIcon() {
        // The cast requires the host activity to be an MvpActivity; when getToolbar returns null,
        // nothing happens.
        getToolbar()?.let { toolbar -> (activity as MvpActivity).showNavigationIcon(toolbar) }
    }

    override fun openCodeGrant(url: String, environment: String) {
        presenter.handleCodeGrantRedirect(url, environment, this)
    }

    companion object Factory {

        fun create(intent: Intent) = WeChatLoginFragment().apply {
            arguments = wrapIntentInBundle(intent)
        }
    }
}
