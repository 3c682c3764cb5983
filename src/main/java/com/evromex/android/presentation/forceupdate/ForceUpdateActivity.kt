/*
 * A screen with a single update button that asks the injected PlayStorePresenter to open the
 * store. The button listener is attached in onResume and removed in onPause, so taps are handled
 * only while the activity is resumed.
 */
package com.evromex.android.presentation.forceupdate

import android.os.Bundle
import android.view.View
import databinding.ForceUpdateBinding
import forceupdate.ForceUpdateView
import app.presenter.PlayStorePresenter
import app.presenter.base.MvpActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ForceUpdateActivity : MvpActivity(), ForceUpdateView {

    private lateinit var binding: ForceUpdateBinding

    /**
     * Koin resolves the presenter on first access, with this activity as its parameter.
     */
    override val presenter: PlayStorePresenter by inject { parametersOf(this) }

    private fun onUpdateClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.openPlayStore()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ForceUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onPause() {
        super.onPause()
        binding.updateButton.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        binding.updateButton.setOnClickListener(::onUpdateClick)
    }
}
