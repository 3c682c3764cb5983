/*
 * A concrete web view activity with a fixed layout and a WebViewFragment built from its launching
 * intent.
 */
package com.evromex.android.foundation.presentation.webview

import app.attrs.LayoutIds
import app.presenter.base.DefaultMvpPresenter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class WebViewActivity : BaseWebViewActivity() {
    /**
     * Resolved lazily through Koin the first time presenter is read, with this activity passed as
     * the injection parameter.
     */
    private val viewModel: DefaultMvpPresenter by inject { parametersOf(this) }
    override fun getLayoutResId(): Int {
        return LayoutIds.web_view_activity
    }

    override fun createWebViewFragment(): WebViewFragment {
        return WebViewFragment.create(intent)
    }

    override val presenter: DefaultMvpPresenter
        get() = viewModel
}
