/*
 * Hosts the login code-grant web fragment, which is built from this activity's launching intent.
 */
package com.evromex.android.accountweb.presentation.login.codegrant

import com.evromex.android.foundation.presentation.webview.WebViewActivity

class LoginCodeGrantWebViewActivity : WebViewActivity() {
    override fun createWebViewFragment(): LoginCodeGrantWebFragment {
        return LoginCodeGrantWebFragment.newInstance(intent)
    }
}
