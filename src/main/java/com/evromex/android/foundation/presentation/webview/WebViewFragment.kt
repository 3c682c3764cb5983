/*
 * A web view fragment backed by WebViewBinding that exposes its toolbar, title view and web view
 * to the host activity. Each accessor returns null when no binding is present, so callers such as
 * the activity's onResume and setupToolbar use safe calls.
 */
package com.evromex.android.foundation.presentation.webview

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import app.attrs.ImageResources
import app.rx.IntentBundleUtils
import com.evromex.android.foundation.presentation.EvromexWebView
import com.google.android.material.appbar.MaterialToolbar
import databinding.WebViewBinding

open class WebViewFragment : BaseWebViewFragment<WebViewBinding>() {

    override fun createBinding(container: ViewGroup?): WebViewBinding {
        return WebViewBinding.inflate(layoutInflater, container, false)
    }

    override fun getToolbar(): MaterialToolbar? {
        return binding?.toolbar
    }

    override fun getTitleView(): TextView? {
        return binding?.titleView
    }

    override val webView: EvromexWebView?
        get() = binding?.webView

    open fun applyNavigationIcon() {
        getToolbar()?.setNavigationIcon(ImageResources.navigation_icon)
    }

    companion object {
        /**
         * Wraps the whole launching intent into the fragment arguments, so the fragment can read
         * the same extras the activity received.
         */
        fun create(intent: Intent): WebViewFragment {
            return WebViewFragment().apply {
                arguments = IntentBundleUtils.wrapIntentInBundle(intent)
            }
        }
    }
}
