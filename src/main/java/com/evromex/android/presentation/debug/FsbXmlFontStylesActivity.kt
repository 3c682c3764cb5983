/*
 * Shows an XML layout of font styles under a toolbar, with a presenter injected through Koin.
 * onCreate inflates the view, onResume sets up the toolbar and its navigation listener, and
 * onPause clears that listener. The back navigation is therefore only wired while the activity is
 * resumed.
 */
package com.evromex.android.presentation.debug

import android.os.Bundle
import android.view.View
import app.presenter.base.DefaultMvpPresenter
import app.presenter.base.MvpActivity
import app.presenter.base.MvpView
import app.rx.isTablet
import app.rx.setupToolbar
import databinding.FsbXmlFontStylesBinding
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class FsbXmlFontStylesActivity : MvpActivity(), MvpView {


    /**
     * Koin passes this activity as the presenter's parameter.
     */
    private val viewModel by inject<DefaultMvpPresenter> { parametersOf(this) }

    override val presenter: DefaultMvpPresenter get() = viewModel

    private lateinit var binding: FsbXmlFontStylesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FsbXmlFontStylesBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onPause() {
        super.onPause()
        binding.toolbar.setNavigationOnClickListener(null)
    }


    override fun onResume() {
        super.onResume()
        setupToolbar(binding.toolbar, hasTitle = false)
        // The Up arrow is shown only on devices that are not tablets.
        supportActionBar?.setDisplayHomeAsUpEnabled(!isTablet())
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    private fun onNavigationClick(source: View) {
        onBackPressedDispatcher.onBackPressed()
    }

}
