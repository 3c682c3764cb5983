/*
 * Hosts a password-reset screen where the user types a user name and the injected presenter, given
 * this activity as its view, handles validation and the reset request. The typed value lives only
 * in the presenter's userNameStateHolder: the Compose text field reads it and writes every edit
 * back through onUserNameChanged. The value is saved to the instance state bundle and restored in
 * onCreate. The continue-button and scroll listeners are attached in onResume and removed in
 * onPause. The presenter drives the view back through setLoading, setUserNameValid and close.
 */
package com.evromex.android.accountweb.presentation.login

import android.os.Bundle
import android.view.MenuItem
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.presenter.base.MvpActivity
import com.garrorio.uicomponents.android.ViewUtils
import com.garrorio.uicomponents.android.bindAppBarToScroll
import com.garrorio.uicomponents.android.tintNavigationIcon
import fsb.FsbTextField
import databinding.ActivityForgotPasswordBinding
import app.rx.setupToolbar
import app.di.ForgotPasswordPresenter
import forgotpassword.ForgotPasswordView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import com.evromex.android.R
import theme.setComposeViewContentWithTheme

class ForgotPasswordActivity : MvpActivity(), ForgotPasswordView {

    companion object

    private lateinit var binding: ActivityForgotPasswordBinding

    override val presenter: ForgotPasswordPresenter by inject { parametersOf(this) }

    /**
     * Read from the presenter on every access, so the click handler sends the current text rather
     * than the value at onResume time.
     */
    private val userName: String
        get() = presenter.userNameStateHolder.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, true)
        binding.toolbar.tintNavigationIcon()
        binding.appbar.setExpanded(true)
        binding.forgotPasswordUserName.setComposeViewContentWithTheme {
            val focusRequester = FocusRequester()
            val keyboardController = LocalSoftwareKeyboardController.current
            FsbTextField(
                modifier = Modifier.focusRequester(focusRequester),
                value = presenter.userNameStateHolder.value,
                label = stringResource(id = R.string.forgot_password_user_name_label),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                onValueChange = { presenter.onUserNameChanged(it) }
            )
            // Focus the user name field once it is first composed
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
        // Only on recreation; the key must match the one written in onSaveInstanceState, and a
        // missing key yields an empty string.
        savedInstanceState?.let {
            presenter.onUserNameChanged(it.getString("CUSTOMER_RECIPE_INPUT", ""))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes the screen, but the call still falls through to super for
        // its return value.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Clearing here and re-attaching in onResume means clicks reach the presenter only while
        // the activity is resumed.
        binding.continueButton.setOnClickListener(null)
        binding.scrollContainer.setOnScrollChangeListener(null as android.view.View.OnScrollChangeListener?)
    }

    override fun onResume() {
        super.onResume()
        binding.continueButton.setOnClickListener { presenter.resetPassword(userName) }
        binding.appbar.bindAppBarToScroll(binding.scrollContainer)
        // Re-submit the current user name so the view state gets refreshed
        presenter.onUserNameChanged(userName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("CUSTOMER_RECIPE_INPUT", presenter.userNameStateHolder.value)
    }

    override fun setLoading(visible: Boolean) {
        // The `!!` throws if the inflated layout has no view with this id.
        ViewUtils.setVisible(findViewById(R.id.progressbarLayout)!!, visible)
    }

    override fun setUserNameValid(enable: Boolean) {
        // The presenter decides validity; the button only mirrors it.
        binding.continueButton.isEnabled = enable
    }

    override fun close() {
        // Reports RESULT_OK to the launching activity before finishing.
        setResult(RESULT_OK)
        finish()
    }
}
