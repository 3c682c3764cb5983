/*
 * A debug screen that shows CustomToast in each message type, with short or long text and with
 * isExpanded on or off, one button per variant. The view binding is inflated in onCreate and has
 * to exist before onResume, which sets up the toolbar and attaches each button's click handler.
 * onPause detaches all of them again, so clicks are handled only while the activity is resumed.
 * Each handler builds a new toast from fixed arguments, shows it at once and keeps no state.
 */
package com.evromex.android.presentation.debug

import android.os.Bundle
import android.view.View
import com.garrorio.uicomponents.android.CustomToast
import databinding.ToastBinding
import app.rx.isTabletLandscape
import app.rx.setupToolbar
import app.presenter.base.DefaultMvpPresenter
import app.presenter.base.MvpActivity
import app.presenter.base.MvpView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ToastActivity : MvpActivity(), MvpView {

    /**
     * Assigned in onCreate; onPause and onResume read it and depend on running after onCreate,
     * since reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ToastBinding

    /**
     * Koin resolves the presenter lazily on first access and passes this activity as its injection
     * parameter.
     */
    override val presenter: DefaultMvpPresenter by inject { parametersOf(this) }

    /**
     * The View parameter is unused by every handler here; it exists so a method reference fits
     * View.OnClickListener in onResume.
     */
    private fun showErrorShortToast(@Suppress("UNUSED_PARAMETER") view: View) {
        // This is the only handler that passes duration 1 rather than 0; apart from type and
        // duration, its arguments match the neutral and warning short variants.
        CustomToast.makeText(
            context = this@ToastActivity,
            text = "This is a short system information.",
            type = CustomToast.MessageType.ERROR,
            duration = 1,
            isExpanded = false
        ).show()
    }

    private fun showNeutralShortToast(@Suppress("UNUSED_PARAMETER") view: View) {
        CustomToast.makeText(
            context = this@ToastActivity,
            text = "This is a short system information.",
            type = CustomToast.MessageType.NEUTRAL,
            duration = 0,
            isExpanded = false
        ).show()
    }

    private fun showWarningShortToast(@Suppress("UNUSED_PARAMETER") view: View) {
        CustomToast.makeText(
            context = this@ToastActivity,
            text = "This is a short system information.",
            type = CustomToast.MessageType.WARNING,
            duration = 0,
            isExpanded = false
        ).show()
    }

    /**
     * Routes the toolbar navigation click through the back dispatcher, so any enabled back
     * callbacks run before the default back handling.
     */
    private fun onNavigateBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Uses the same long text and type as showSuccessLoremToast and differs from it only in
     * isExpanded = true.
     */
    private fun showSuccessLongLoremToast(@Suppress("UNUSED_PARAMETER") view: View) {
        CustomToast.makeText(
            context = this@ToastActivity,
            text = "Lorem ipsum dolor sit amet, consectetuer adipiscing elit. Aenean commodo ligula eget dolor. Aenean massa.",
            type = CustomToast.MessageType.SUCCESS,
            duration = 0,
            isExpanded = true
        ).show()
    }

    private fun showSuccessLoremToast(@Suppress("UNUSED_PARAMETER") view: View) {
        CustomToast.makeText(
            context = this@ToastActivity,
            text = "Lorem ipsum dolor sit amet, consectetuer adipiscing elit. Aenean commodo ligula eget dolor. Aenean massa.",
            type = CustomToast.MessageType.SUCCESS,
            duration = 0,
            isExpanded = false
        ).show()
    }

    private fun showSuccessLongShortToast(@Suppress("UNUSED_PARAMETER") view: View) {
        CustomToast.makeText(
            context = this@ToastActivity,
            text = "This is a short system information.",
            type = CustomToast.MessageType.SUCCESS,
            duration = 0,
            isExpanded = true
        ).show()
    }

    private fun showErrorLongShortToast(@Suppress("UNUSED_PARAMETER") view: View) {
        CustomToast.makeText(
            context = this@ToastActivity,
            text = "This is a short system information.",
            type = CustomToast.MessageType.ERROR,
            duration = 0,
            isExpanded = true
        ).show()
    }

    private fun showNeutralLongShortToast(@Suppress("UNUSED_PARAMETER") view: View) {
        CustomToast.makeText(
            context = this@ToastActivity,
            text = "This is a short system information.",
            type = CustomToast.MessageType.NEUTRAL,
            duration = 0,
            isExpanded = true
        ).show()
    }

    private fun showWarningLongShortToast(@Suppress("UNUSED_PARAMETER") view: View) {
        // Passes this directly; inside this member function it is the same activity as the
        // this@ToastActivity used by the other handlers.
        CustomToast.makeText(
            context = this,
            text = "This is a short system information.",
            type = CustomToast.MessageType.WARNING,
            duration = 0,
            isExpanded = true
        ).show()
    }

    /**
     * Its arguments are the same as those of showSuccessLoremToast except for the short text.
     */
    private fun showSuccessShortToastNoAction(@Suppress("UNUSED_PARAMETER") view: View) {
        CustomToast.makeText(
            context = this@ToastActivity,
            text = "This is a short system information.",
            type = CustomToast.MessageType.SUCCESS,
            duration = 0,
            isExpanded = false
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToastBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onPause() {
        super.onPause()
        // Each clear here pairs with an assignment in onResume; a button added to one list but not
        // the other would keep its handler while paused.
        binding.toolbar.setNavigationOnClickListener(null)
        binding.successLongShortButton.setOnClickListener(null)
        binding.errorLongShortButton.setOnClickListener(null)
        binding.neutralLongShortButton.setOnClickListener(null)
        binding.warningLongShortButton.setOnClickListener(null)
        binding.successShortNoActionButton.setOnClickListener(null)
        binding.errorShortButton.setOnClickListener(null)
        binding.neutralShortButton.setOnClickListener(null)
        binding.warningShortButton.setOnClickListener(null)
        binding.successLongLoremButton.setOnClickListener(null)
        binding.successLoremButton.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once, so the up arrow is re-evaluated each time, for
        // example hidden after the device turns into tablet landscape.
        setupToolbar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(!isTabletLandscape())
        // Each method reference adapts a (View) -> Unit handler to a click listener, and a new
        // listener object is created on every resume.
        binding.toolbar.setNavigationOnClickListener(::onNavigateBackClick)
        binding.successLongShortButton.setOnClickListener(::showSuccessLongShortToast)
        binding.errorLongShortButton.setOnClickListener(::showErrorLongShortToast)
        binding.neutralLongShortButton.setOnClickListener(::showNeutralLongShortToast)
        binding.warningLongShortButton.setOnClickListener(::showWarningLongShortToast)
        binding.successShortNoActionButton.setOnClickListener(::showSuccessShortToastNoAction)
        binding.errorShortButton.setOnClickListener(::showErrorShortToast)
        binding.neutralShortButton.setOnClickListener(::showNeutralShortToast)
        binding.warningShortButton.setOnClickListener(::showWarningShortToast)
        binding.successLongLoremButton.setOnClickListener(::showSuccessLongLoremToast)
        binding.successLoremButton.setOnClickListener(::showSuccessLoremToast)
    }
}
