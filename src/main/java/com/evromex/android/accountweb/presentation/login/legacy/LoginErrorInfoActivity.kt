/*
 * Shows a login error screen with two actions that are handled through an injected presenter. The
 * primary action opens locale settings, and the secondary one starts the forgot-password flow
 * through an activity-result launcher. When that flow reports RESULT_OK, this screen passes
 * RESULT_OK back to its caller and closes. Click listeners are attached only while the activity is
 * resumed.
 */
package com.evromex.android.accountweb.presentation.login.legacy

import account.login.AdditionalInfoPresenter
import account.view.LoginErrorInfoView
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.presenter.base.MvpActivity
import app.rx.setupToolbar
import com.evromex.android.accountweb.R
import com.evromex.android.accountweb.databinding.ActivityLoginErrorInfoBinding
import com.garrorio.uicomponents.android.ViewUtils
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LoginErrorInfoActivity : MvpActivity(), LoginErrorInfoView {

    private lateinit var binding: ActivityLoginErrorInfoBinding

    /**
     * Koin builds the presenter with this activity as its parameter, so the presenter can call
     * back into the view, for example setProgressVisible.
     */
    override val presenter by inject<AdditionalInfoPresenter> { parametersOf(this) }

    override fun setProgressVisible(visible: Boolean) {
        // The layout must contain a view with id progress, because the lookup is non-null
        // asserted.
        ViewUtils.setVisible(findViewById<View>(R.id.progress)!!, visible)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginErrorInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation closes the screen without calling setResult, so the caller receives
            // RESULT_CANCELED.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listeners while paused keeps taps from reaching the presenter, and onResume
        // attaches them again.
        binding.secondaryAction.button.setOnClickListener(null)
        binding.primaryAction.button.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        binding.primaryAction.button.setOnClickListener(::onPrimaryClick)
        binding.secondaryAction.button.setOnClickListener(::onSecondaryClick)
    }

    /**
     * The launcher is registered in a property initializer, which runs before the activity is
     * created, as registerForActivityResult requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleResult(result)
    }

    // Closes this screen with a successful result once the launched flow succeeded
    private fun handleResult(result: ActivityResult) {
        // Any other result code is ignored, so this screen stays open.
        when (result.resultCode) {
            RESULT_OK -> {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun onPrimaryClick(view: View) {
        presenter.openLocaleSettings()
    }

    private fun onSecondaryClick(view: View) {
        // The launcher is passed along so the forgot-password result returns to handleResult.
        presenter.startForgotPassword(resultLauncher, this)
    }
}
