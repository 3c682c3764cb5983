package com.evromex.android.galtarex.presentation.scaling

import resources.R

import app.presenter.base.DefaultMvpPresenter

import com.evromex.android.foundation.presentation.webview.BaseWebViewActivity
import com.evromex.android.foundation.presentation.webview.WebViewFragment

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MideVioScalingActivity : BaseWebViewActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_customer_recipe_scaling
    }

    /**
     * Built with this activity as its parameter; loading and handling the scaling page happen in
     * the fragment.
     */
    private val presenter by inject<DefaultMvpPresenter> { parametersOf(this) }
    override fun getPresenter() = presenter
    /**
     * The intent must carry a recipe id, otherwise the fragment throws when loading its start
     * page.
     */
    override fun createWebViewFragment(): WebViewFragment {
        return ScalingWebViewFragment.newInstance(intent)
    }
}
