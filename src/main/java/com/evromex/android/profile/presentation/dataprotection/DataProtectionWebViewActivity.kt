/*
 * Puts DataProtectionFragment inside the base web-view activity and passes it this activity's
 * intent, so the fragment can read its action data. A DefaultMvpPresenter is resolved lazily
 * through Koin with this activity as its parameter.
 */
package com.evromex.android.profile.presentation.dataprotection

import com.evromex.android.foundation.presentation.webview.BaseWebViewActivity
import app.presenter.base.DefaultMvpPresenter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.attrs.LayoutIds

class DataProtectionWebViewActivity : BaseWebViewActivity() {

    override fun getLayoutResId(): Int = LayoutIds.webViewActivity

    override fun createWebViewFragment() =
        DataProtectionFragment.create(intent)

    private val presenterLazy = inject<DefaultMvpPresenter>(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        parametersOf(this)
    }

    override val presenter: DefaultMvpPresenter
        get() = presenterLazy.value
}
