/*
 * Hosts the registration web view, building its fragment from this activity's launching intent.
 */
package com.evromex.android.accountweb.presentation.login.registration

import com.evromex.android.foundation.presentation.webview.WebViewActivity

class RegistrationWebViewActivity : WebViewActivity() {
    override fun createWebViewFragment(): RegistrationFragment {
        return RegistrationFragment.create(intent)
    }
}
