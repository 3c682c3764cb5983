/*
 * Hosts the recipe detail web view: the base class takes the layout and the fragment, which is
 * built from the launching intent, and the screen is kept on only while the activity is resumed.
 */
package com.evromex.android.galtarex.presentation.detail

import android.view.WindowManager
import androidx.annotation.LayoutRes
import app.presenter.base.DefaultMvpPresenter
import app.attrs.LayoutIds
import com.evromex.android.foundation.presentation.webview.BaseWebViewActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MideVioDetailActivity : BaseWebViewActivity() {

    override val presenter: DefaultMvpPresenter by inject { parametersOf(this) }

    @LayoutRes override fun getLayoutResId(): Int = LayoutIds.mideVioDetail

    override fun createWebViewFragment(): MideVioDetailFragment = MideVioDetailFragment.newInstance(intent)

    override fun onPause() {
        super.onPause()
        // Cleared on pause so the display is not held awake after leaving.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
