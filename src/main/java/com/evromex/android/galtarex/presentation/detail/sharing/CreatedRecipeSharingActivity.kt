/*
 * Hosts the recipe-sharing web page by giving the base web view activity its layout, a
 * Koin-injected presenter and its fragment.
 */
package com.evromex.android.galtarex.presentation.detail.sharing

import com.evromex.android.foundation.presentation.webview.BaseWebViewActivity
import app.attrs.LayoutIds
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.presenter.base.DefaultMvpPresenter

class CreatedRecipeSharingActivity : BaseWebViewActivity() {

    override fun getLayoutResId() = LayoutIds.createdRecipeSharingActivity

    /**
     * Resolved lazily on first use, with this activity passed to Koin as the parameter.
     */
    override val presenter by inject<DefaultMvpPresenter> { parametersOf(this) }

    override fun createWebViewFragment(): CreatedRecipeSharingFragment {
        // The fragment is built from the intent that started this activity.
        return CreatedRecipeSharingFragment.Factory.create(intent)
    }
}
