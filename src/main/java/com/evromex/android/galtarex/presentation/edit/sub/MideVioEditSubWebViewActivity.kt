/*
 * Hosts the edit sub web view by building its fragment from the launching intent inside the base
 * sub web view activity.
 */
package com.evromex.android.galtarex.presentation.edit.sub

import com.evromex.android.foundation.presentation.webview.SubWebViewActivity
import com.evromex.android.foundation.presentation.webview.WebViewFragment

internal class MideVioEditSubWebViewActivity : SubWebViewActivity() {
    override fun createWebViewFragment(): WebViewFragment =
        MideVioEditSubWebViewFragment.newInstance(intent)
}
