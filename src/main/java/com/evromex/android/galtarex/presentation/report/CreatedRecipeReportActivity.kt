/*
 * Shows the recipe report page by placing a report web view fragment, built from the launching
 * intent, in the base web view activity.
 */
package com.evromex.android.galtarex.presentation.report

import com.evromex.android.foundation.presentation.webview.WebViewActivity
import com.evromex.android.foundation.presentation.webview.WebViewFragment

class CreatedRecipeReportActivity : WebViewActivity() {
    override fun createWebViewFragment(): WebViewFragment =
        ReportWebViewFragment.newInstance(intent)
}
