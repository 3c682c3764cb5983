/*
 * Shows the registration web page as a web view fragment whose presenter is injected with the
 * fragment and its context. create() stores the launching intent in the fragment's arguments, and
 * the toolbar's navigation icon is replaced once the view exists.
 */
package com.evromex.android.accountweb.presentation.login.registration

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evromex.android.foundation.presentation.webview.WebViewFragment
import app.rx.requireContextOrThrow
import app.rx.wrapIntentInBundle
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.registration.RegistrationWebViewPresenter
import res.ResDrawable

class RegistrationFragment : WebViewFragment() {

    /**
     * The injection is lazy and needs a context, so the presenter must first be used while the
     * fragment is attached.
     */
    override val presenter: RegistrationWebViewPresenter by inject { parametersOf(this, requireContextOrThrow(), this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there is no toolbar, the icon is left unchanged.
        getToolbar()?.apply {
            setNavigationIcon(ResDrawable.NAVIGATION_ICON)
        }
    }

    companion object {
        fun create(intent: Intent): RegistrationFragment {
            return RegistrationFragment().apply {
                arguments = intent.wrapIntentInBundle()
            }
        }
    }
}
