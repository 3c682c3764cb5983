/*
 * Shows a catalogue of legacy button variants from one XML layout, each set up to demonstrate a
 * loading state. onCreate inflates the binding. onResume sets up the toolbar, switches some
 * buttons into a permanent loading state, and gives others a click listener that toggles loading
 * for three seconds. onPause removes the navigation listener and the listeners on three of the
 * buttons.
 */
package com.evromex.android.presentation.debug

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.presenter.base.DefaultMvpPresenter
import app.presenter.base.MvpActivity
import app.presenter.base.MvpView
import app.rx.isTablet
import app.rx.setupToolbar
import com.garrorio.uicomponents.android.GarrorioButton
import databinding.LegacyFSBButtonsBinding
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LegacyFSBButtonsActivity  : MvpActivity(), MvpView {


    private val viewModel by inject<DefaultMvpPresenter> { parametersOf(this) }

    override val presenter: DefaultMvpPresenter get() = viewModel

    private lateinit var binding: LegacyFSBButtonsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LegacyFSBButtonsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onPause() {
        super.onPause()
        binding.shorterViewLoading.setOnClickListener(null)
        binding.shorterSecondaryViewLoading.setOnClickListener(null)
        binding.tertiaryLoading.setOnClickListener(null)
        binding.toolbar.setNavigationOnClickListener(null)
    }


    override fun onResume() {
        super.onResume()
        setupToolbar(binding.toolbar, hasTitle = false)
        supportActionBar?.setDisplayHomeAsUpEnabled(!isTablet())
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        // Each call installs a new listener with its own flag starting at false, so every resume
        // resets the toggle state.
        binding.shorterViewLoading.setClickListener()
        binding.shorterSecondaryViewLoading.setClickListener()
        // These buttons get no listener, so they stay loading for as long as the screen is shown.
        binding.primaryAlwaysLoading.setLoading(true)
        binding.primaryContinuousLoading.setLoading(true)
        binding.tertiaryLoading.setClickListener()
        binding.tertiaryInfiniteLoading.setLoading(true)
        binding.primaryIconOnly.setClickListener()
        binding.primaryTextOnlyVeryShort.setClickListener()
        binding.primaryVeryLongLabelAndIcon.setClickListener()
        binding.secondaryIconOnly.setClickListener()
        binding.secondaryTextOnlyVeryShort.setClickListener()
        binding.tertiaryIconOnly.setClickListener()
        binding.tertiaryTextOnlyVeryShort.setClickListener()
        binding.transparentLoading.setClickListener()
        binding.transparentInfiniteLoading.setLoading(true)
        binding.transparentIconOnly.setClickListener()
        binding.transparentTextOnlyVeryShort.setClickListener()
    }

    private fun onNavigationClick(source: View) {
        onBackPressedDispatcher.onBackPressed()
    }


    // Toggles the loading state on click and toggles it back three seconds later; each button keeps
    // its own flag
    private fun GarrorioButton.setClickListener() {
        var buttonToggled = false

        setOnClickListener {
            buttonToggled = !buttonToggled

            setLoading(buttonToggled)

            // Posting to the main looper runs the reset on the UI thread after 3000 ms.
            Handler(Looper.getMainLooper())
                .postDelayed(
                    {

                        // The reset flips the flag instead of setting it to false, so a second
                        // click inside the delay shifts the sequence. For example, clicks at 0s
                        // and 1s give loading true, then false, then true at 3s and false at 4s.
                        buttonToggled = !buttonToggled

                        setLoading(buttonToggled)

                    },
                    3000
                )
        }

    }

}
