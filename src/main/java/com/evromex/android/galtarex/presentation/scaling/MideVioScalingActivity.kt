/*
 * Hosts the recipe scaling web view. The activity uses the shared web view layout, injects a
 * default presenter bound to itself and builds a scaling fragment from the launching intent.
 */
package com.evromex.android.galtarex.presentation.scaling

import app.attrs.LayoutIds

import app.presenter.base.DefaultMvpPresenter

import com.evromex.android.foundation.presentation.webview.BaseWebViewActivity
import com.evromex.android.foundation.presentation.webview.WebViewFragment

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MideVioScalingActivity : BaseWebViewActivity() {
    override fun getLayoutResId(): Int {
        return LayoutIds.webViewActivity
    }

    override val presenter by inject<DefaultMvpPresenter> { parametersOf(this) }
    override fun createWebViewFragment(): WebViewFragment {
        return ScalingWebViewFragment.newInstance(intent)
    }
}
