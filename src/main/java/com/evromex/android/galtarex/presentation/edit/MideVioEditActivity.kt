/*
 * Shows an edit screen inside the shared web view activity, with its own layout, a
 * MideVioEditFragment2 built from the launching intent, and a presenter injected with this
 * activity as its parameter. The back handler looks at every attached fragment and uses the first
 * edit fragment it finds.
 */
package com.evromex.android.galtarex.presentation.edit

import android.os.Bundle
import androidx.activity.addCallback
import com.evromex.android.foundation.presentation.webview.BaseWebViewActivity
import app.attrs.LayoutIds
import app.presenter.base.DefaultMvpPresenter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MideVioEditActivity : BaseWebViewActivity() {

    private val viewModel: DefaultMvpPresenter by inject { parametersOf(this) }

    override fun getLayoutResId(): Int = LayoutIds.webViewActivity

    override fun createWebViewFragment(): MideVioEditFragment2 = MideVioEditFragment2.newInstance(intent)

    override val presenter: DefaultMvpPresenter
        get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press is handed to the edit fragment if one is shown, otherwise the activity closes
        onBackPressedDispatcher.addCallback(this) {
            supportFragmentManager.fragments.forEach {
                if (it is MideVioEditFragment2) {
                    it.triggerSyncAndClose()
                    // Leaving the lambda here skips finish(), so the fragment decides when the
                    // screen closes after syncing.
                    return@addCallback
                }
            }
            finish()
        }
    }
}
