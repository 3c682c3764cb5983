/*
 * Shows a data-protection page in a WebView and forwards changes of the tracking switch to
 * DataProtectionPresenter.setTrackingPreference. The start URL comes from a
 * DataProtectionDetailInfo stored under "action data" in the launching intent; without it, the
 * base class's start page loads. The switch listener is live only between onResume and onPause,
 * and setToggled pushes presenter state into the switch. onStart rebuilds state from a page that
 * is already loaded instead of loading it again.
 */
package com.evromex.android.profile.presentation.dataprotection

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.evromex.android.foundation.presentation.EvromexWebView
import com.evromex.android.foundation.presentation.webview.BaseWebViewFragment
import com.evromex.android.foundation.presentation.webview.WebViewViewState
import com.google.android.material.materialswitch.MaterialSwitch
import com.garrorio.uicomponents.android.setVisible
import databinding.FragmentDataProtectionBinding
import dataprotection.DataProtectionPresenter
import dataprotection.ToggleView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.rx.getIntentArgument
import app.rx.requireContextOrThrow
import app.rx.wrapIntentInBundle
import webview.DataProtectionDetailInfo

class DataProtectionFragment : BaseWebViewFragment<FragmentDataProtectionBinding>(), ToggleView {

    private val trackingSwitch: MaterialSwitch?
        get() = binding?.trackingSwitch

    /**
     * Read again on each access from the intent stored by create; null when the extra is missing
     * or of another type.
     */
    private val actionData: DataProtectionDetailInfo?
        get() = getIntentArgument()?.getParcelableExtra<Parcelable>("action data") as? DataProtectionDetailInfo

    companion object {
        /**
         * The whole launching intent is kept in arguments, which getIntentArgument later unwraps.
         */
        fun create(intent: Intent): DataProtectionFragment {
            return DataProtectionFragment().apply {
                arguments = intent.wrapIntentInBundle()
            }
        }
    }

    private val presenterLazy = inject<DataProtectionPresenter>(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        // requireContextOrThrow runs only on the first read of presenter, so that read must happen
        // while the fragment has a context.
        parametersOf(this, requireContextOrThrow())
    }

    override val presenter: DataProtectionPresenter
        get() = presenterLazy.value

    override val webView: EvromexWebView?
        get() = binding?.webView

    override val isTokenAction: Boolean
        get() = true

    override fun createBinding(container: ViewGroup?): FragmentDataProtectionBinding =
        FragmentDataProtectionBinding.inflate(layoutInflater, container, false)

    override fun setToggled(trackingEnabled: Boolean) {
        // Setting isChecked fires any attached change listener, so this update reaches
        // setTrackingPreference unless onPause has removed the listener.
        trackingSwitch?.isChecked = trackingEnabled
    }

    private fun onTrackingChanged(button: CompoundButton, isTrackingEnabled: Boolean) {
        presenter.setTrackingPreference(isTrackingEnabled)
    }

    override fun onPause() {
        super.onPause()
        // Detached here and reattached in onResume, so switch changes in between are not forwarded to
        // the presenter.
        trackingSwitch?.setOnCheckedChangeListener(null)
    }

    override fun onResume() {
        super.onResume()
        trackingSwitch?.setOnCheckedChangeListener(::onTrackingChanged)
    }

    override fun onStart() {
        super.onStart()
        // A non-empty title means the WebView already holds a page, so its state comes from
        // loadUrlSubject. Otherwise the start page loads only when the presenter holds 0 or 1
        // disposables; with 2 or more nothing loads.
        when {
            !webView?.title.isNullOrEmpty() -> {
                applyState(WebViewViewState.create(webView!!.loadUrlSubject))
            }
            presenter.disposables.size() <= 1 -> {
                loadStartPage()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webViewTag = "data_protection"
        // The action layout's visibility is changed only when action data exists; otherwise it
        // keeps its inflated state.
        actionData?.let {
            binding?.actionLayout?.setVisible(it.isVisible)
        }
    }

    override fun loadStartPage() {
        // The data's url is loaded with an empty parameter map; super.loadStartPage runs only when
        // actionData is null.
        actionData?.let { webPageData ->
            presenter.loadLinkWithParams(webPageData.url, emptyMap())
        } ?: super.loadStartPage()
    }
}
